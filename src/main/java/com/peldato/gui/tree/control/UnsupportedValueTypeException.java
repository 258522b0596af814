/*
 * Tree-control error for a node value type the tree cannot handle, which can record that type.
 */
package com.peldato.gui.tree.control;

public class UnsupportedValueTypeException extends GuiTreeException {
	
	private static final long serialVersionUID = 1099696034058927121L;
	
	/**
	 * Stays null when the no-argument constructor is used, so callers of getValueType must handle
	 * null.
	 */
	private Class<?> valueType = null;
	
	public UnsupportedValueTypeException(){
		super();
	}

	public UnsupportedValueTypeException(Class<?> valueType) {
		super();
		this.valueType = valueType;
	}
	
	public Class<?> getValueType(){
		return valueType;
	}
	
}
