/*
 * Acts as a split button whose main face shows the text and icon of the currently active button.
 * The arrow button on the east side opens a one-column popup listing the buttons added through
 * addButton. Choosing one there makes it active and hides the popup, and clicking the main face
 * clicks the active button. The first button added becomes active.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridLayout;
import com.peldato.gui.layout.GuiPopupMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class GuiComboButton extends GuiButton {
    private static final long serialVersionUID = -4038779843140007115L;

    GuiButton activeButton;
    GuiButton dropDownButton;
    GuiPopupMenu popup;

    public GuiComboButton() {
	dropDownButton = GuiArrowButton.create(SwingConstants.SOUTH);
	dropDownButton.addAction(new GuiAction() {
	    private static final long serialVersionUID = -3285827382970624166L;

	    @Override
	    public void doAction() {
		// Shows the popup directly below the left edge of this button.
		popup.show(GuiComboButton.this, 0, GuiComboButton.this.getHeight());
	    }
	});
	add(dropDownButton, BorderLayout.EAST);
	popup = new GuiPopupMenu();
	popup.setLayout(new GuiGridLayout(1));
	popup.setBorder(BorderFactory.createEmptyBorder());
    }

    public void addButton(final GuiButton button) {
	popup.add(button);
	button.addGuiActionListener(new GuiActionListener() {
	    @Override
	    public void doAction(GuiAction action) {
		setSelection(button);
		popup.setVisible(false);
	    }
	});
	// The first button added becomes active, so the face is never blank once a button exists.
	if (activeButton == null) {
	    setSelection(button);
	}
    }

    public void setSelection(GuiButton selection) {
	this.activeButton = selection;
	setText(activeButton.getText());
	setIcon(activeButton.getIcon());
    }

    @Override
    public void doAction() {
	// Forwards to the active button, so at least one button must have been added.
	activeButton.doClick();
    }

    @Override
    public Dimension getPreferredSize() {
	Dimension size = super.getPreferredSize();
	// Width is the popup's width plus the arrow's width, so the face fits the widest entry; height
	// stays as computed by the superclass.
	size.width = popup.getPreferredSize().width 
		+ dropDownButton.getPreferredSize().width;
	return size;
    }
}
