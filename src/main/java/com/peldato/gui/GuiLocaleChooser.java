/*
 * Provides a combo box of Locale values that draws its own rows. The constructor installs this
 * object as the wrapped combo's cell renderer, addLocales appends locales to the model, and
 * getLanguage reads the language code of the selected entry.
 */
package com.peldato.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Control to choose locale - languages.
 */
public class GuiLocaleChooser extends GuiComboBox implements ListCellRenderer {

    public GuiLocaleChooser() {
        // Registering this object as the renderer makes getListCellRendererComponent draw every
        // row.
        getWrappedComponent().setRenderer(this);
    }

    /**
     * Gets the locale language
     * @return the language
     */
    public String getLanguage() {
        Locale locale = (Locale) getSelectedValue();
        // A missing selection yields null instead of a failed lookup.
        return locale == null ? null : locale.getLanguage();
    }

    /**
     * Adds the locales to this GuiLocaleChooser
     * @param locales
     * @return the GuiLocaleChooser
     */
    public GuiLocaleChooser addLocales(Locale... locales) {
        for (Locale locale : locales) {
            getModel().addValue(locale);
        }
        return this;
    }

    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A new label is built for each call; the three spaces keep a null value from rendering as
        // an empty label.
        JLabel label = new JLabel("   ");
        label.setOpaque(true);
        label.setMinimumSize(new Dimension(150, 20));
        label.setPreferredSize(new Dimension(150, 20));

        if (value instanceof Locale) {
            Locale locale = (Locale) value;
            String language = locale.getLanguage().toLowerCase();
            // English maps to the icon name gbus, so an English locale loads
            // famfamfam/flag/gbus.png, while German "de" loads de.png.
            if (language.equals("en")) {
                language = "gbus";
            }
            label.setIcon(resPool.getImageIcon("famfamfam/flag/" + language + ".png"));
            label.setText(locale.getDisplayLanguage());
        } else if (value != null) {
            // A value that is not a Locale shows its toString text with no icon.
            label.setText(value.toString());
        }

        return label;
    }
}
