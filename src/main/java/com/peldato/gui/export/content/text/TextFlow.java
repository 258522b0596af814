package com.peldato.gui.export.content.text;

/**
 * Base class for text elements that flow within their parent,
 * such as fonts, images and tables.
 */
public abstract class TextFlow extends TextElement {

	//-------------------------------------------------------------------------
	public TextFlow(String name) {
		// Public here, unlike the protected TextElement constructor, so any flow subclass can pass
		// its element name.
		super(name);
	}
}
