/*
 * Default label and icon source: the label is the value's toString and no icon is supplied.
 */
package com.peldato.gui.tree;

import javax.swing.Icon;

public class GuiTreeRenderer<Type> {

	public String getLabel (Type value) {
		return value.toString();
	}
	
	public Icon getIcon (Type value, boolean isLeaf, boolean isOpen) {
		return getIcon (isLeaf, isOpen);
	}

	public Icon getIcon (boolean isLeaf, boolean isOpen) {
		return null;
	}

	
}
