/*
 * Swing DocumentFilter that trims inserted and replacing text before it reaches the document, so
 * typing and pasting both respect the limit.
 */
package com.peldato.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps a document at no more than maxLength characters. Text that does not fit is cut to the
 * room left. A maxLength of 0 or less means no limit.
 */
public class MaximumLengthDocumentFilter extends DocumentFilter {

	private int maxLength;

	public MaximumLengthDocumentFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
		// An insert removes nothing, so the room is measured against the whole current length.
		super.insertString(fb, offset, limit(fb, 0, string), attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		// The replaced characters make room for the new text.
		super.replace(fb, offset, length, limit(fb, length, text), attrs);
	}

	/**
	 * Cuts the text to the room left, e.g. max 80, 75 present and 0 removed leave 5 characters.
	 */
	private String limit(FilterBypass fb, int removedLength, String text) {
		if (maxLength <= 0 || text == null) {
			return text;
		}
		int room = maxLength - (fb.getDocument().getLength() - removedLength);
		// A document already at or over the limit, e.g. one filled before the filter was set, gets
		// nothing added.
		if (room <= 0) {
			return "";
		}
		// For a replace, e.g. max 10 with 8 characters present and 3 replaced, room is 10 - 5 = 5,
		// so "abcdef" is cut to "abcde".
		return text.length() > room ? text.substring(0, room) : text;
	}
}
