/*
 * Lays out a small icon label at the west and any component of type T in the center, inside a
 * panel with a titled border. Size setters, key listeners and enabling are forwarded to the inner
 * component, and tooltips are set on the panel, the component and the icon. Subclasses reach the
 * fields textField, lbIcon and bo directly.
 */
package com.peldato.gui.util.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TitleTextField<T extends JComponent> extends JPanel {

    protected T textField;
    protected JLabel lbIcon = new JLabel();
    protected TitledBorder bo = new TitledBorder(null, "xyz", TitledBorder.LEADING, TitledBorder.TOP);

    public TitleTextField(T textField) {
        super(new BorderLayout());
        // This must come before the size calls below, because the overridden setters use textField
        // and would fail while it is still null.
        this.textField = textField;
        setBorder(bo);
        add(lbIcon, BorderLayout.WEST);
        add(textField, BorderLayout.CENTER);
        // Because the size setters are overridden, these 40 by 24 sizes land on the inner
        // component, not on the panel.
        setMinimumSize(new Dimension(40, 24));
        setPreferredSize(new Dimension(40, 24));
    }

    public T getTextField() {
        return textField;
    }

    public void setTitle(String title) {
        bo.setTitle(title);
    }

    public void setTitleFont(Font font) {
        bo.setTitleFont(font);
    }

    public Font getTitleFont() {
        return bo.getTitleFont();
    }

    @Override
    public void addKeyListener(KeyListener l) {
        textField.addKeyListener(l);
    }

    @Override
    public void removeKeyListener(KeyListener l) {
        textField.removeKeyListener(l);
    }

    @Override
    public void setEnabled(boolean b) {
        textField.setEnabled(b);
    }

    /*
     * Size-part: sizes are applied to the text field
     */
    @Override
    public void setMinimumSize(Dimension d) {
        textField.setMinimumSize(d);
    }

    @Override
    public void setMaximumSize(Dimension d) {
        textField.setMaximumSize(d);
    }

    @Override
    public void setPreferredSize(Dimension d) {
        textField.setPreferredSize(d);
    }

    public void setIcon(ImageIcon icon) {
        lbIcon.setIcon(icon);
    }

    @Override
    public void setToolTipText(String toolTipText) {
        // The same text is put on all three parts, so the tooltip appears wherever the pointer
        // rests over the field.
        super.setToolTipText(toolTipText);
        textField.setToolTipText(toolTipText);
        lbIcon.setToolTipText(toolTipText);
    }
}
