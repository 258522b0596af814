/*
 * Shows a DetailPanel in a modal dialog with save, cancel and close buttons, then turns the way
 * the user left it into a DetailDialogResult. showDialog blocks until the dialog is hidden and
 * reads the panel through a new result. In New or Edit mode it then checks mandatory fields,
 * content validity and the optional create or update function, and calls itself again whenever the
 * user should keep editing. The panel's view mode drives both the visible buttons and the titles,
 * so setViewMode here keeps dialog and panel in step. Setters return this so a dialog can be
 * configured in one chain before showDialog.
 */
package com.peldato.gui.detail;

import com.peldato.gui.GuiButton;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.exception.GuiExceptionHandler;
import com.peldato.resource.ResourceString;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * DP keeps the caller's concrete panel type, while this class itself only uses the panel as a
 * DetailPanel<Content>.
 */
public class DetailDialog<DP extends DetailPanel<Content>, Content> extends GuiDialog {
	
	private static final long serialVersionUID = 1L;
	
	// ==============================================================================
	// Attribute definitions
	// ==============================================================================
	
	private DP detailPanel;
	private GuiButton saveButton;
	private GuiButton cancelButton;
	private GuiButton closeButton;

	// ==============================================================================
	// Functional interface definitions
	// ==============================================================================
	
	public interface ActionId {
		/**
		 * Aliases for the shared button ids, so DetailDialogResult compares the exit id against
		 * the same values the buttons carry.
		 */
		GuiActionId Cancel = GuiButton.CANCEL_ACTION_ID;
		GuiActionId Close = GuiButton.CLOSE_ACTION_ID;
		GuiActionId Save = GuiButton.SAVE_ACTION_ID;
	}
	
	@FunctionalInterface
	public interface UpdateFunction<Content> {
		/**
		 * Called on save in Edit mode with the read content and the panel's comment, which is null
		 * when the comment area has no value; throwing marks the save as failed and lets the user
		 * retry or cancel.
		 */
		void apply(Content content, String comment) throws Exception;
	}
	
	@FunctionalInterface
	public interface CreateFunction<Content> {
		/**
		 * Called on save in New mode; whatever it throws is caught in showDialog.
		 */
		void apply(Content content) throws Exception;
	}
	
	
	// ==============================================================================
	// Constructor definitions
	// ==============================================================================
	
	public DetailDialog(DP detailPanel) {
		// The panel is stored before init and enableButtonsAccordingViewMode, because the latter
		// reads the panel's view mode; the buttons must also exist before that call.
		this.detailPanel = detailPanel; 
		add(detailPanel);
		init();
		enableButtonsAccordingViewMode();
		// Modality makes setVisible(true) in showDialog block until the dialog is closed, which is
		// why showDialog can read the result on the very next line.
		setModal(true);
		pack();
	}
	
	// ==============================================================================
	
	private void init() {
		// Each button's action is bound to this dialog, and the order of adding is the order in
		// the button panel.
		saveButton = createButton(ActionId.Save);
		cancelButton = createButton(ActionId.Cancel);
		closeButton = createButton(ActionId.Close);
		getButtonPanel().add(saveButton);
		getButtonPanel().add(cancelButton);
		getButtonPanel().add(closeButton);
	}
	
	// ==============================================================================
	// Size definitions  
	// ==============================================================================
	
	public DetailDialog<DP, Content> setHeight(int height) {
		// Only the height is replaced and the current preferred width kept: a preferred 300x200
		// with setHeight(450) becomes 300x450, and pack resizes the window to it.
		Dimension size = getPreferredSize();
		size.height = height;
		setPreferredSize(size);
		pack();
		return this;
	}
 	
	// ==============================================================================
	
	public DetailDialog<DP, Content> setWidth(int width) {
		// Mirror of setHeight for the width; the current preferred height is kept.
		Dimension size = getPreferredSize();
		size.width = width;
		setPreferredSize(size);
		pack();
		return this;
	}
	
	// ==============================================================================
	// Detail panel 
	// ==============================================================================
	
	protected DetailPanel<Content> getPanel() {
		return detailPanel;
	}

	// ==============================================================================
	// Modal management   
	// ==============================================================================
	
	private boolean continueEditingOnFail = true;
	/**
	 * When false, a failed read or a failed create or update ends the dialog as cancelled without
	 * asking the user.
	 */
	public DetailDialog<DP, Content> setContinueEditingInvalidContent(boolean continueEditInvalidContent) {
		this.continueEditingOnFail = continueEditInvalidContent;
		return this;
	}
	
	// ==============================================================================
	
	public DetailDialogResult<Content> showDialog() {
		// Set dialog's titles
		setTitlesAccordingViewMode();
		detailPanel.revalidate();
		// Let the panel define the size of the dialog
		Insets insets = getInsets();
		// Panel defaults describe the content, so the dialog's insets are added: a default width
		// of 500 with left and right insets of 8 gives setWidth(516). Without a default, the
		// packed size is kept for that dimension.
		if (detailPanel.getDefaulWidth() != null) setWidth(insets.left + detailPanel.getDefaulWidth() + insets.right);
		if (detailPanel.getDefaulHeight() != null) setHeight(insets.top + detailPanel.getDefaulHeight() + insets.bottom);
		pack();
		// Show the dialog
		setVisible(true);
		// The result reads content, validity, comment and exit id at this moment, after the user
		// has closed the dialog.
		DetailDialogResult<Content> result = new DetailDialogResult<Content>(this);
		// Cancel and close skip every check and function.
		if (result.isExitActionCancel() || result.isExitActionClose()) return result;
		switch (getViewMode()) {
			case New: case Edit:
				// 1. Check if all mandatory fields are set
				if (!getPanel().areAllMandatoryFieldsSet()) {
					// The panel keeps what was typed, so the recursive call reopens the form as
					// the user left it, and each retry builds a fresh result.
					requestUserToFillMandatoryFields();
					return showDialog();
				}
				// 2. Has content been successfully read from user interface?
				if (!result.isValid()) {
					// The panel threw while reading content. A retry happens only when allowed and
					// the user says yes; otherwise the exit id is forced to Cancel, so callers see
					// a cancelled dialog although save was pressed.
					if (continueEditingOnFail && askUserForContinueEditing()) {
						return showDialog();
					}
					return result.setExitActionId(ActionId.Cancel);
				}
				// 3.  Any function to be apply (create or update) with the content as 
				//     argument validate successfully? If not, should user transactionally cancel all his input?
				try {
					// When no function matches the mode, the result is returned with
					// functionExecutedSuccessFully left false.
					if ((getViewMode() == DetailPanel.ViewMode.New) && hasCreateFunction()) { 
						getCreateFunction().apply(result.getContent());
						result.setFunctionExecutedSuccessFully(true);
					} else if ((getViewMode() == DetailPanel.ViewMode.Edit) && hasUpdateFunction()) {
						getUpdateFunction().apply(result.getContent(), result.getComment());
						result.setFunctionExecutedSuccessFully(true);
					}
					return result;
				} catch (Throwable th) {
					// Any Throwable from the function, errors included, is shown to the user with
					// the continue question; on refusal, or when retries are off, the result
					// becomes Cancel.
					if (continueEditingOnFail && askUserForContinueEditing(th)) {
						return showDialog();
					}
					return result.setExitActionId(ActionId.Cancel);
				}
			// View mode has nothing to save, so the result is returned as read.
			case View: return result;
			default: return result;
		}
	}
	
	// ==============================================================================
	
	private void requestUserToFillMandatoryFields() {
		// Only informs the user; showDialog reopens the dialog afterwards.
		GuiOptionPane.showInfoDialog(this, 
				70683,
				98221
		);
	}
		
	// ==============================================================================
	
	private boolean askUserForContinueEditing() {
		// A null throwable means the dialog shows only the continue question.
		return askUserForContinueEditing(null);
	}
	
	// ==============================================================================
	
	private boolean askUserForContinueEditing(Throwable th) { 
		
		// 1. Build message string 
		//   a) probably exception message, if regarded as sensible to forward to user
		//   b) mandatory continue question
		String message = "";
		if (th != null) {
			// The innermost cause goes through GuiExceptionHandler.checkMessage before it is
			// shown, and a blank line separates it from the question.
			message += GuiExceptionHandler.checkMessage(GuiExceptionHandler.getInnerThrowable(th));
			message += "\n\n";
		}
		message += new ResourceString(97952);
		ResourceString messageResourceString = new ResourceString(message);
		
		// True only when the user picks the yes button; any other way of closing counts as no.
		return GuiOptionPane.showConfirmDialog(
				this,
				97951,
				messageResourceString).hasActionId(GuiButton.YES_ACTION_ID);
	}
	
	// ==============================================================================
	// View mode management   
	// ==============================================================================
	
	protected void enableButtonsAccordingViewMode() {
		// New and Edit show save and cancel; View shows only close.
		switch (detailPanel.getViewMode()) {
			case New: setButtonsVisibilites(true, true, false); break;
			case Edit: setButtonsVisibilites(true, true, false); break;
			case View: setButtonsVisibilites(false, false, true); break;
		}
	}
	
	// ==============================================================================
	
	private void setButtonsVisibilites(boolean save, boolean cancel, boolean close) {
		saveButton.setVisible(save);
		cancelButton.setVisible(cancel);
		closeButton.setVisible(close);
	}
	
	// ==============================================================================
	
	private GuiButton createButton(GuiActionId actionId) {
		return new GuiButton(new GuiAction(actionId, this));
	}
	
	// ==============================================================================
	// View mode management   
	// ==============================================================================
	
	public DetailPanel.ViewMode getViewMode() {
		return detailPanel.getViewMode();
	}
	
	// ==============================================================================
	
	public DetailDialog<DP, Content> setViewMode(DetailPanel.ViewMode viewMode) {
		// Changes the panel's mode and refreshes the buttons; showDialog applies the titles again
		// from the current mode before showing.
		setTitlesAccordingViewMode();
		detailPanel.setViewMode(viewMode);
		enableButtonsAccordingViewMode();
		return this;
	}
	
	// ==============================================================================
	// Title management   
	// ==============================================================================
	
	public DetailDialog<DP, Content> setTitlesAccordingViewMode() {
		// Only modes with a configured id change the title or subtitle, otherwise the text already
		// set stays.
		DetailPanelTitles titles = detailPanel.getTitles();
		DetailPanel.ViewMode viewMode = detailPanel.getViewMode(); 
		if (titles.hasTitleResourceId(viewMode)) setTitleTitle(titles.getTitleResourceId(viewMode));
		if (titles.hasSubTitleResourceId(viewMode)) setTitleText(titles.getSubTitleResourceId(viewMode));
		return this;
	}
	
	// ==============================================================================
	// Create function management   
	// ==============================================================================
	
	private CreateFunction<Content> createFunction = null;
	public CreateFunction<Content> getCreateFunction() {
		return createFunction;
	}
	
	// ==============================================================================
	
	public boolean hasCreateFunction() {
		return getCreateFunction() != null;
	}
	
	// ==============================================================================
	
	public <Result> DetailDialog<DP, Content> setCreateFunction(CreateFunction<Content> function) {
		// Passing null removes the create function, so a save in New mode just returns the result.
		this.createFunction = function;
		return this;
	}
	
	// ==============================================================================
	// Update function management   
	// ==============================================================================
	
	private UpdateFunction<Content> updateFunction = null;
	public UpdateFunction<Content> getUpdateFunction() {
		return updateFunction;
	}
	
	// ==============================================================================
	
	public boolean hasUpdateFunction() {
		return getUpdateFunction() != null;
	}

	// ==============================================================================
	
	public <Result> DetailDialog<DP,Content> setUpdateFunction(UpdateFunction<Content> function) {
		// Passing null removes the update function, so a save in Edit mode just returns the
		// result.
		this.updateFunction = function;
		return this;
	}
	
}
