package com.peldato.gui.util.swing;

import com.peldato.resource.ResourcePool;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Menu item.<br>
 * <br>
 *	Mnemonic and display index for the mnemonic can be given for GERMAN and for the DEFAULT language;
 *	the DEFAULT ones are used, if the LANGUAGE is not GERMAN.
 */
public class EWMenuItem extends JMenuItem {
  /**
   * Fetched once when the class loads; the locale is read on every mnemonic call.
   */
  private static ResourcePool res = ResourcePool.getInstance();

  /**
   * Create a menu item and add it automatically to the POPUP menu of the action listener,
   * if the action listener implements our POPUP handler interface.
   * @param _label
   * @param _cmd
   * @param actionListener
   */
  public EWMenuItem(String _label, String _cmd, ActionListener actionListener) {
    this(_label, _cmd, actionListener, (JPopupMenu) null);
    if (actionListener != null)
    {
      if (actionListener instanceof EWPopupHandler)
      {
        // The handler must already have its popup menu here.
        JPopupMenu popup = ((EWPopupHandler) actionListener).getPopupMenu();
        popup.add(this);
      }
    }
  }

  /**
   * @see EWMenuItem#EWMenuItem(String, String, ActionListener)
   * @param _label
   * @param _cmd
   * @param actionListener
   * @param parent
   */
  public EWMenuItem(String _label, String _cmd, ActionListener actionListener, JMenuItem parent) {
    // The parent must not be null. If the listener is a popup handler, the item first lands in
    // that popup and is then moved, since a component has only one parent.
    this(_label, _cmd, actionListener);
    parent.add(this);
  }

  /**
   * @see EWMenuItem#EWMenuItem(String, String, ActionListener)
   * @param _label
   * @param _cmd
   * @param actionListener
   * @param popup
   */
  public EWMenuItem(String _label, String _cmd, ActionListener actionListener, JPopupMenu popup) {
    super(_label);
    setName(_label);
    if (_cmd != null && _cmd.length() > 0)
      setActionCommand(_cmd);

    if (actionListener != null)
      addActionListener(actionListener);
    if (popup != null)
      popup.add(this);
  }

  /**
   * Sets the GERMAN mnemonic if the resource locale is GERMAN, otherwise the DEFAULT mnemonic.
   *
   * @param germanMnemonic
   * @param defaultMnemonic
   */
  public void setMnemonic(char germanMnemonic, char defaultMnemonic) {
    // Compared by identity: only the Locale.GERMAN constant selects the German value; a German
    // locale with a country, such as Germany, gets the default.
    this.setMnemonic(res.getLocale() == Locale.GERMAN ? germanMnemonic : defaultMnemonic);
  }

  /**
   * Set index display letter of mnemonic, for GERMAN or for the DEFAULT language.
   * @param indexGerman
   * @param indexDefault
   */
  public void setDisplayedMnemonicIndex(int indexGerman, int indexDefault) {
    this.setDisplayedMnemonicIndex(res.getLocale() == Locale.GERMAN ? indexGerman : indexDefault);
  }

}
