// Stand-in for com.jgoodies.framework.handler (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.framework.handler;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** Collects an action listener and attaches it to buttons. */
public class ObjectHandler {

    private ActionListener listener;

    public ObjectHandler actionListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public ObjectHandler addTo(AbstractButton button) {
        if (listener != null) {
            button.addActionListener(listener);
        }
        return this;
    }
}
