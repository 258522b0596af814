/*
 * Reports a missing value; as a length subtype, length handlers also catch it.
 */
package com.peldato.gui.feature.verify;

public class FieldFormatMandatoryException extends FieldFormatLengthException {

    public FieldFormatMandatoryException(String reason) {
        super(reason);
    }

}
