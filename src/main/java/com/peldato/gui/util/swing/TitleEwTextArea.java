/*
 * Shows an EWTextArea inside a scroll pane on a panel with a titled border. Text, key-listener,
 * enabled, editable and removeAll calls all go to the inner text area rather than the panel. The
 * border object is kept in a field so setTitle can change its caption after construction.
 */
package com.peldato.gui.util.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class TitleEwTextArea extends JPanel {

    EWTextArea ta = new EWTextArea(1, 1, true, false, String.class);
    TitledBorder bo = new TitledBorder(null, "xyz", TitledBorder.LEADING, TitledBorder.TOP);

    public TitleEwTextArea(String name) {
        super();
        JScrollPane sp = new JScrollPane();

        setLayout(new BorderLayout());
        setBorder(bo);
        add(sp, BorderLayout.CENTER);
        sp.setAutoscrolls(true);
        sp.setViewportView(ta);

        // The panel keeps a 40 by 37 pixel minimum size.
        setMinimumSize(new Dimension(40, 37));
        // A null or empty name leaves the placeholder title "xyz", so the no-argument constructor
        // shows "xyz".
        if (name != null && name.length() > 0) {
            setTitle(name);
        }
    }

    public TitleEwTextArea() {
        this("");
    }

    public void setTitle(String title) {
        bo.setTitle(title);
    }

    public EWTextArea getEWTextArea() {
        return ta;
    }

    public String getText() {
        return ta.getText();
    }

    @Override
    public void addKeyListener(KeyListener l) {
        ta.addKeyListener(l);
    }

    @Override
    public void removeKeyListener(KeyListener l) {
        ta.removeKeyListener(l);
    }

    /**
     * Only the text area is enabled or disabled; the panel's own enabled state is left unchanged
     * because super is not called.
     */
    @Override
    public void setEnabled(boolean b) {
        ta.setEnabled(b);
    }

    public void setEditable(boolean b) {
        ta.setEditable(b);
    }

    /**
     * Clears the text area's child components, not the panel's, so the scroll pane stays in place.
     */
    @Override
    public void removeAll() {
        ta.removeAll();
    }

    public void append(String s) {
        ta.append(s);
    }

    public void setText(String s) {
        ta.setText(s);
    }
}
