/*
 * Thrown when parsing does not consume the whole input string.
 */
package com.peldato.gui.feature.verify;

public class FieldFormatParseException extends FieldFormatException {

    public FieldFormatParseException(String reason) {
        super(reason);
    }

}
