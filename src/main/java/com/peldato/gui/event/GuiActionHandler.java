/*
 * Single no-argument entry point for carrying out an action.
 */
package com.peldato.gui.event;

public interface GuiActionHandler {

	void doAction();

}
