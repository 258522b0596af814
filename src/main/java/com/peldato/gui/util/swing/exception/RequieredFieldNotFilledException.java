/*
 * Checked exception with a fixed message: a required field is not filled.
 */
package com.peldato.gui.util.swing.exception;

public class RequieredFieldNotFilledException extends Exception {

    public RequieredFieldNotFilledException() {
        super("Required field not filled");
    }
}
