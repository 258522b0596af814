package com.peldato.gui.layout;

import java.awt.BorderLayout;

/**
 * GuiBorderLayout wraps a BorderLayout. It is the default layout of every GuiComponent.
 * 
 */
public class GuiBorderLayout extends BorderLayout implements GuiLayout {
	
	/**
	 * Constructor. 
	 */
	public GuiBorderLayout() {
		// No gaps between the regions.
		super();
	}
}
