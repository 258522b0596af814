/*
 * Callback that receives the model whose values changed.
 */
package com.peldato.gui.model;

public interface MultiValueListener<Type>
{
	public void valuesChanged(MultiValueModel<Type> changedModel);

}
