/*
 * Modal dialog whose middle panel is a font panel; chooseFont preselects the start font and
 * returns the panel's font only after OK, otherwise null.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiFontPanel;

import java.awt.Font;

public class GuiFontChooser extends GuiDialog {

	 GuiFontPanel fontPanel;

	public GuiFontChooser() {
		super();
		this.setTitleTitle(77444);
		this.setTitleText(77445);
		
		fontPanel = new GuiFontPanel();
		// Replaces the default middle panel, so the font panel sits between the title banner and
		// the buttons.
		this.setContentPane(fontPanel);
		
		addButton(GuiButton.OK_ACTION_ID);
		addButton(GuiButton.CANCEL_ACTION_ID);
			
		this.setModal(true);
	}

	public Font chooseFont(Font startFont) {
		
		fontPanel.setValue(startFont);
		
		setVisible(true);
		
		if (hasExitValue(GuiButton.OK_ACTION_ID)) {
			return fontPanel.getValue();
		}
		
		return null;
	}
}
