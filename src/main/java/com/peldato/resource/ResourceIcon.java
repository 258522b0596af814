/*
 * ImageIcon built from the image that the default-locale ResourcePool holds for an id, or from the
 * blank image when there is none.
 */
package com.peldato.resource;

import javax.swing.ImageIcon;

/**
 * The icon of an image id, loaded when it is created.
 */
public class ResourceIcon extends ImageIcon
{
	private static final long serialVersionUID = 1L;

	public ResourceIcon(int iconId)
	{
		super(ResourcePool.getInstance().getImage(iconId));
	}
}
