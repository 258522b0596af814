/*
 * A parameter store where values are put and read by string name.
 */
package com.peldato.gui.apptoolkit.mvc.m;

public interface Context
{
	public void putParameter(final String NAME, final Object VAL);
	public Object getParameter(final String NAME);
}
