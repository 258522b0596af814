/*
 * Minimal tree contract: leaf test, child count and indexed child access.
 */
package com.peldato.gui.tree;

public interface GuiTreeObject<Child> {

	public boolean isLeaf();

	public int getChildCount();

	public Child getChild(int childNo);
	
}
