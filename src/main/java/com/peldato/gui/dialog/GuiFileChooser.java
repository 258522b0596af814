/*
 * Wraps a file chooser panel in a modal dialog with one approve button, chosen by the caller, and
 * a cancel button. showDialog blocks until the dialog is hidden and reports whether an action
 * other than cancel ended it; the chosen files are then read from the panel.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiFileChooserPanel;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;

import java.awt.Component;
import java.io.File;

public class GuiFileChooser extends GuiDialog {

	/**
	 * Public aliases of shared action ids, e.g. OPEN or SAVE to pass as the approve action to the
	 * constructor.
	 */
	public static GuiActionId OPEN = GuiButton.OPEN_ACTION_ID;
	public static GuiActionId SAVE = GuiButton.SAVE_ACTION_ID;
	public static GuiActionId CANCEL = GuiButton.CANCEL_ACTION_ID;
	public static GuiActionId SELECTION = GuiComponent.SELECT_ACTION;

	GuiFileChooserPanel fileChooserPanel = new GuiFileChooserPanel();

	public GuiFileChooser(GuiActionId approveActionId) {
		this(null, approveActionId);
	}

	public GuiFileChooser(Component parent, GuiActionId approveActionId) {
		super(parent);
		add(fileChooserPanel);

		addButton(approveActionId);
		addButton(CANCEL);

		setModal(true);
	}

	public boolean showDialog() {
		setVisible(true);

		// False when no action was recorded or it was cancel; any other recorded action, such as
		// the approve button, gives true.
		return (getExitValue() != null) && !hasExitValue(CANCEL);
	}

	public File getSelectedFile() {
		return fileChooserPanel.getSelectedFile();
	}

	public File[] getSelectedFiles() {
		return fileChooserPanel.getSelectedFiles();
	}

	public GuiFileChooserPanel getFileChooserPanel() {
		return fileChooserPanel;
	}

	@Override
	public void doAction(GuiAction action) {

		// Cancel hides the dialog first; every action then also goes to the inherited doAction,
		// which records it and hides the dialog.
		if (action.hasActionId(CANCEL)) {
			setVisible(false);
		}
		super.doAction(action);
	}

	/**
	 * Manual demo: prints the current file on each selection event, then the final choice or an
	 * abort message once the modal dialog closes.
	 */
	public static void main(String... args) throws Exception {

		GuiFileChooser gfc = new GuiFileChooser(OPEN);
		gfc.setSize(600, 400);

		gfc.getFileChooserPanel().createAddAction(GuiFileChooserPanel.SELECTION_ACTION, new GuiActionListener() {
			@Override
			public void doAction(GuiAction action) {
				System.out.println("selection=" + gfc.getSelectedFile());
			}
		});

		if (gfc.showDialog()) {
			System.out.println("SELECTION=" + gfc.getSelectedFile());
		} else {
			System.out.println("SELECTION ABORTED");
		}
	}

}
