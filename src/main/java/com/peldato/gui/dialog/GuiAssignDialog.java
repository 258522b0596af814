package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.layout.GuiAssignPanel;
import com.peldato.gui.table.GuiTable;

import java.util.List;

import javax.swing.JLabel;

public class GuiAssignDialog<T> extends GuiValueDialog {

	GuiAssignPanel assignPanel;

	public GuiAssignDialog() {

		this.setModal(true);
		setDisplayMode(DisplayMode.EDIT);
	}

	public GuiAssignDialog<T> setAssignPanel(GuiAssignPanel assignPanel) {

		this.assignPanel = assignPanel;
		setContentPane(assignPanel);
		return this;
	}

	/**
	 * Creates the panel lazily, with an empty source and assigned table, and installs it as content
	 * pane, so the value setters work even if setAssignPanel was never called.
	 */
	public GuiAssignPanel getAssignPanel() {

		if (assignPanel == null) {
			assignPanel = new GuiAssignPanel().setSourceTable(new JLabel(), new GuiTable()).setAssignedTable(new JLabel(), new GuiTable());
			setContentPane(assignPanel);
		}
		return assignPanel;
	}

	public GuiAssignDialog<T> setSourceValues(List<T> sourceValues) {

		getAssignPanel().setSourceValues(sourceValues);
		return this;
	}

	public GuiAssignDialog<T> setAssignedValues(List<T> assignedValues) {

		getAssignPanel().setAssignedValues(assignedValues);
		return this;
	}

	/**
	 * Blocks until the modal dialog closes; true only if it was closed by OK.
	 */
	public boolean editAssignedValues() {

		setVisible(true);
		return this.hasExitValue(GuiButton.OK_ACTION_ID);
	}


	public List<T> getAssignedValues() {

		// The cast is unchecked; element types are not verified here.
		return (List<T>) getAssignPanel().getAssignedValues();
	}


}
