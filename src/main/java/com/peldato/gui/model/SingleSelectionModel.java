/*
 * Model with one selected value, plus shared constants: an action id for selection events and two
 * placeholder pairs with a null value, one with a resource message text and one with an empty
 * resource string.
 */
package com.peldato.gui.model;

import com.peldato.gui.event.GuiActionId;
import com.peldato.resource.ResourceMessage;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.Value2StringPair;

public interface SingleSelectionModel<Type>
{
	public final GuiActionId SELECTION_ACTION = new GuiActionId(91505);
	
	public final Value2StringPair NO_SELECTION =
		new Value2StringPair(
				null, 
				new ResourceMessage(
						73533, 
						new Object[] {new ResourceString(72898)}));
	
	public final Value2StringPair EMPTY_SELECTION = new Value2StringPair(null, new ResourceString(""));

	public void setSelectedValue(Type value);

	public Type getSelectedValue();

}
