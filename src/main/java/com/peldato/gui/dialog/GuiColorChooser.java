/*
 * Shows a modal dialog around a Swing color chooser and returns the picked color only when the
 * dialog ends with OK; otherwise the result is null.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;

import java.awt.Color;

import javax.swing.JColorChooser;

public class GuiColorChooser extends GuiDialog {
	JColorChooser colorChooser;
	
	public GuiColorChooser() {
		super();
		this.setTitleTitle(77479);
		this.setTitleText(77478);
		
		colorChooser = new JColorChooser();
		this.add(colorChooser);
		this.pack();
		
		addButton(GuiButton.OK_ACTION_ID);
		addButton(GuiButton.CANCEL_ACTION_ID);
			
		this.setModal(true);
	}

	/**
	 * Preselects startColor, blocks while the modal dialog is open, then reads the chooser;
	 * cancelling or closing yields null.
	 */
	public Color chooseColor(Color startColor) {
		
		colorChooser.setColor(startColor);
		
		setVisible(true);
		
		if (hasExitValue(GuiButton.OK_ACTION_ID)) {
			return colorChooser.getColor();
		}
		
		return null;
	}
}
