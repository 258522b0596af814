/*
 * Base panel for one wizard page; subclasses override the validity check and the enter and leave
 * hooks the dialog calls.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.layout.GuiLayout;
import com.peldato.gui.layout.GuiPanel;

public class GuiWizardStep extends GuiPanel {

	private GuiWizardDialog dialog;
	
	public GuiWizardStep(GuiLayout properties) {
		super( properties );
	}
	
    void setDialog( GuiWizardDialog dialog ) {
    	this.dialog = dialog;
    }
    
    public boolean isValidStep() {
    	return true;
    }
	
	/**
	 * Needs addStep to have set the dialog first.
	 */
	public void validateStep() {
		dialog.setEnabled( this, isValidStep() );
	}
	
	protected void stepEnter() {
	}
	
	protected void stepLeave() {
	}

}
