/*
 * Shows a text label, optionally followed by a flag icon that marks a translated text. The
 * two-argument constructor adds the icon and a tooltip with the untranslated text; the
 * one-argument form gives a plain label. Foreground and font changes are passed on to the inner
 * labels. The null checks allow for these setters being called before the labels exist, which can
 * happen during the JPanel constructor.
 */
package com.peldato.gui;

import com.peldato.gui.model.I18nText;
import com.peldato.resource.ResourcePool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiI18nLabel extends JPanel {

    JLabel i18nText;

    JLabel i18nIcon;

    public GuiI18nLabel(String text) {
        super(new BorderLayout());
        i18nText = new JLabel(text);
        i18nText.setOpaque(false);
        add(i18nText, BorderLayout.CENTER);
    }

    public GuiI18nLabel(String text, String untranslatedText) {
        this(text);
        i18nIcon = new JLabel();
        i18nIcon.setOpaque(false);
        // The flag picture follows the current locale, as chosen by I18nText.
        i18nIcon.setIcon(ResourcePool.getInstance().getImageIcon(I18nText.getFlagForLocale()));
        add(i18nIcon, BorderLayout.EAST);
        // A null or empty untranslated text uses resource string 103480 as the tooltip instead.
        if (untranslatedText != null && !untranslatedText.isEmpty()) {
            setToolTipText(untranslatedText);
        } else {
            setToolTipText(ResourcePool.getInstance().getString(103480));
        }
    }

    @Override
    public void setForeground(Color foregroundColor) {
        super.setForeground(foregroundColor);
        if (i18nText != null) {
            i18nText.setForeground(foregroundColor);
        }
        if (i18nIcon != null) {
            i18nIcon.setForeground(foregroundColor);
        }
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        if (i18nText != null) {
            // Only the text label gets the font; the icon label keeps its own font.
            i18nText.setFont(font);
        }
    }

    @Override
    public String toString() {
        // Returns the shown text, so this panel reads as its label text in lists and logs.
        return i18nText.getText();
    }

}
