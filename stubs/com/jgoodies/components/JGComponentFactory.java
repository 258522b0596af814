// Stand-in for com.jgoodies.components (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.components;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Creates the few plain Swing components the project asks for. */
public class JGComponentFactory {

    private static final JGComponentFactory CURRENT = new JGComponentFactory();

    public static JGComponentFactory getCurrent() {
        return CURRENT;
    }

    /** A text area showing {@code text} that the user can select and copy but not edit. */
    public JTextArea createReadOnlyTextArea(String text) {
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setCaretPosition(0);
        return area;
    }

    /** A scroll pane without border around {@code view}. */
    public JScrollPane createStrippedScrollPane(Component view) {
        JScrollPane pane = new JScrollPane(view);
        pane.setBorder(BorderFactory.createEmptyBorder());
        pane.setViewportBorder(null);
        return pane;
    }

    public JButton createButton(Action action) {
        return new JButton(action);
    }

    public JButton createButton(String text) {
        return new JButton(text);
    }
}
