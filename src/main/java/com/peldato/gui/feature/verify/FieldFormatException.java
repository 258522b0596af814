/*
 * Unchecked base type for field format failures raised by the date and number verifiers.
 */
package com.peldato.gui.feature.verify;

public class FieldFormatException extends FieldVerifierException {

    public FieldFormatException(String reason) {
        super(reason);
    }

}
