/*
 * Reports too many digits before or after the decimal separator.
 */
package com.peldato.gui.feature.verify;

public class FieldFormatLengthException extends FieldFormatException {

    public FieldFormatLengthException(String reason) {
        super(reason);
    }

}
