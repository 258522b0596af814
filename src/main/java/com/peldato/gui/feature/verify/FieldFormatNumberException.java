/*
 * Unchecked format failure for numbers, base of the number range subtype.
 */
package com.peldato.gui.feature.verify;

public class FieldFormatNumberException extends FieldFormatException {

    public FieldFormatNumberException(String reason) {
        super(reason);
    }

}
