/*
 * Stores only an image id and asks the default ResourcePool for a new icon each time getIcon is
 * called.
 */
package com.peldato.resource;

import javax.swing.Icon;

/**
 * An image handle by id.
 */
public class ResourceImage
{
	private final int resourceId;

	public ResourceImage(int resourceId)
	{
		this.resourceId = resourceId;
	}

	/**
	 * The icon of the id, never null.
	 */
	public Icon getIcon()
	{
		return ResourcePool.getInstance().getImageIcon(resourceId);
	}
}
