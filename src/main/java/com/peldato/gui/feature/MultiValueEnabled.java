package com.peldato.gui.feature;

import com.peldato.gui.model.MultiValueModel;

/**
 * Multi-value components have multiple values that are displayed in the widget, e.g. items in a JList or rows in a JTable.
 */
public interface MultiValueEnabled<Type> extends ValueEnabled 
{

	/**
	 * Sets the model holding the displayed values, such as list items.
	 */
	public void setModel(MultiValueModel<Type> model);
	
	public MultiValueModel<Type> getModel();
}
