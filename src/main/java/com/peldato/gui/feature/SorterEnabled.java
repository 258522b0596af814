/*
 * Contract for a component holding sorters it can replace, extend, list, remove and test for.
 */
package com.peldato.gui.feature;

import com.peldato.gui.feature.sorter.Sorter;

public interface SorterEnabled extends Feature {

	public void setSorter(Sorter Sorter);

	public void addSorter(Sorter Sorter);

	public Sorter[] getSorters();

	public void removeSorter(Sorter Sorter);

	public void removeAllSorters();

	public boolean hasSorters();

}
