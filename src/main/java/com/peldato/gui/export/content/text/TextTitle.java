/*
 * Heading block with a numeric level attribute. AUTO_LEVEL, 0, is the value the no-argument
 * constructor stores.
 */
package com.peldato.gui.export.content.text;

public class TextTitle extends TextBlock {

	public static final String	LEVEL			= "level";
	//-------------------------------------------------------------------------
	public static final int		AUTO_LEVEL		= 0;
	public static final int		MAX_LEVEL		= 6;
	//-------------------------------------------------------------------------
	public static float			INCREASE		= 0.12f;

	//-------------------------------------------------------------------------
	/**
	 * Creates a text title with auto detect level
	 */
	public TextTitle() {
		this(AUTO_LEVEL);
	}

	//-------------------------------------------------------------------------
	public TextTitle(int level) {
		super(TITLE);
		// Both constructors store a level, so the fallback in getLevel shows only when no level
		// attribute is present.
		setAttribute(LEVEL, level);
	}

	//-------------------------------------------------------------------------
	public TextTitle setLevel(int level) {
		setAttribute(LEVEL, level);
		return this;
	}

	public int getLevel() {
		// Without a level attribute this returns MAX_LEVEL + 1, that is 7, one past the highest
		// level.
		return getAttribute(LEVEL, MAX_LEVEL + 1);
	}
}
