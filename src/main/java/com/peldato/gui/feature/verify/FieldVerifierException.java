/*
 * Unchecked root of all verifier exceptions, so throws clauses stay optional.
 */
package com.peldato.gui.feature.verify;

public class FieldVerifierException extends RuntimeException {

    public  FieldVerifierException(String message) {
        super(message);
    }

}
