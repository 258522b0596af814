/*
 * Holds a password text with the encryption kind it is stored under. Both fields are final and set
 * only by the constructor.
 */
package com.peldato.util.text;

/**
 * A password together with the encryption kind it is stored with.
 */
public class Password {

	public enum Encryption {
		/** stored as clear text */
		NONE
	}

	private final Encryption encryption;
	private final String password;

	/**
	 * @param encryption the encryption kind
	 * @param clearText the password as typed
	 */
	public Password(Encryption encryption, String clearText) {
		this.encryption = encryption;
		// The text is stored unchanged whatever the kind, and getDecryptedPassword returns it as
		// is.
		this.password = clearText;
	}

	public Encryption getEncryption() {
		return encryption;
	}

	/**
	 * With NONE, the only kind, the stored text is the clear text.
	 */
	public String getDecryptedPassword() {
		return password;
	}
}
