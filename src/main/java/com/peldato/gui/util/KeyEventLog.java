/*
 * Turns one KeyEvent into a single log line naming the handling class and method, the event kind,
 * any modifiers, the key, and the source component. getKeyLog returns null for an empty class name
 * or a modifier-only key, otherwise text such as "Calling X.keyPressed[KEY_PRESSED]: [Ctrl] + S
 * (source = …, name = …)". The source is identified by the first usable clue: its name, then
 * type-specific details for buttons, text components, tables, combo boxes and lists.
 */
package com.peldato.gui.util;

import com.peldato.gui.util.html.EasyWorksDefaultTableInterface;
import com.peldato.gui.util.swing.EWTextField;
import com.peldato.gui.util.text.Helper;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

/**
 * Logs the main infos about a KeyEvent<br>
 * incl. the source component<br>
 */

public class KeyEventLog
{
  /**
   * A null or empty class name returns null before the event is touched.
   */
  public static String getKeyLog(KeyEvent ev, String className) {
    if (className == null || className.length() == 0)
      return null;
    // Case-insensitive suffix test: a name such as MyFocusManager logs processKeyEvent, any other
    // keyPressed.
    String method = (!className.toLowerCase().endsWith("focusmanager") ? "keyPressed" : "processKeyEvent");
    String keyText = KeyEvent.getKeyText(ev.getKeyCode());
    // Computed once and used both for the filter below and in the output. Pressing Shift alone
    // gives key text and modifier text both equal to "Shift", so the event is dropped.
    String modifiersText = KeyEvent.getKeyModifiersText(ev.getModifiers());
    // modifier-only key events are not logged
    //
    if (keyText.equals(modifiersText) ||
        keyText.equals(Toolkit.getProperty("AWT.control", "Ctrl")) ||
        keyText.equals(Toolkit.getProperty("AWT.alt", "Alt")) ||
        keyText.equals(Toolkit.getProperty("AWT.shift", "Shift")) ||
        keyText.equals(Toolkit.getProperty("AWT.altGraph", "Alt Graph")) ||
        keyText.equals(Toolkit.getProperty("AWT.meta", "Meta")))
      return null;

    StringBuffer sb = new StringBuffer("Calling ");
    sb.append(className);
    sb.append('.');
    sb.append(method);
    // Event IDs other than the three key kinds are tagged [Unknown].
    switch(ev.getID()) {
      case KeyEvent.KEY_PRESSED:
        sb.append("[KEY_PRESSED]: ");
        break;
      case KeyEvent.KEY_RELEASED:
        sb.append("[KEY_RELEASED]: ");
        break;
      case KeyEvent.KEY_TYPED:
        sb.append("[KEY_TYPED]: ");
        break;
      default:
        sb.append("[Unknown]: ");
    }
    // The modifier block appears only when some modifier bit is set.
    if (ev.getModifiers() > 0) {
      sb.append("[");
      sb.append(modifiersText);
      sb.append("] + ");
    }
    sb.append(keyText);
    Object source = ev.getSource();
    sb.append(" (source = ");
    sb.append(Helper.getClass(source));
    // Only one identification is appended: the component name wins, and type details are consulted
    // only when it is null or empty.
    if (source instanceof Component) {
      String ident = ((Component)source).getName();
      if (ident != null && ident.length() > 0) {
        sb.append(", name = ");
        sb.append(ident);
      }
      else if (source instanceof AbstractButton) {
        // Buttons fall back from action command to text to tooltip, and finally note an icon when
        // all three are empty.
        ident = ((AbstractButton)source).getActionCommand();
        if (ident != null && ident.length() > 0) {
          sb.append(", command = ");
          sb.append(ident);
        }
        else {
          ident = ((AbstractButton)source).getText();
          if (ident != null && ident.length() > 0) {
            sb.append(", text = ");
            sb.append(ident);
          }
          else {
            ident = ((AbstractButton)source).getToolTipText();
            if (ident != null && ident.length() > 0) {
              sb.append(", tooltip = ");
              sb.append(ident);
            }
            else if (((AbstractButton)source).getIcon() != null)
              sb.append(" with icon");
          }
        }
      }
      else if (source instanceof JTextComponent) {
        // Only EWTextField supplies a command here; for other text components ident still holds
        // the empty or null name, so the text is used.
        if (source instanceof EWTextField)
          ident = ((EWTextField)source).getActionCommand();
        if (ident != null && ident.length() > 0) {
          sb.append(", command = ");
          sb.append(ident);
        }
        else {
          ident = ((JTextComponent)source).getText();
          if (ident != null && ident.length() > 0) {
            // truncate by specified separators e.g. \t or \n
            //
            int posTrunc = ident.indexOf('\r');
            int posSep = ident.indexOf('\n');
            if (posSep > -1 && (posTrunc == -1 || posSep < posTrunc))
              posTrunc = posSep;
            posSep = ident.indexOf('\t');
            if (posSep > -1 && (posTrunc == -1 || posSep < posTrunc))
              posTrunc = posSep;
            // truncate to an overall length of at most 20
            //
            if (!(posTrunc > -1 && posTrunc < 20))
              posTrunc = 20;
            // Example: "abc\tdef" cuts at 3 to "abc"; "a\r\nb" cuts at the \r, 1; a break-free
            // 30-character text cuts at 20; a break at 25 also cuts at 20.
            if (posTrunc < ident.length())
              ident = ident.substring(0,posTrunc);

            sb.append(", text = ");
            sb.append(ident);
          }
        }
      }
      else if (source instanceof EasyWorksDefaultTableInterface) {
        // Tables implementing this interface are identified by their title.
        ident = ((EasyWorksDefaultTableInterface)source).getTitle();
        if (ident != null && ident.length() > 0) {
          sb.append(", title = ");
          sb.append(ident);
        }
      }
      else if (source instanceof JComboBox) {
        Object item = ((JComboBox)source).getSelectedItem();
        if (item != null) {
          sb.append(", selected item = ");
          // The selected item is written through its toString; no selection adds nothing.
          sb.append(item);
        }
      }
      else if (source instanceof JList) {
        Object item = ((JList)source).getSelectedValue();
        if (item != null) {
          sb.append(", selected item = ");
          sb.append(item);
        }
      }
    }
    // The closing parenthesis is appended for every source, identified or not.
    sb.append(")");
    return sb.toString();
  }
}
