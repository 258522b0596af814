/*
 * Feature for setting a ResourceIcon, returning T so calls can be chained.
 */
package com.peldato.gui.feature;

import com.peldato.resource.ResourceIcon;

public interface IconEnabled<T> extends Feature
{
	public T setIcon(ResourceIcon icon);
}
