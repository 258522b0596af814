/*
 * Presents a sorted copy of another MultiValueModel's values: it listens to the source and,
 * whenever the source or the sorter list changes, re-reads the source values, sorts them with
 * every sorter and publishes the result. The sorters form a priority chain in which the first
 * sorter decides first and later ones only break ties.
 */
package com.peldato.gui.feature.sorter;

import com.peldato.gui.feature.SorterEnabled;
import com.peldato.gui.model.MultiValueListener;
import com.peldato.gui.model.MultiValueModel;

import java.util.ArrayList;
import java.util.Arrays;

public class SortedValueModel extends MultiValueModel implements MultiValueListener, SorterEnabled 
{
	private ArrayList<Sorter> sorters = new ArrayList<Sorter>();
	protected MultiValueModel modelToSort;
	
	public SortedValueModel(MultiValueModel model) 
	{
		setModel(model);
	}

	public void setModel(MultiValueModel model) 
	{
		if (modelToSort!=null)
			modelToSort.removeMultiValueListener(this);
		modelToSort = model;
		modelToSort.addMultiValueListener(this);
		valuesChanged(modelToSort);
	}
	
	public void setSorter(Sorter sorter) 
	{
		sorters.clear();
		addSorter(sorter);
	}

	/**
	 * A null sorter is not added, but the values are still re-sorted.
	 */
	public void addSorter(Sorter sorter) 
	{
		if(sorter != null)
			sorters.add(sorter);
		valuesChanged(modelToSort);
	}

	public Sorter[] getSorters() {
		return sorters.toArray(new Sorter[sorters.size()]);
	}

	public void removeSorter(Sorter Sorter) {
		sorters.remove(Sorter);
		valuesChanged(modelToSort);
	}

	public void removeAllSorters() {
		sorters.clear();
		valuesChanged(modelToSort);
	}

	public boolean hasSorters() {
		return sorters.size() > 0;
	}

	
	/**
	 * Requires a non-null model; with no sorters the source order is republished unchanged.
	 */
	public void valuesChanged(MultiValueModel model) 
	{
		Object locValues[] = model.getValues();
		// Arrays.sort on objects is stable, so each later pass keeps the earlier order among equal
		// elements; with sorters [byName, byDate], equal names end up ordered by date.
		Sorter[] sorters = getSorters();
		// sort by the last sorter first so the first sorter has the highest priority
		for(int i=sorters.length-1; i>=0; i--)
			Arrays.sort(locValues, sorters[i]);
		setValues(locValues);
	}
}
