/*
 * Block-level text element with alignment and background attributes, set through chained
 * accessors. It can hold nested blocks. Subclasses pass their own element name to the protected
 * constructor; the public constructor uses BLOCK.
 */
package com.peldato.gui.export.content.text;

import java.util.Vector;

public class TextBlock extends TextElement {

	public static final String ALIGN = "align";
	//-------------------------------------------------------------------------
	public static final String LEFT = "left";
	public static final String CENTER = "center";
	public static final String RIGHT = "right";
	//-------------------------------------------------------------------------
	public static final String BLOCK = "block";
	//-------------------------------------------------------------------------
	public static final String BACKGROUND = "background";

	//-------------------------------------------------------------------------
	public TextBlock() {
		this(BLOCK);
	}

	protected TextBlock(String name) {
		super(name);
	}

	public TextBlock setAlign(String align) {
		setAttribute(ALIGN, align);
		return this;
	}

	public String getAlign() {
		return getAttribute(ALIGN);
	}

	public TextBlock setBackground(String color) {
		// Goes through TextElement.setColor, so the value passes through CoreColor.createColor
		// before it is stored.
		setColor(BACKGROUND, color);
		return this;
	}

	public String getBackground() {
		return getColor(BACKGROUND);
	}

	public TextBlock addLines(Vector text) {
		// A null vector adds nothing. Otherwise each entry becomes its own child block through
		// toString, so ["a", "b"] yields two nested blocks. A null entry throws
		// NullPointerException.
		if (text != null)
			for (int t = 0; t < text.size(); t++)
				addElement(new TextBlock().addText(text.get(t).toString()));
		return this;
	}
}
