// Stand-in for com.jgoodies.common.jsdl.action (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.common.jsdl.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

/** Builds an {@link Action} named by {@link #text} that runs the {@link #handler}. */
public class ActionBuilder {

    private String text;
    private ActionListener handler;

    public ActionBuilder text(String text) {
        this.text = text;
        return this;
    }

    public ActionBuilder handler(ActionListener handler) {
        this.handler = handler;
        return this;
    }

    public Action build() {
        final ActionListener l = handler;
        return new AbstractAction(text) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (l != null) {
                    l.actionPerformed(e);
                }
            }
        };
    }
}
