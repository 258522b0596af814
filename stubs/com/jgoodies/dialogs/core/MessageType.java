// Stand-in for com.jgoodies.dialogs.core (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.core;

import javax.swing.Icon;
import javax.swing.UIManager;

/** The kind of a message, shown as the dialog's icon. */
public enum MessageType {
    ERROR("OptionPane.errorIcon"),
    WARNING("OptionPane.warningIcon"),
    INFORMATION("OptionPane.informationIcon");

    private final String iconKey;

    MessageType(String iconKey) {
        this.iconKey = iconKey;
    }

    public Icon icon() {
        return UIManager.getIcon(iconKey);
    }
}
