package com.peldato.gui.feature;

/**
 * setEditable returns Type so calls can be chained on the implementor.
 */
public interface EditableEnabled<Type> {

	/**
	 * Sets a value wether the value of the Object is editable (or modifiable)
	 * @param editable TRUE if editable, otherwise FALSE
	 * @return itself
	 */
	public Type setEditable(boolean editable);
}
