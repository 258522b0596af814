/*
 * Unchecked wrapper thrown by DetailPanel.getContent when reading the view fails;
 * DetailDialogResult catches it to mark content invalid.
 */
package com.peldato.gui.detail;

public class InvalidPanelContentException extends RuntimeException {
	
	private static final long serialVersionUID = -5558137768267884553L;

	public InvalidPanelContentException() {
		super();
	}
	
	// ==============================================================================

	public InvalidPanelContentException(Throwable cause) {
		super(cause);
	}

}
