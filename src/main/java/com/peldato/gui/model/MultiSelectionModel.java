/*
 * Selection model extended to read and set several selected values at once.
 */
package com.peldato.gui.model;

public interface MultiSelectionModel<Type> extends SingleSelectionModel<Type>
{
	public Object[] getSelectedValues();

	public void setSelectedValues(Type[] values);

}
