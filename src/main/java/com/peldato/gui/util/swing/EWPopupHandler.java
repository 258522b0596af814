package com.peldato.gui.util.swing;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * Function of POPUPHANDLER.<br>
 * <br>
 *	Provides the POPUP menu to which menu items of this handler are added.
 */
public interface EWPopupHandler extends ActionListener
{

  /**
    * @return the popup menu of this handler
    */
  public JPopupMenu getPopupMenu();

}
