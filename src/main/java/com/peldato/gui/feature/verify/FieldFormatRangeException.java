/*
 * Thrown when a parsed value lies outside the configured minimum or maximum.
 */
package com.peldato.gui.feature.verify;

public class FieldFormatRangeException extends FieldFormatException {

    public FieldFormatRangeException(String reason) {
        super(reason);
    }

}
