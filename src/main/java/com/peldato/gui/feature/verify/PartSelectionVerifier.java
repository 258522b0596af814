package com.peldato.gui.feature.verify;

/**
 * This class verifies the partial query string for illegal characters.
 * For this purpose, the generator parameter is empty.
 */
public class PartSelectionVerifier implements Verifier {

    /**
     * Rejected only when the field is not a selection field.
     */
    public final String[] illegalString = new String[] {"*", "%"};

    /**
     * Always rejected, whatever the selection setting.
     */
    public final String[] illegalSelectionString = new String[] {"\"", "\r", "\n", "\t", "\'"};

    private boolean selection = false;

    public boolean isSelectionField() {
        return selection;
    }

    public void setSelectionField(boolean selection) {
        this.selection = selection;
    }

    /**
     * Check if the string is accepted or not. The string must not contain any of the
     * blacklisted characters.
     * Must be public to overwrite the public source method
     */
    public boolean accept(Object check) {
        int idx1;
        // Input that is not a String, including null, is always rejected.
        if (check instanceof String) {
            if (! selection) for (idx1=0; idx1 < illegalString.length; idx1++) {
                if (((String)check).indexOf(illegalString[idx1]) > -1) return false;
            }
            for (idx1=0; idx1 < illegalSelectionString.length; idx1++) {
                if (((String)check).indexOf(illegalSelectionString[idx1]) > -1) return false;
            }

            return true;
        } else return false;
    }

}
// End of PartSelectionVerifier
