/*
 * Lets a step's validity be rechecked so the dialog's buttons follow it.
 */
package com.peldato.gui.dialog;

public interface GuiWizardValidator {

	void validateStep( GuiWizardStep step );
		
}
