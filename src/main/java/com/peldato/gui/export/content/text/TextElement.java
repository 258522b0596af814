/*
 * Base of every text element: it fixes the "text" prefix for all subclasses and adds colour
 * attributes.
 */
package com.peldato.gui.export.content.text;

import com.peldato.gui.export.content.core.CoreColor;
import com.peldato.gui.export.content.core.CoreElement;

public class TextElement extends CoreElement implements TextConstants {
	public static final String	PREFIX	= "text";

	protected TextElement(String name) {
		super(PREFIX, name);
	}

	/**
	 * CoreColor.createColor turns the colour string into a value before storage. getColor below
	 * reads the attribute back with no conversion here.
	 */
	public CoreElement setColor(String name, String color) {
		setAttribute(name, CoreColor.createColor(color));
		return this;
	}

	public String getColor(String name) {
		return getAttribute(name);
	}
}
