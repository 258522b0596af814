package com.peldato.gui.model;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiLabelComponent;
import com.peldato.gui.tools.LRUList;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.KeyValuePair;

import java.util.ArrayList;

/**
 * Each time the model changes, records the current values of the added components as one entry in
 * a 10-entry LRU list.
 */
public class MultiHistoryHandler implements MultiValueListener
{
	protected MultiValueModel model;
	protected ArrayList<KeyValuePair> values = new ArrayList<KeyValuePair>();
	protected LRUList list = new LRUList(10);
	
	public MultiHistoryHandler(MultiValueModel model)
	{
		this.model = model;

		// The registration is weak by default, so this handler must be referenced elsewhere to
		// keep receiving changes.
		model.addMultiValueListener(this);
	}
	
	public void addComponent(GuiLabelComponent component)
	{
		values.add(new KeyValuePair(component.getResourceString(), component.getGuiComponent()));
	}
	
	public void addComponent(int label, GuiComponent component)
	{
		values.add(new KeyValuePair(new ResourceString(label), component));
	}

	/**
	 * The recorded value sets, newest first; each is an Object[] in the order the components were
	 * added.
	 */
	public LRUList getList()
	{
		return list;
	}

	/**
	 * The added components, each as a pair of its label and the component.
	 */
	public ArrayList<KeyValuePair> getValues()
	{
		return values;
	}

	public void valuesChanged(MultiValueModel value)
	{
		Object[] fields = new Object[values.size()];
		
		for (int i = 0; i < values.size(); i++)
		{
			KeyValuePair kv = values.get(i);
			Object syncValue = ((GuiComponent) kv.getValue()).synchronizeValue();
			// Fields keep the order in which the components were added.
			fields[i] = syncValue;
		}
		
		list.add(fields);
	}
}
