/*
 * Keeps actions in its own HashMap, keyed by command string; getActions copies every stored value
 * into a new array.
 */
package com.peldato.gui.apptoolkit.mvc.m;

import java.util.HashMap;

import javax.swing.Action;

public class DefaultActionRegister extends HashMap implements ActionRegister
{
	@Override
	public Action[] getActions()
	{
		return (Action[])values().toArray( new Action[ size() ] );
	}
	@Override
	public Action getAction( final String COMMAND )
	{
		return (Action)get( COMMAND );
	}
}
