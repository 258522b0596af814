package com.peldato.gui.feature.verify;

import java.util.ArrayList;

/**
 * An object of this class handles a chain of verifiers.
 * It is itself a verifier and its <code>accept()</code> method
 * will return the intersection of all single <code>accept()</code>
 * methods values.
 */
public class VerifierHandler implements Verifier {

    /**
     * The list of the single verifyers.
     */
    protected ArrayList<Verifier> verifiers;

    /**
     * Checks the given object against all rules
     * of the single verifiers.
     * @param aElement     The value which has to be checked.
     * @return             true, if the value is acceptable, otherwise false
     */
    public boolean accept(Object aElement) {
        // With no verifiers added, everything is accepted. Checking stops at the first rejection,
        // so later verifiers are not called.
        if (verifiers==null) return true;
        for (Verifier e : verifiers) {
            if (! e.accept(aElement)) return false;
        }
        return true;
    }

    /**
     * Adds another single verifier to the chain.
     */
    public void addVerifier(Verifier aVerifier) {
        if (verifiers==null) verifiers = new ArrayList<>();
        // Verifiers run in the order added. Duplicates are kept and run again.
        verifiers.add(aVerifier);
    }

}
// End of VerifierHandler
