// Stand-in for com.jgoodies.components.util (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.components.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

public final class TextComponentUtils {

    private TextComponentUtils() {
    }

    /** Commits the pending edit of the focused formatted text field; text that does not parse is left as is. */
    public static void commitImmediately() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focused instanceof JFormattedTextField) {
            try {
                ((JFormattedTextField) focused).commitEdit();
            } catch (ParseException e) {
                // invalid text stays uncommitted
            }
        }
    }
}
