/*
 * Single-method callback whose request returns any result or throws anything.
 */
package com.peldato.gui.apptoolkit.control;

public interface PreparedRequestHandler
{
	public Object request () throws Throwable;
}
