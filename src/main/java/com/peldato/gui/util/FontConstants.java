/*
 * Swaps the font family of every look-and-feel font default for Dialog in one pass.
 */
package com.peldato.gui.util;

import java.awt.Font;
import java.util.Collections;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Font constants of the EW components.
 */
public class FontConstants {

	/** Family name of the proportional font. */
	public static final String EW_FONT_PROP = Font.DIALOG;

	/**
	 * Installs the proportional font into every font entry of the UIManager defaults, keeping
	 * each entry's style and size. Call it after the look and feel is set.
	 */
	public static void setDefaultFonts() {
		// The keys are copied first, because the loop writes into the defaults.
		for (Object key : Collections.list(UIManager.getDefaults().keys())) {
			Object value = UIManager.get(key);
			// Only FontUIResource values are replaced, so fonts the application put in as plain
			// Font stay as they are.
			if (value instanceof FontUIResource) {
				Font font = (Font) value;
				// The new font is again a FontUIResource, so it is still treated as a
				// look-and-feel default.
				UIManager.put(key, new FontUIResource(EW_FONT_PROP, font.getStyle(), font.getSize()));
			}
		}
	}
}
