/*
 * Feature exposing a component's label as a ResourceString.
 */
package com.peldato.gui.feature;

import com.peldato.resource.ResourceString;

public interface LabelEnabled extends Feature 
{
	public ResourceString getLabel();
}
