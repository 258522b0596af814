/*
 * Content part of a list item, created by TextListItem after its label.
 */
package com.peldato.gui.export.content.text;

public class TextListContent extends TextElement {

	//-------------------------------------------------------------------------
	public TextListContent() {
		super(LIST_CONTENT);
	}
}
