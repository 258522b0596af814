// Stand-in for com.jgoodies.dialogs.core.util (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.dialogs.core.util;

import java.awt.Component;
import java.awt.Window;
import java.util.EventObject;

import javax.swing.SwingUtilities;

public final class JSDLUtils {

    private JSDLUtils() {
    }

    /** The window that holds the event's source component, or null. */
    public static Window getParent(EventObject e) {
        Object source = e == null ? null : e.getSource();
        if (source instanceof Window) {
            return (Window) source;
        }
        return source instanceof Component ? SwingUtilities.getWindowAncestor((Component) source) : null;
    }

    /** Closes the dialog that holds the event's source component. */
    public static void closePaneFor(EventObject e) {
        Window window = getParent(e);
        if (window != null) {
            window.setVisible(false);
            window.dispose();
        }
    }
}
