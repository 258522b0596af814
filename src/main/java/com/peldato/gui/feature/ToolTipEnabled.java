/*
 * Feature for setting a ResourceString tooltip and reading the tooltip back as a string.
 */
package com.peldato.gui.feature;

import com.peldato.resource.ResourceString;

public interface ToolTipEnabled<T> extends Feature 
{
	public T setToolTip(ResourceString tooltip);
	
	public String getToolTip();
}
