/*
 * Asks the user to confirm a deletion in a modal dialog with a comment area and Delete and Cancel
 * buttons. The static entry point builds the dialog, shows it, and packs the pressed action and
 * the comment text into a result object that callers query with isDelete.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiTextArea;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;

public class GuiDeletionDialog extends GuiDialog {

	private static final long serialVersionUID = 1L;

	public interface ExitAction {
		GuiActionId Delete = GuiButton.DELETE_ACTION_ID;
		GuiActionId Cancel = GuiButton.CANCEL_ACTION_ID;
	}

	private GuiTextArea commentTextArea;

	private GuiButton deleteButton;
	private GuiButton cancelButton;

	public GuiDeletionDialog() {
		super();
		this.setTitleTitle(97692);
		this.setTitleText(97691);
		init();
		this.setModal(true);
		this.pack();
	}

	/**
	 * setVisible(true) on the modal dialog blocks until it is hidden, so getResult then reads the
	 * exit action recorded by the button press.
	 */
	public static GuiDeletionDialogResult requestDeletionConfirmationFromUser() {
		return new GuiDeletionDialog().showDeletionDialog().getResult();
	}

	/**
	 * Each button's action is given the dialog itself as GuiActionListener, and the inherited
	 * doAction stores the exit value and hides the dialog.
	 */
	private void init() {
		this.deleteButton = createButton(ExitAction.Delete);
		this.cancelButton = createButton(ExitAction.Cancel);

		this.commentTextArea = new GuiTextArea(3, 30);

		this.add(commentTextArea);

		this.getButtonPanel().add(deleteButton);
		this.getButtonPanel().add(cancelButton);
	}

	public GuiDeletionDialog showDeletionDialog() {
		this.setVisible(true);
		return this;
	}

	private GuiDeletionDialogResult getResult() {
		return new GuiDeletionDialogResult(this.getExitValue().getActionId(), commentTextArea.getValue());
	}

	private GuiButton createButton(GuiActionId actionId) {
		return new GuiButton(new GuiAction(actionId, this));
	}

	/**
	 * A non-static inner class, so each result keeps a reference to its dialog; hasComment only
	 * checks for null, so an empty text still counts as a comment.
	 */
	public class GuiDeletionDialogResult {
		private GuiActionId exitActionId;
		private String comment;

		public GuiDeletionDialogResult(GuiActionId exitActionId, String comment) {
			this.exitActionId = exitActionId;
			this.comment = comment;
		}

		public boolean hasComment() {
			return this.comment != null;
		}

		public String getComment() {
			return comment;
		}

		public GuiActionId getExitActionId() {
			return exitActionId;
		}

		public boolean hasActionId(GuiActionId actionId) {
			return this.exitActionId.equals(actionId);
		}

		public boolean isDelete() {
			return hasActionId(ExitAction.Delete);
		}
	}

}
