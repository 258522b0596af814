package com.peldato.gui.layout;

/**
 * Simple GuiPanel featuring the BorderLayout.
 * 
 */
public class GuiBorderPanel extends GuiPanel{
	
	/**
	 * Constructor.
	 */
	public GuiBorderPanel() {
		// All children are laid out by GuiBorderLayout.
		super(new GuiBorderLayout());
	}
}
