/*
 * Callback interface with one no-argument notice that a filter changed.
 */
package com.peldato.gui.listener;

public interface FilterListener
{

	public void filterChanged();

}
