/*
 * Exposes a set of Swing actions, listed whole or looked up by command.
 */
package com.peldato.gui.apptoolkit.mvc.m;

import javax.swing.Action;

public interface ActionRegister
{
	public Action[] getActions();
	public Action getAction(String command);
}
