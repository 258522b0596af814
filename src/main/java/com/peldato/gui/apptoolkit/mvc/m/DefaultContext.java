/*
 * Implements Context on a KeyListTable, passing putParameter to put and getParameter to get under
 * the same name.
 */
package com.peldato.gui.apptoolkit.mvc.m;

import com.peldato.util.tool.KeyListTable;

public class DefaultContext extends KeyListTable implements Context
{
	@Override
	public void putParameter(final String NAME, final Object VAL)
	{
		put( NAME, VAL );
	}
	@Override
	public Object getParameter(final String NAME)
	{
		return get( NAME );
	}
}
