/*
 * Makes a formatted text field paint an error underline while its edit is invalid, and returns the
 * same field so calls can be chained.
 */
package com.peldato.gui.configurator;

import com.jgoodies.components.JGFormattedTextField;

import java.beans.PropertyChangeEvent;

/**
 * Klasse, die nachträglich UI-Komponenten überarbeitet.
 *
 */
public class UIComponentConfigurator
{
    /**
     * Überarbeitet eine formatierte Textkomponente.
     *
     * @param textField
     * @return
     */
    public static JGFormattedTextField configureFormattedTextField(final JGFormattedTextField textField)
    {
        // Only changes of the editValid property trigger the update, which reads isEditValid
        // afresh each time.
        textField.addPropertyChangeListener("editValid",
                (PropertyChangeEvent propertyChangeEvent) -> {
                    textField.setErrorUnderlinePainted(!textField.isEditValid());
                });
        return textField;
    }
}
