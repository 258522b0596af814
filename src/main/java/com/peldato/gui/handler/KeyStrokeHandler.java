/*
 * Wraps the key stroke array of a GUI action id in an Enumeration that walks the array, taken once
 * when getKeyStrokes is called, from index zero upward.
 */
package com.peldato.gui.handler;

import com.peldato.gui.event.GuiActionId;

import java.util.Enumeration;

/**
 *  Provides the key strokes registered for a GUI action.
 */

public class KeyStrokeHandler
{
    public KeyStrokeHandler()
    {
    }

    public Enumeration getKeyStrokes(GuiActionId actionId)
    {
	return new KeyStrokeEnumeration(actionId);
    }


    class KeyStrokeEnumeration implements Enumeration
    {
	Object[] keyStrokes;
	int pos = 0;

	KeyStrokeEnumeration(GuiActionId id)
	{
	    keyStrokes = id.getKeyStrokes();
	}

	public boolean hasMoreElements()
	{
	    return pos < keyStrokes.length;
	}

	public Object nextElement()
	{
	    return keyStrokes[pos++];
	}
    }
}
