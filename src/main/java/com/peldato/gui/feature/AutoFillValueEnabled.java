package com.peldato.gui.feature;

/**
 * Takes no arguments, so implementors fetch the currently available values themselves.
 */
public interface AutoFillValueEnabled {

	/**
	 * Aktualisiert die Komponente mit den aktuellen verfügbaren Werten
	 */
	public void fillValue();

}
