/*
 * Supplies a BasicOptionPaneUI button area built from the option pane's own options. When the pane
 * has none, it uses the look and feel's localized Yes/No/OK/Cancel texts, chosen by option type.
 * createButtonArea asks getButtons for the labels and getInitialValueIndex for the initial button,
 * then hands both to the inherited addButtonComponents.
 */
package com.peldato.gui.util;

import java.awt.Container;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicOptionPaneUI;

public class NoOptionPaneUI extends BasicOptionPaneUI {

  private int[] mnemonics;

  protected Container createButtonArea() {

      JPanel bottom = new JPanel();

      bottom.setBorder(UIManager.getBorder("OptionPane.buttonAreaBorder"));

      // True gives all buttons the same width; 6 is the padding between them.
      bottom.setLayout(new BasicOptionPaneUI.ButtonAreaLayout(true, 6));

      Object[] btns = getButtons();

      addButtonComponents(bottom, btns, getInitialValueIndex(btns.length));

      mnemonics = null;

      return bottom;
  }

  protected Object[] getButtons() {

      if (optionPane != null) {

          // Caller-supplied options win; the default labels are built only when none were set.
          Object[] suppliedOptions = optionPane.getOptions();

          if (suppliedOptions == null) {

              int type = optionPane.getOptionType();
              Locale locale = optionPane.getLocale();
              Object[] defaultOptions;

              switch(type) {
              case JOptionPane.YES_NO_OPTION:
                  defaultOptions = new String[2];
                  defaultOptions[0] = UIManager.get("OptionPane.yesButtonText", locale);
                  defaultOptions[1] = UIManager.get("OptionPane.noButtonText", locale);
                  mnemonics = new int[2];
                  mnemonics[0] = getMnemonic("OptionPane.yesButtonMnemonic", locale);
                  mnemonics[1] = getMnemonic("OptionPane.noButtonMnemonic", locale);
                  break;
              case JOptionPane.YES_NO_CANCEL_OPTION:
                  defaultOptions = new String[3];
                  defaultOptions[0] = UIManager.get("OptionPane.yesButtonText", locale);
                  defaultOptions[1] = UIManager.get("OptionPane.noButtonText", locale);
                  defaultOptions[2] = UIManager.get("OptionPane.cancelButtonText", locale);
                  mnemonics = new int[3];
                  mnemonics[0] = getMnemonic("OptionPane.yesButtonMnemonic", locale);
                  mnemonics[1] = getMnemonic("OptionPane.noButtonMnemonic", locale);
                  mnemonics[2] = getMnemonic("OptionPane.cancelButtonMnemonic", locale);
                  break;
              case JOptionPane.OK_CANCEL_OPTION:
                  defaultOptions = new String[2];
                  defaultOptions[0] = UIManager.get("OptionPane.okButtonText", locale);
                  defaultOptions[1] = UIManager.get("OptionPane.cancelButtonText", locale);
                  mnemonics = new int[2];
                  mnemonics[0] = getMnemonic("OptionPane.okButtonMnemonic", locale);
                  mnemonics[1] = getMnemonic("OptionPane.cancelButtonMnemonic", locale);
                  break;
              // Any other option type, such as DEFAULT_OPTION, gets a single OK label.
              default:
                  defaultOptions = new String[1];
                  defaultOptions[0] = UIManager.get("OptionPane.okButtonText", locale);
                  mnemonics = new int[1];
                  mnemonics[0] = getMnemonic("OptionPane.okButtonMnemonic", locale);
                  break;
              }

              return defaultOptions;
          }

          return suppliedOptions;
      }

      return null;
  }

  protected int getInitialValueIndex(int cntBtns) {

      if (optionPane != null) {

          Object iv = optionPane.getInitialValue();
          Object[] options = optionPane.getOptions();

          if (options == null) {
              // Without supplied options the default labels are in use, and with two or more the
              // second starts as the initial button; for YES_NO_OPTION that is the No label.
              return cntBtns > 1 ? 1 : 0;
          }

          if (iv != null) {

              // Scans from the end, so options {"A", "B", "A"} with initial value "A" give 2. No
              // match, a null initial value or a missing option pane gives -1.
              for(int counter = options.length - 1; counter >= 0; counter--) {

                  if(options[counter].equals(iv)) {
                      return counter;
                  }
              }
          }
      }

      return -1;

  }

  private int getMnemonic(String key, Locale l) {

      // The UI default is read as a String and parsed as a decimal key code: "78" gives 78, while
      // a missing or non-numeric value such as "N" gives 0.
      String value = (String)UIManager.get(key, l);

      if(value == null) {
          return 0;
      }

      try {
          return Integer.parseInt(value);
      }
      catch (NumberFormatException nfe) {

          return 0;
      }

  }
}
