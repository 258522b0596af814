/*
 * Supplies a Context of parameters for a given target Swing Action.
 */
package com.peldato.gui.apptoolkit.mvc.m;

import javax.swing.Action;

public interface ContextOwner
{
	public Context getContext(final Action TARGET_ACTION);
}
