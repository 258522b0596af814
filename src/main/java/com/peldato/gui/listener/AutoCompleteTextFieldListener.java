/*
 * Autocompletes a text field from a history. On each key release the typed prefix is taken, and
 * the first history entry starting with it is put into the field, with the completed tail
 * selected. Up and Down move to the next matching entry before or after the current one. realtext
 * and aktMatch carry the prefix and the current match between keyReleased and keyTyped.
 */
package com.peldato.gui.listener;

import com.peldato.gui.handler.HistoryHandler;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;

import javax.swing.JTextField;

public class AutoCompleteTextFieldListener implements KeyListener
{
		
	JTextField textField=null;
	
	HistoryHandler history=null;
	
	public AutoCompleteTextFieldListener(JTextField textField, HistoryHandler history)
	{
		this.textField = textField;
		this.history = history;
	}
	
	public void keyPressed(KeyEvent e)
	{
	}

	/**
	 * Text the user typed, without the selected completion tail.
	 */
	private String realtext = "";
	/**
	 * History index of the entry currently shown, or -1 when none is shown.
	 */
	private int aktMatch = -1;
	
	public void keyReleased(KeyEvent e)
	{
		if (!textField.isEditable())
		{
			return;
		}
		// An empty history leaves the field alone.
		if (!history.iterator(true).hasNext())
		{
			return;
		}
			
		int coursorPos = textField.getCaretPosition();
				
		// With a selection, only the text before it counts as typed, e.g. "ab" when "cde" of
		// "abcde" is selected.
		if (textField.getSelectionEnd() - textField.getSelectionStart() == 0)
		{
			realtext = textField.getText();
		}
		else
		{
			realtext = textField.getText().substring(0, textField.getSelectionStart());
		}
		
		char charPressed = e.getKeyChar();
		int charCodePressed = e.getKeyCode();

		boolean nextMatch = false;
		boolean directionDown = true;
		
		if (charCodePressed == KeyEvent.VK_UP)
		{
			nextMatch = true;
			directionDown = false;
		}
		else
		if (charCodePressed == KeyEvent.VK_DOWN)
		{
			nextMatch = true;
			directionDown = true;
		}
		else
		if ((charCodePressed == KeyEvent.VK_DELETE) ||
			(charCodePressed == KeyEvent.VK_BACK_SPACE) ||
			e.isControlDown() ||
			e.isAltDown() ||
			e.isAltGraphDown() ||
			(charPressed == KeyEvent.CHAR_UNDEFINED) ||
			(history.indexOf(realtext) != -1))
		{
			// Deletions, shortcuts, keys with no character and text already in the history end
			// here, so the completion is not forced back in.
			return;
		}
		
		// An empty prefix is searched only on Up or Down, and then every entry matches.
		if (realtext.length() > 0 || nextMatch)
		{
			boolean found = false;
			Iterator iter = history.iterator(!directionDown);
			while (iter.hasNext())
			{
				Object object = iter.next();
				String element = object.toString();
				
				int matchpoint = history.indexOf(element);
				
				if (element.startsWith(realtext))
				{
					// When typing, or when nothing is shown yet, the first match is taken. When
					// cycling, only a match past aktMatch in the chosen direction counts, e.g.
					// aktMatch 2 with Down takes the first match whose index is above 2.
					if (aktMatch == -1 ||
						!nextMatch ||
						(aktMatch < matchpoint && directionDown) ||
						(aktMatch > matchpoint && !directionDown))
					{
						
						textField.setText(element);
						if (realtext.length() == 0)
						{
							textField.setSelectionStart(0);
						}
						else
						{
							textField.setSelectionStart(realtext.length());
						}
						textField.setSelectionEnd(element.length());
						aktMatch = matchpoint;
						found = true;
						nextMatch = false;
						break;
					}
				}
			}
			
			// With no match the typed text is restored and the caret clamped to it, e.g. caret 7
			// with a 4 character prefix goes to 4.
			if (!found)
			{
				aktMatch = -1;
				textField.setText(realtext);
				
				if (coursorPos > realtext.length())
				{
					coursorPos = realtext.length();
				}
				
				textField.setCaretPosition(coursorPos);
			}
		}
	}
	
	public void keyTyped(KeyEvent e)
	{
		if (!textField.isEditable())
		{
			return;
		}
		
		// Backspace while a completion is selected resets the field to the typed prefix.
		if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE && textField.getSelectedText() != null)
		{
			if (realtext.length() > 0)
			{
				textField.setText(realtext.substring(0, realtext.length()));
			}
		}
	}

}
