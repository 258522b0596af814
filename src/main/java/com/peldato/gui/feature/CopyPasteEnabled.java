package com.peldato.gui.feature;

/**
 * Copy and paste go through their own methods, separate from getText and setText.
 */
public interface CopyPasteEnabled extends TextEnabled {

	/**
	 * @return Value to Copy to an Transferable
	 */
	public abstract String getCopyText();

	/**
	 * Paste Text to the Object if it's possible.
	 * @param textToPaste
	 */
	public abstract void setPasteText(String textToPaste);

}
