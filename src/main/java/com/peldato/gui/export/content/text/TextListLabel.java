/*
 * Label part of a list item, made by TextListItem ahead of its content.
 */
package com.peldato.gui.export.content.text;

public class TextListLabel extends TextElement {

	//-------------------------------------------------------------------------
	public TextListLabel() {
		super(LIST_LABEL);
	}
}
