/*
 * Maps a nullable Boolean to one of three constants and back, with null standing for the ambiguous
 * state in both directions.
 */
package com.peldato.gui.model;

/**
 * Three state enum for a boolean
 */
public enum TriStateBoolean {
		FALSE(Boolean.valueOf(false)),
		TRUE(Boolean.valueOf(true)),
		AMBIGUOUS(null);
	
	Boolean value;
	
	private TriStateBoolean(Boolean value) {
		this.value = value;
	}
	
	public Boolean booleanValue() {
		return this.value;
	}
	
	public static TriStateBoolean find(Boolean b) {
		if (b == null) return AMBIGUOUS;
		return b.booleanValue() ? TRUE : FALSE;
	}
}
