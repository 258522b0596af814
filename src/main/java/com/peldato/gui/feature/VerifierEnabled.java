package com.peldato.gui.feature;

import com.peldato.gui.feature.verify.Verifier;

public interface VerifierEnabled extends Feature {

	/**
	 * @return true if all are ok
	 */
	public boolean doVerify();

	/**
	 * The verifier is exchangeable, and doVerify reports the overall result.
	 */
	public Verifier getVerifier();

	public void setVerifier(Verifier verfier);

}
