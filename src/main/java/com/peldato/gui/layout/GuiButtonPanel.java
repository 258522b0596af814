/*
 * Builds a button bar with a thin gray rule on top (left out in compact mode) and a grid-bag panel
 * of buttons below it. Buttons are made from action ids bound to the stored default handler.
 * addButton places the standard ids (yes, ok, no, cancel, close, cancel all) in fixed cells, so
 * their order does not depend on when they are added. Other buttons take rising cells in the order
 * they are added. findButton, setFocusAtGuiActionId and setButtonEnabled all find buttons by
 * scanning the grid panel's direct children and the actions each button holds.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.util.GuiUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Panel for button arrangements.
 * 
 */

public class GuiButtonPanel extends GuiBorderPanel {

	private Dimension DEF_DIM = new Dimension(100, 36);
	private Dimension DEF_LINE_DIM = new Dimension(1, 3);

	private GuiGridBagPanel buttons = new GuiGridBagPanel();
	/**
	 * Next cell for a button that is not a standard one. It starts at 3 because cell 0 holds the
	 * check box and cells 1 and 2 hold yes and ok. For example, the first two other buttons land
	 * in cells 3 and 4.
	 */
	private int index = 3;
	/**
	 * May be null. It is bound to an action only when that action is created, so a later
	 * setHandler call affects only buttons added afterwards.
	 */
	private GuiActionListener handler = null;

	public GuiGridBagPanel getPanel() {
		return buttons;
	}

	public GuiButtonPanel() {
		this(null);
	}

	public GuiButtonPanel(GuiActionListener handler) {
		this(handler, false);
	}

	public GuiButtonPanel(GuiActionListener handler, boolean compactMode) {
		this.handler = handler;

		if (!compactMode) {
			JLabel line = new JLabel();
			// A one-pixel top border on a 1 by 3 label draws a horizontal rule across the panel.
			line.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
			line.setMinimumSize(DEF_LINE_DIM);
			line.setMaximumSize(DEF_LINE_DIM);
			line.setPreferredSize(DEF_LINE_DIM);

			add(line, BorderLayout.NORTH);
		}

		add(buttons, BorderLayout.CENTER);

		setMinimumSize(DEF_DIM);
		setPreferredSize(DEF_DIM);
	}

	public GuiAction addButton(GuiActionId actionId) {
		GuiAction action = createAddAction(actionId, handler);
		return addButton(action);
	}

	public GuiAction addButton(GuiAction action) {
		GuiButton button = new GuiButton(action);
		addButton(button, action.getActionId());
		return action;
	}

	// add and create button
	public GuiButton addCreateButton(GuiActionId actionId) {
		GuiAction action = createAddAction(actionId, handler);

		GuiButton button = new GuiButton(action);
		addButton(button, actionId);
		return button;
	}

	/**
	 * Sets a check box into the first cell, before all buttons.
	 */
	public void setCheckBox(GuiCheckBox chk_box) {
		buttons.add(chk_box, buttons.cell(0, 0));
	}

	/**
	 * Adds a new button.
	 */
	public void addButton(GuiButton button, GuiActionId actionId) {
		
		// Standard ids keep fixed cells. If cancel and then ok are added, ok still sits in cell 2
		// ahead of cancel in cell 99.
		if (actionId.equals(GuiButton.YES_ACTION_ID))
			buttons.add(button, buttons.cell(1, 0));
		
		else if (actionId.equals(GuiButton.OK_ACTION_ID))
			buttons.add(button, buttons.cell(2, 0));
		
		else if (actionId.equals(GuiButton.NO_ACTION_ID))
			buttons.add(button, buttons.cell(98, 0));
		
		else if (actionId.equals(GuiButton.CANCEL_ACTION_ID))
			buttons.add(button, buttons.cell(99, 0));
		
		else if (actionId.equals(GuiButton.CLOSE_ACTION_ID))
			buttons.add(button, buttons.cell(100, 0));
		
		else if (actionId.equals(GuiButton.CANCEL_ALL_ACTION_ID)) {
			buttons.add(button, buttons.cell(101, 0));
		
		} else {
			// other buttons are placed in the order they are added
			buttons.add(button, buttons.cell(index++, 0));
		}
	}

	/**
	 * Gets the current default action handler.
	 */
	public GuiActionListener getHandler() {
		return handler;
	}

	/**
	 * Sets the default action handler.
	 */
	public void setHandler(GuiActionListener handler) {
		this.handler = handler;
	}

	/**
	 * Sets the focus at a component designated by the given action id.
	 */
	public boolean setFocusAtGuiActionId(GuiActionId actionId) {
		final GuiButton button = findButton(actionId);

		if (button != null) {
			GuiUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					button.getWrappedComponent().requestFocus();
				}
			});
		}
		// True means only that a button was found. Focus is requested through a queued Runnable,
		// not during this call.
		return button != null;
	}

	/**
	 * Looks for a button with given action id. Returns the button or null if
	 * none is found.
	 */
	public GuiButton findButton(GuiActionId actionId) {
		// Returns the first button that holds a matching action. Components nested inside other
		// children are not searched.
		for (int i = 0; i < buttons.getComponentCount(); i++) {
			Component element = buttons.getComponent(i);

			if ((element != null) && (element instanceof GuiButton)) {
				GuiButton btn_act = (GuiButton) element;
				Iterator<GuiAction> iter = btn_act.getGuiActions().iterator();

				while (iter.hasNext()) {
					GuiAction action = iter.next();

					if (actionId.equals(action)) {
						return btn_act;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Sets a button (GuiAction) with a given GuiActionId enabled or disabled.
	 */
	public void setButtonEnabled(GuiActionId actionId, boolean enabled) {
		// Keeps scanning after a match, so every action with this id is set, on every button that
		// holds one.
		Component[] comps = buttons.getComponents();
		for (int idx1 = 0; idx1 < comps.length; idx1++) {
			if (comps[idx1] instanceof GuiButton) {
				for (GuiAction action : ((GuiButton) comps[idx1]).getGuiActions()) {
					if (action.equals(actionId)) {
						action.setEnabled(enabled);
					}

				}
			}
		}

	}

}
