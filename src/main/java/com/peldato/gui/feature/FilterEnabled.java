/*
 * Contract for a component holding filters it can replace, extend, list, remove and test for.
 */
package com.peldato.gui.feature;

import com.peldato.gui.feature.filter.Filter;

public interface FilterEnabled extends Feature {

	public void setFilter(Filter filter);

	public void addFilter(Filter filter);

	public Filter[] getFilters();

	public void removeFilter(Filter filter);

	public void removeAllFilters();

	public boolean hasFilters();

}
