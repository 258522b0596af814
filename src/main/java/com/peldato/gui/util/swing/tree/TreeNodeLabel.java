/*
 * Supplies the text a TreeNodeWrapper's toString shows for its wrapped object.
 */
package com.peldato.gui.util.swing.tree;

public interface TreeNodeLabel {

	String getNodeLabel();
	
}
