package com.peldato.gui.layout;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.feature.PopupMenuEnabled;

import java.awt.Component;

/**
 * Container für weitere Komponenten.
 */
public class GuiPanel extends GuiComponent implements PopupMenuEnabled {
	// ------------------------------------------------------------------------
	// CONSTRUCTOR
	// ------------------------------------------------------------------------
	/**
	 * Standard Constructor für den Fall, dass ein Panel keinen speziellen Layout
	 * Manager braucht.
	 */
	public GuiPanel() {
		
	}

	/**
	 * Constructor für den Fall, dass ein Panel einen speziellen Layout Manager
	 * braucht.
	 * 
	 * @param layout
	 *            GuiLayout Manager
	 */
	public GuiPanel(GuiLayout layout) {
		super(layout);
	}

	/**
	 * Insertion at an index is refused. Components can only be appended, with or without
	 * constraints.
	 */
	@Override
	public Component add(Component comp, int index) {
		throw new IllegalArgumentException("please use add(Component comp)");
	}

	/**
	 * Same rule for the constrained variant.
	 */
	@Override
	public void add(Component comp, Object constraints, int index) {
		throw new IllegalArgumentException("please use add(Component comp, Object constraints)");
	}
}
