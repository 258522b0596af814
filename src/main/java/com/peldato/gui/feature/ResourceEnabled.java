/*
 * Feature for setting a ResourceString text, returning T for call chaining.
 */
package com.peldato.gui.feature;

import com.peldato.resource.ResourceString;

public interface ResourceEnabled<T> extends Feature
{
	public T setResource(ResourceString text);
}
