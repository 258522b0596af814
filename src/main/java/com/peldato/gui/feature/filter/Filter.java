package com.peldato.gui.feature.filter;

import com.peldato.gui.feature.Feature;

/**
 * Filter to remove illegal Model Values
 */
public interface Filter<Type> extends Feature
{
	/**
	 * Return false to reject a value. FilteredValueModel then replaces it with null.
	 */
	public boolean accept(Type key);
}
