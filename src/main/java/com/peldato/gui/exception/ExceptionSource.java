/*
 * Tells whether a reported error came from the client or the server, which selects its dialog
 * title.
 */
package com.peldato.gui.exception;

public enum ExceptionSource {
	CLIENT, SERVER;
}
