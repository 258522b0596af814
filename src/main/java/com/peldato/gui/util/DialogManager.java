package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Klasse zur Verwaltung von Dialogen fuer Views die nur als View 
 * (d.h. javax.swing.JComponent) vorliegen. Die statische Methode 
 * {@link #show(java.awt.Component, javax.swing.JComponent, String, boolean, boolean, ActionListener)}
 * wird hierzu verwendet.<br>
 * <br>
 * Beispiel:<br>
 * <pre>
 * JButton BUTTON = new JButton (&quot;Test&quot;);
 * BUTTON.setMnemonic ('T');
 * BUTTON.setPreferredSize (new Dimension (200, 200));
 * BUTTON.setMinimumSize (new Dimension (100, 100));
 * BUTTON.addActionListener (new ActionListener()
 * {
 *   &#64;Override
 *   public void actionPerformed (ActionEvent ae)
 *   {
 *     final JButton BUTTON_2 = new JButton (&quot;OK&quot;);
 *     DialogManager.show (BUTTON, BUTTON_2, &quot;OK&quot;, true, true, new ActionListener()
 *     {
 *       &#64;Override
 *       public void actionPerformed (ActionEvent ae)
 *       {
 *         BUTTON_2.setVisible (false);
 *       }
 *     }
 *     );
 *   }
 * }
 * );
 * DialogManager.show (null, BUTTON, &quot;Test!&quot;, true, true, new ActionListener()
 * {
 *   &#64;Override
 *   public void actionPerformed (ActionEvent ae)
 *   {
 *     BUTTON.setVisible (false);
 *   }
 * }
 * );
 * </pre>
 */
public class DialogManager
{

  /**
   * Action command sent to the close listener when the user closes the window while the view is
   * still visible, and when a view still shown is replaced by another.
   */
  public static final String DIALOG_CLOSED = "DialogManager.DIALOG_CLOSED";

  /**
   * One shared dialog, replaced only when the owner window changes.
   */
  private static ManagedDialog dialog = null;


  private static class ManagedDialog extends JDialog
  {
    /**
     * The dialog's own content pane, put back when the view hides itself. setView compares against
     * it to tell whether a view is installed.
     */
    private final Container CONTENT_PANE = getContentPane ();

    private ComponentListener viewListener = new ComponentAdapter()
    {
      @Override
      public void componentHidden (ComponentEvent ce)
      {
        // A view closes the dialog by calling setVisible(false). The listener detaches itself so
        // the view can be reused, then runs the same WINDOW_CLOSING path as the title bar.
        ce.getComponent ().removeComponentListener (this);
        dispatchEvent (new WindowEvent (ManagedDialog.this, WindowEvent.WINDOW_CLOSING));
      }
    };

    private ActionListener closeListener = null;


    public ManagedDialog (Dialog owner)
    {
      super (owner);
      init ();
    }

    public ManagedDialog (Frame owner)
    {
      super (owner);
      init ();
    }

    private void init ()
    {
      // The title bar close button only notifies the close listener, and the dialog closes once
      // the view is hidden. Without a close listener the button has no effect.
      setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
      addWindowListener (new WindowAdapter ()
      {
        @Override
        public void windowClosing (WindowEvent we)
        {
          Component VIEW = getContentPane ();
          // Still visible means the close came from the window itself. The listener is expected to
          // hide the view, which re-enters here through viewListener and takes the else branch.
          if (VIEW.isVisible ()) // 'VIEW' hat 'setVisible (false)' nicht ausgefuehrt
          {
            if (closeListener != null)
            {
              closeListener.actionPerformed (new ActionEvent (VIEW, ActionEvent.ACTION_PERFORMED, DIALOG_CLOSED));
            }
          }
          else // 'VIEW' hat 'setVisible (false)' ausgefuehrt
          {
            setVisible (false);
            setContentPane (CONTENT_PANE);
            validate ();
            repaint ();
          }
        }
      }
      );

      addComponentListener (new ComponentAdapter ()
      {
        @Override
        public void componentResized (ComponentEvent ce)
        {
          // Keeps the window at least as large as the view's minimum size. Example: minimum
          // 100x100, view shrunk to 80x120. The preferred size is briefly set to 100x120 and
          // pack() applies it. Then the old preferred size is restored so later pack() calls are
          // unaffected.
          if (!(getContentPane () instanceof JComponent)) { return; }

          Dimension VIEW_SIZE     = getContentPane ().getSize (),
                    MIN_VIEW_SIZE = getContentPane ().getMinimumSize ();
          int width  = VIEW_SIZE.width,
              height = VIEW_SIZE.height;
          boolean resize = false;

          if (width < MIN_VIEW_SIZE.width)
          {
            width = MIN_VIEW_SIZE.width;
            resize = true;
          }
          if (height < MIN_VIEW_SIZE.height)
          {
            height = MIN_VIEW_SIZE.height;
            resize = true;
          }
          if (resize)
          {
            final Dimension PREFERRED_VIEW_SIZE = getContentPane ().getPreferredSize ();
            ((JComponent)getContentPane ()).setPreferredSize (new Dimension (width, height));
            pack ();
            ((JComponent)getContentPane ()).setPreferredSize (PREFERRED_VIEW_SIZE);
          }
        }
      }
      );
    }

    private void setView (JComponent view, ActionListener closeListener)
    {
      Component VIEW = getContentPane ();
      // Unhook the old view first so hiding it later cannot close the dialog now showing the new
      // view.
      VIEW.removeComponentListener (viewListener);
      if (VIEW != CONTENT_PANE)
      {
        if (this.closeListener != null)
        {
          this.closeListener.actionPerformed (new ActionEvent (VIEW, ActionEvent.ACTION_PERFORMED, DIALOG_CLOSED));
        }
      }
      // Visibility is the closing test in windowClosing, so a view that hid itself before must be
      // made visible again.
      view.setVisible (true);
      view.addComponentListener (viewListener);
      this.closeListener = closeListener;
      setContentPane (view);
      validate ();
      pack ();
    }
  }


  private DialogManager ()
  {
  }

  public static void main (String args [])
  {
    final JButton BUTTON = new JButton ("Test");
    BUTTON.setMnemonic ('T');
    BUTTON.setPreferredSize (new Dimension (200, 200));
    BUTTON.setMinimumSize (new Dimension (100, 100));
    BUTTON.addActionListener (new ActionListener()
    {
      @Override
      public void actionPerformed (ActionEvent ae)
      {
        final JButton BUTTON_2 = new JButton ("OK");
        DialogManager.show (BUTTON, BUTTON_2, "OK", true, true,
          new ActionListener()
          {
            @Override
            public void actionPerformed (ActionEvent ae)
            {
              BUTTON_2.setVisible (false);
            }
          }
        );
      }
    }
    );
    DialogManager.show
    (null, BUTTON, "Test!", true, true,
      new ActionListener()
      {
        @Override
        public void actionPerformed (ActionEvent ae)
        {
          BUTTON.setVisible (false);
        }
      }
    );
  }

  /**
   * Zeigt die View in einem (wiederverwendeten) Dialog an.
   * @param parent Komponente, relativ zu der der Dialog positioniert wird
   * @param view anzuzeigende View
   * @param title Dialogtitel
   * @param modal modal oder nicht
   * @param resizable in der Groesse veraenderbar oder nicht
   * @param closeListener wird beim Schliessen des Dialogs benachrichtigt
   */
  public static void show (Component parent, JComponent view, String title, boolean modal, boolean resizable, final ActionListener closeListener)
  {
    final Window DIALOG_OWNER = getDialogOwner (parent);

    // The owner of a JDialog is fixed at construction, so a different owner needs a new dialog.
    if (dialog == null || dialog.getOwner () != DIALOG_OWNER)
    {
      if (DIALOG_OWNER instanceof Frame)
      {
        dialog = new ManagedDialog ((Frame)DIALOG_OWNER);
      }
      else
      {
        // getDialogOwner returns only a Frame or a Dialog, so this cast holds.
        dialog = new ManagedDialog ((Dialog)DIALOG_OWNER);
      }
    }
    dialog.setView (view, closeListener);
    dialog.setTitle (title);
    dialog.setModal (modal);
    dialog.setResizable(resizable);
    dialog.setLocationRelativeTo(parent);
    // With modal set, this call blocks until the dialog is hidden.
    dialog.setVisible (true);
  }

  /**
   * Ermittelt das Fenster, das als Besitzer des Dialogs dient.
   * @param comp Komponente, deren Fenster gesucht wird (darf null sein)
   * @return Frame oder Dialog der Komponente, sonst der Root-Frame
   */
  public static Window getDialogOwner (Component comp)
  {
    Window dialogOwner;

    if (comp == null)
    {
      // A null component falls back to the shared root frame, as does a component without a Frame
      // or Dialog ancestor.
      dialogOwner = JOptionPane.getRootFrame ();
    }
    else
    {
      dialogOwner = SwingUtilities.getWindowAncestor (comp);
      if ((dialogOwner instanceof Frame) || (dialogOwner instanceof Dialog))
      {
        // OK
      }
      else
      {
        dialogOwner = JOptionPane.getRootFrame ();
      }
    }

    return dialogOwner;
  }

  /**
   * Has no effect before the first show.
   */
  public static void setTitel(String sTitel)
  {
    if (dialog != null)
    {
      dialog.setTitle (sTitel);
    }
  }
}
