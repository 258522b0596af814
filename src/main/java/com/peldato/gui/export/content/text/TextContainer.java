/*
 * Container for text content, created through CoreContainer with the "text" prefix and the fixed
 * name "container".
 */
package com.peldato.gui.export.content.text;

import com.peldato.gui.export.content.core.CoreContainer;

public class TextContainer extends CoreContainer implements TextConstants {
	public static final String	PREFIX	= "text";

	public TextContainer() {
		super(PREFIX, "container");
	}
}
