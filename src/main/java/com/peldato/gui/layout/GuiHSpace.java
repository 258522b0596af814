/*
 * Blank component sized to zero width and five pixels height, serving as a spacer.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiComponent;

import java.awt.Dimension;

public class GuiHSpace extends GuiComponent {

	private static final Dimension DEV_HSPACE_SIZE = new Dimension(0, 5);
	
	public GuiHSpace() {
		setSize(DEV_HSPACE_SIZE);
	}
}
