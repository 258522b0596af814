/*
 * Feature for redoing an action, with a check whether redo is possible.
 */
package com.peldato.gui.feature;

public interface RedoEnabled extends Feature {


	public void redo();
	
	public boolean canRedo();

}
