package com.peldato.gui.detail;

import com.peldato.gui.event.GuiActionId;

/**
 * Snapshot of the dialog state, taken once after the modal dialog closes. Only the dialog may
 * change the exit action or the success flag afterwards.
 */
public class DetailDialogResult<Content> {
	
	// ==============================================================================
	// Attribute definitions
	// ==============================================================================

	/**
	 * Dialog which has produced this result 
	 */	
	private DetailDialog<? extends DetailPanel<Content>, Content> dialog;
	
	/**
	 * The content the user has defined. 
	 * Maybe: null if not readable
	 */	
	private Content content = null;

	/**
	 * Stays null when the dialog has no panel, so isValid is then false.
	 */
	private Validity validity;

	private GuiActionId exitActionId;

	private String comment;
	
	/** 
	 * If the user has requested a create or update function and the function
	 * has been successfully executed. The function type trigger itself 
	 * an exception if a failure occurred
	 */
	private boolean functionExecutedSuccessFully = false;
	
	// ==============================================================================
	
	DetailDialogResult(DetailDialog<? extends DetailPanel<Content>, Content> dialog) {
		this.dialog = dialog;
		DetailPanel<Content> panel = dialog.getPanel();
		// A panel that throws InvalidPanelContentException leaves content null and marks the
		// result Invalid. Other exceptions propagate.
		if (panel != null) {
			try {
				this.content = panel.getContent();
				this.validity = Validity.Valid;
			} catch (InvalidPanelContentException e) {
				this.validity = Validity.Invalid;
			}
			// The comment is read even when the content could not be read.
			this.comment = panel.getComment(); 
		}
		// The exit action comes from the dialog's exit value; the dialog may later override it
		// with Cancel.
		this.exitActionId = dialog.getExitValue().getActionId();
	}
	
	// ==============================================================================

	/**
	 * Retrieves the dialog from which this result is produced from
	 */
	public DetailDialog<? extends DetailPanel<Content>, Content> getDialog() {
		return dialog;
	}
	
	// ==============================================================================

	/**
	 * Get the content which has been edited. 
	 * <b>Maybe</b> <code>null</code> if user interface has been not able to read out its values
	 */
	public Content getContent() {
		return content;
	}

	// ==============================================================================
	
	public Validity getValidity() {
		return validity;
	}
		
	// ==============================================================================
	
	public boolean isValid() {
		return getValidity() == Validity.Valid;
	}

	// ==============================================================================

	public boolean isExitActionCancel() {
		// Compares by equals against the dialog's action ids, which are the GuiButton ids.
		return getExitActionId().equals(DetailDialog.ActionId.Cancel);
	}
	
	// ==============================================================================
	
	public boolean isExitActionClose() {
		return getExitActionId().equals(DetailDialog.ActionId.Close);
	}
	
	// ==============================================================================
	
	public boolean isExitActionSave() {
		return getExitActionId().equals(DetailDialog.ActionId.Save);
	}
	
	// ==============================================================================
	
	public GuiActionId getExitActionId() {
		return exitActionId;
	}
	
	// ==============================================================================
	
	DetailDialogResult<Content> setExitActionId(GuiActionId exitActionId) {
		this.exitActionId = exitActionId;
		return this;
	}
	
	// ==============================================================================
	
	public boolean hasComment() {
		return comment != null;
	}
		
	// ==============================================================================
	
	public String getComment() {
		return comment;
	}
	
	// ==============================================================================
	
	public boolean isFunctionExecutedSuccessFully() {
		return functionExecutedSuccessFully;
	}
	
	// ==============================================================================
	
	DetailDialogResult<Content> setFunctionExecutedSuccessFully(boolean functionExecutedSuccessFully) {
		this.functionExecutedSuccessFully = functionExecutedSuccessFully;
		return this;
	}
	
	// ==============================================================================
	// Inner functional enum definitions
	// ==============================================================================

	public static enum Validity {
		Valid,
		Invalid
	}
	
}
