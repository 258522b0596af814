/*
 * Accepts a value when its string form equals the string form of the stored icon.
 */
package com.peldato.gui.feature.filter;

import javax.swing.Icon;

public class IconFilter implements Filter
{
	Icon icon = null;

	public IconFilter(Icon icon)
	{
		this.icon = icon;
	}

	public boolean accept(Object key)
	{		
		return key.toString().equals(icon.toString());
	}
}
