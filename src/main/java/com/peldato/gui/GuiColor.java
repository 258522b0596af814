/*
 * Color that may carry a second selection color. getSelectionColor falls back to a darker shade of
 * the base color when no selection color has been set.
 */
package com.peldato.gui;

import java.awt.Color;

public class GuiColor extends Color {
	protected Color selection;
	
	public GuiColor(int r, int g, int b) {
		super(r, g, b);
	}
	
	public GuiColor(int r, int g, int b, int sr, int sg, int sb) {
		super(r, g, b);
		setSelectionColor(sr, sg, sb);
	}
	
	public GuiColor setSelectionColor(int r, int g, int b) {
		selection = new Color(r, g, b);
		return this;
	}
	
	public Color getSelectionColor() {
		if (selection == null)
			return darker();
		return selection;
	}

}
