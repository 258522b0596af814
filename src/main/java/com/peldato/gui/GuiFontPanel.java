/*
 * Lets the user pick a font by name, size, bold and italic, and shows it on a sample label. A
 * change in any of the four controls rebuilds the font from all their current states, stores it as
 * the value, applies it to the preview and sets the changed flag. setValue pushes a font into the
 * controls and clears the flag afterwards, so changes the controls report during that call do not
 * count.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.util.model.SingleValue;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JLabel;

/**
 * Font selection with Font preview text
 */
public class GuiFontPanel extends GuiGridBagPanel implements SingleValue<Font> {

    GuiComboBox fontName = new GuiComboBox();

    GuiNumberIntegerField fontSize;

    GuiCheckBox fontBold;

    GuiCheckBox fontItalic;

    JLabel fontDemo;

    Font fontValue;

    boolean hasChanged;

    /**
     * Constructor for GuiFontPanel.
     * 
     */
    public GuiFontPanel() {
        // Three grid columns: a label and the name box each span all three, then a size label and
        // a style label spanning two, then size, bold and italic, then the preview, which takes
        // the spare space.
        super(3);

        // Lists every font face of the local graphics environment by face name, so styled faces
        // appear as their own entries.
        for (Font font : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
            fontName.getModel().addValue(font.getFontName());
        }
        // The size is limited to 1 through 999 and starts at 10.
        fontSize = new GuiNumberIntegerField(1, 999);
        fontSize.setValue(10);
        fontBold = new GuiCheckBox(77437);
        fontItalic = new GuiCheckBox(77438);
        fontDemo = new JLabel("ABC 123");

        add(new GuiLabel(77446), span(3, 1));
        add(fontName, span(3, 1));
        add(new GuiLabel(77447));
        add(new GuiLabel(77448), span(2, 1));
        add(fontSize);
        add(fontBold);
        add(fontItalic);
        add(fontDemo, span(3, 1).weight(1, 1));

        GuiActionListener fontChanged = new GuiActionListener() {
            @Override
            public void doAction(GuiAction action) {
                // The flag is set before the font is built, so it stays set even when createFont
                // fails, for example with no name selected. In that case the value and preview
                // keep the last font.
                try {
                    setChanged(true);
                    fontValue = createFont();
                    fontDemo.setFont(fontValue);
                } catch (Exception e) { // do nothing, font is not fully selected
                }
            }
        };
        fontName.createAddAction(GuiComboBox.SELECTION_ACTION, fontChanged);
        fontSize.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, fontChanged);
        fontBold.createAddAction(GuiCheckBox.SELECT_ACTION, fontChanged);
        fontItalic.createAddAction(GuiCheckBox.SELECT_ACTION, fontChanged);

        hasChanged = false;
    }

    public void setEditable(boolean editable) {
        fontName.setEditable(editable);
        fontSize.setEditable(editable);
        fontBold.setEditable(editable);
        fontItalic.setEditable(editable);
    }

    @Override
    public void setValue(Font font) {
        fontValue = font;
        // A null font clears the value but leaves the controls and the changed flag as they were.
        if (font != null) {
            fontName.setSelectedValue(font.getFontName());
            fontSize.setNumber(font.getSize());
            fontBold.setSelected(font.isBold());
            fontItalic.setSelected(font.isItalic());
            hasChanged = false;
        }
    }

    @Override
    public Font getValue() {
        return fontValue;
    }

    public void setChanged(boolean changed) {
        hasChanged = changed;
    }

    public boolean hasChanged() {
        return hasChanged;
    }

    protected Font createFont() {
        // Style bits combine, so bold plus italic gives BOLD | ITALIC, which is 3.
        int fontStyle = Font.PLAIN;
        if (fontBold.isSelected()) {
            fontStyle |= Font.BOLD;
        }
        if (fontItalic.isSelected()) {
            fontStyle |= Font.ITALIC;
        }
        // Uses the selected name as a String and the size as an int; a missing number makes this
        // throw, which the change listener ignores.
        return new Font((String) fontName.getSelectedValue(), fontStyle, fontSize.getNumber().intValue());
    }

}
