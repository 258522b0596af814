/*
 * Lets a subclass react to any text change of a document through one method instead of three.
 */
package com.peldato.gui.listener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * DocumentListener with a single hook: every insert or removal calls documentChanged.
 */
public abstract class DocumentAdapter implements DocumentListener
{

	/**
	 * Gets both insert and removal events; e.getType() tells which one it was.
	 */
	public abstract void documentChanged(DocumentEvent e);

	public void insertUpdate(DocumentEvent e)
	{
		documentChanged(e);
	}

	public void removeUpdate(DocumentEvent e)
	{
		documentChanged(e);
	}

	/**
	 * Attribute changes are not content changes; plain documents do not fire them.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

}
