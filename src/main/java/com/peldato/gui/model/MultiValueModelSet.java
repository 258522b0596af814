/*
 * Values are the included models' values followed by those of a private extension model. Mutators
 * write to the extension, and any change in an inclusion or the extension rebuilds the list in
 * valuesChanged. The set listens weakly, and addInclusion ignores models already included.
 */
package com.peldato.gui.model;

import java.util.ArrayList;

public class MultiValueModelSet extends MultiValueModel implements MultiValueListener
{
	ArrayList<MultiValueModel> inclusions = new ArrayList<MultiValueModel>();
	MultiValueModel extension = new MultiValueModel();
	
	public MultiValueModelSet()
	{
		extension.addMultiValueListener(this);
	}

	public MultiValueModelSet(MultiValueModel inclusion)
	{
		this();
		
		addInclusion(inclusion);
	}
	
	public void	addInclusion(MultiValueModel inclusion)
	{
		if(inclusions.contains(inclusion))
		{
			return;
		}
		
		inclusions.add(inclusion);
		inclusion.addMultiValueListener(this);
		
		valuesChanged(inclusion);
	}

	@Override
	public void setValues(Object[] newValues)
	{
		extension.setValues(newValues);
	}
	

	public void addValue(Object value)
	{
		extension.addValue(value);
	}

	public void removeValue(Object value)
	{
		extension.removeValue(value);
	}

	public void removeAllValues()
	{
		extension.removeAllValues();
	}

	/**
	 * The rebuild fires once for the clear, once per inclusion and once for the extension, and it
	 * drops null elements.
	 */
	public void valuesChanged(MultiValueModel model)
	{
		super.removeAllValues();
		
		for(MultiValueModel inclusion: inclusions)
		{
			addAll(inclusion.getValues());
		}
		
		addAll(extension.getValues());
	}
}
