package com.peldato.gui.feature.verify;

import java.text.ParseException;

import javax.swing.text.DefaultFormatter;

/**
 * An extension of DefaultFormatter to use as customized formatter
 * for JFormattedTextFields.
 **/
public class VerifierFormatter extends DefaultFormatter implements Verifier {

    /** The verifier used to check the values. */
    Verifier verifier;

    /**
     * Creats a new VerifierFormatter where the overwrite mode is disabled
     * and the invalid data is prohibited.
     */
    public VerifierFormatter(Verifier verifier) {
        super();
        setOverwriteMode(false);
        // With invalid edits disallowed, each edit is run through stringToValue, so a rejected
        // keystroke is not applied.
        setAllowsInvalid(false);
        setVerifier(verifier);
    }

    /** (non-Javadoc)
     * @see Verifier#accept(Object)
     */
    public boolean accept(Object value) {
        // Without a verifier every value is accepted.
        if (verifier == null) return true;
        return verifier.accept(value);
    }

    /**
     * Sets the verifier
     * @param verifier
     */
    public void setVerifier(Verifier verifier) {
        this.verifier = verifier;
    }


    /**
     * Gets the verifier
     * @return the internal verifier
     */
    public Verifier getVerifier() {
        return verifier;
    }

    /** (non-Javadoc)
     * @see DefaultFormatter#stringToValue(String)
     */
    @Override
    public Object stringToValue(String string) throws ParseException {
        // The verifier sees the raw text before conversion. The error offset is always 0.
        if ((verifier != null) && (! verifier.accept(string))) throw new ParseException("value is invalid", 0);
        return super.stringToValue(string);
    }

    /** (non-Javadoc)
     * @see DefaultFormatter#valueToString(Object)
     */
    @Override
    public String valueToString(Object value) throws ParseException {
        String result;
        result = super.valueToString(value);
        return result;
    }

}
// End of VerifierFormatter
