/*
 * Border panel holding a JColorChooser that exposes the chosen color as a single value. setValue
 * ignores null and keeps the current color, while setEditable toggles the chooser's enabled flag.
 */
package com.peldato.gui;

import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.util.model.SingleValue;

import java.awt.Color;

import javax.swing.JColorChooser;

public class GuiColorPanel extends GuiBorderPanel implements SingleValue<Color> {
	JColorChooser colorChooser = new JColorChooser();
	
	public GuiColorPanel() {
		add(colorChooser);
	}

	public void setEditable(boolean editable) {
		colorChooser.setEnabled(editable);
	}

	@Override
	public void setValue(Color color) {
		if (color!= null)
			colorChooser.setColor(color);
		
	}

	@Override
	public Color getValue() {
		return colorChooser.getColor();
	}

}
