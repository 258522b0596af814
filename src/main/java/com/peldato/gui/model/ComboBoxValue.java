/*
 * Wraps a combo box value together with its model. The int constructor sets indexed, and the
 * Object constructor clears it, so callers can tell which form was given.
 */
package com.peldato.gui.model;

public class ComboBoxValue extends ValueWrapper
{
	MultiValueModel model;
	boolean indexed;
	
	public ComboBoxValue(Object value, MultiValueModel model)
	{
		super(value);
		
		this.model = model;
		this.indexed = false;
	}
	
	public ComboBoxValue(int value, MultiValueModel model)
	{
		super(value);
		
		this.model = model;
		this.indexed = true;
	}
	
	public MultiValueModel getModel()
	{
		return model;
	}

	public boolean isIndexed()
	{
		return indexed;
	}
}
