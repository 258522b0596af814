/*
 * Callback interface for moving to the previous or next page.
 */
package com.peldato.gui.listener;

public interface PageingListener
{
	public abstract void prevoiusPage();

	public abstract void nextPage();
}
