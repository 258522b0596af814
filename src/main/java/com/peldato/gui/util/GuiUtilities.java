/*
 * Runs a task on the Swing event dispatch thread, either queued or waiting for completion. Any
 * Throwable from the task goes to an optional handler, and an optional final step runs afterwards.
 * When the caller is already on the event thread, both variants run the task inline, so the
 * handler and final step finish before the method returns. waitForUiThread is a simple barrier for
 * code outside the event thread.
 */
package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class GuiUtilities
{

  public static void invokeLater (Runnable runnable)
  {
    invokeLater (runnable, null, null);
  }

  public static void invokeLater (Runnable runnable, Consumer <Throwable> onThrowable, Runnable doFinally)
  {
    // Running inline here avoids both a needless deferral and the error
    // SwingUtilities.invokeAndWait raises when called on the event thread.
    if (SwingUtilities.isEventDispatchThread ())
    {
      try
      {
        runnable.run ();
      }
      catch (Throwable th)
      {
        if (onThrowable != null)
        {
          onThrowable.accept (th);
        }
      }
      finally
      {
        if (doFinally != null)
        {
          doFinally.run ();
        }
      }
    }
    else
    {
      // The lambda handles errors itself, so the handler and final step run on the event thread
      // after this method has already returned.
      SwingUtilities.invokeLater
      (
        () ->
        {
          try
          {
            runnable.run ();
          }
          catch (Throwable th)
          {
            if (onThrowable != null)
            {
              onThrowable.accept (th);
            }
          }
          finally
          {
            if (doFinally != null)
            {
              doFinally.run ();
            }
          }
        }
      );
    }
  }

  public static void invokeAndWait (Runnable runnable)
  {
    invokeAndWait (runnable, null, null);
  }

  public static void invokeAndWait (Runnable runnable, Consumer <Throwable> onThrowable, Runnable doFinally)
  {
    if (SwingUtilities.isEventDispatchThread ())
    {
      try
      {
        runnable.run ();
      }
      catch (Throwable th)
      {
        if (onThrowable != null)
        {
          onThrowable.accept (th);
        }
      }
      finally
      {
        if (doFinally != null)
        {
          doFinally.run ();
        }
      }
    }
    else
    {
      try
      {
        SwingUtilities.invokeAndWait
        (
          () ->
          {
            try
            {
              runnable.run ();
            }
            catch (Throwable th)
            {
              if (onThrowable != null)
              {
                onThrowable.accept (th);
              }
            }
            finally
            {
              if (doFinally != null)
              {
                doFinally.run ();
              }
            }
          }
        );
      }
      catch (InterruptedException interruptedException)
      {
        // The queued runnable still runs later and calls onThrowable and doFinally itself.
        Thread.currentThread ().interrupt ();
      }
      catch (InvocationTargetException someException)
      {
        // Here the wrapper exception itself, not its cause, reaches onThrowable.
        if (onThrowable != null)
        {
          onThrowable.accept (someException);
        }
        if (doFinally != null)
        {
          doFinally.run ();
        }
      }
    }
  }

  /**
   * Posts an empty task and waits for it, so every event queued before the call has been processed
   * on return. On the event thread it returns at once. An interrupt or invocation failure ends the
   * wait without any report.
   */
  public static void waitForUiThread ()
  {
    if (!SwingUtilities.isEventDispatchThread ())
    {
      try {
        SwingUtilities.invokeAndWait(() -> {});
      } catch (InterruptedException | InvocationTargetException ex) {}
    }
  }

  public static void updateComponentTreeUI (Window window)
  {
    throw new UnsupportedOperationException ("Not supported yet.");
  }

  public static Component findFocusOwner (Component view)
  {
    throw new UnsupportedOperationException ("Not supported yet.");
  }
  
}
