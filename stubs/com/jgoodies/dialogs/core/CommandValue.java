// Stand-in for com.jgoodies.dialogs.core (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.core;

import javax.swing.UIManager;

/** The commands a dialog's commit buttons stand for; the button carries the constant's name as its component name. */
public enum CommandValue {
    CLOSE("InternalFrameTitlePane.closeButtonText", "Close"),
    CANCEL("OptionPane.cancelButtonText", "Cancel"),
    YES("OptionPane.yesButtonText", "Yes"),
    NO("OptionPane.noButtonText", "No");

    private final String uiKey;
    private final String fallback;

    CommandValue(String uiKey, String fallback) {
        this.uiKey = uiKey;
        this.fallback = fallback;
    }

    /** The button label, from the look and feel's defaults when it has one. */
    public String text() {
        String text = UIManager.getString(uiKey);
        return text != null ? text : fallback;
    }
}
