/*
 * Modal dialog that lets the user enter a rectangle through four integer fields, laid out as
 * label, x, "/", y, then label, width, "/", height, with OK and Cancel buttons.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.layout.GuiGridBagPanel;

import java.awt.Rectangle;

/**
 * Dialog um ein Rechteck zu bestimmen
 * 
 * 
 */
public class GuiRectangleDialog extends GuiDialog {
	GuiNumberIntegerField x, y, w, h;

	public GuiRectangleDialog() {
		setTitleTitle(77497);
		setTitleText(77496);
		GuiGridBagPanel panel = new GuiGridBagPanel(4);
		x = new GuiNumberIntegerField();
		x.setColumns(3);
		panel.add(new GuiLabel(77494));
		panel.add(x);
		panel.add(new GuiLabel("/"));
		y = new GuiNumberIntegerField();
		y.setColumns(3);
		panel.add(y);
		w = new GuiNumberIntegerField();
		w.setColumns(3);
		panel.add(new GuiLabel(77495));
		panel.add(w);
		panel.add(new GuiLabel("/"));
		h = new GuiNumberIntegerField();
		h.setColumns(3);
		panel.add(h);
		setContentPane(panel);
		setModal(true);
		addButton(GuiButton.OK_ACTION_ID);
		addButton(GuiButton.CANCEL_ACTION_ID);
		pack();
	}

	/**
	 * Pre-fills the fields from rect when one is given; with null, the earlier field values stay.
	 * It blocks until the modal dialog closes and builds a new Rectangle only when OK closed it,
	 * otherwise returning null.
	 */
	public Rectangle chooseRectangle(Rectangle rect) {
		if (rect != null) {
			x.setNumber(rect.x);
			y.setNumber(rect.y);
			w.setNumber(rect.width);
			h.setNumber(rect.height);
		}
		setVisible(true);
		if (hasExitValue(GuiButton.OK_ACTION_ID)) {
			return new Rectangle(x.getNumber().intValue(), y.getNumber().intValue(), w.getNumber().intValue(),
					h.getNumber().intValue());
		}
		return null;
	}
}
