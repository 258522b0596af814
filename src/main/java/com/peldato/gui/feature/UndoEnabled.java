/*
 * Feature for undoing an action, with a check whether undo is possible.
 */
package com.peldato.gui.feature;

public interface UndoEnabled extends Feature {

	public void undo();
	
	public boolean canUndo();

}
