/*
 * List block named LIST. Its children are items passed through addItem to addElement.
 */
package com.peldato.gui.export.content.text;

public class TextList extends TextBlock {

	//-------------------------------------------------------------------------
	public TextList() {
		super(LIST);
	}

	//-------------------------------------------------------------------------
	public TextList addItem(TextListItem item) {
		addElement(item);
		return this;
	}
}
