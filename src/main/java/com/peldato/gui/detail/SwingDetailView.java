package com.peldato.gui.detail;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Every method has a default, so an implementation overrides only what it needs. By default
 * viewToContent returns its argument unchanged, areAllMandatoryFieldsSet is true, and
 * contentToView and clear do nothing.
 */
public interface SwingDetailView<Content> {

	// ==============================================================================
	// View <--> Content bindings
	// ==============================================================================
	
	default public void contentToView(Content content) { }
	
	// ==============================================================================
	
	default public Content viewToContent(Content content) { return content; }
	
	// ==============================================================================
	
	default public void clear() { }
	
	// ==============================================================================
	// View configuration  for different modes
	// ==============================================================================
	
	/**
	 * How to render the view
	 */
	default public JComponent buildView() { return new JPanel(); }
	
	// ==============================================================================

	/**
	 * Check if all mandatory fields are set.
	 * In particular mandatory fields are those to be filled in a form in order to bring the verification
	 * of the form's content to the end with success.
	 */
	default public boolean areAllMandatoryFieldsSet() { return true; }
	
	// ==============================================================================

	/**
	 * Configuration for the view
	 */
	default public SwingDetailView<Content> setupCreationBehavior() { return this; }
	
	// ==============================================================================
	
	/**
	 * Configuration for the view
	 */
	default public SwingDetailView<Content> setupEditingBehavior() { return this; }
	
	// ==============================================================================
	
	/**
	 * Configuration for the view
	 */
	default public SwingDetailView<Content> setupShowBehavior() { return this; }
	
}
