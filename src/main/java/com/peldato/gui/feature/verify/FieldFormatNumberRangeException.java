/*
 * Number format failure for values outside bounds, under the number branch.
 */
package com.peldato.gui.feature.verify;

public class FieldFormatNumberRangeException extends FieldFormatNumberException {

    public FieldFormatNumberRangeException(String reason) {
        super(reason);
    }

}
