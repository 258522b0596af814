package com.peldato.gui.util;

import java.awt.Component;

import javax.swing.JMenuBar;
import javax.swing.RootPaneContainer;

/**
 * This interface provides all signatures of JDialogfunctions<br>
 * included into javax.swing.JDialog (public or protected).<br>
 * If new methods are added to DialogInterface, they must be<br>
 * defined here, too.<br>
 * It supports easy implementation of Superclasses to javax.swing classes.<br>
 */

public abstract interface JDialogInterface extends DialogInterface, RootPaneContainer
{
  public abstract int getDefaultCloseOperation();
  public abstract JMenuBar getJMenuBar();
  /**
   * n takes a WindowConstants value such as DISPOSE_ON_CLOSE.
   */
  public abstract void setDefaultCloseOperation(int n);
  public abstract void setJMenuBar(JMenuBar jMenuBar);
  /**
   * null centres the dialog on the screen.
   */
  public abstract void setLocationRelativeTo(Component component);
}
