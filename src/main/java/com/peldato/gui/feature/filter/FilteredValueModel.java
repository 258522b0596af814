/*
 * Presents a filtered view of another MultiValueModel: it listens to the source and, on each
 * source or filter change, recomputes its values by running every source value through the
 * filters. Rejected entries become null instead of being removed, so the result keeps the source's
 * length and positions. Filter changes are also announced to registered ChangeListeners.
 */
package com.peldato.gui.feature.filter;

import com.peldato.gui.feature.FilterEnabled;
import com.peldato.gui.model.MultiValueListener;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.util.collection.WeakArrayList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FilteredValueModel extends MultiValueModel implements MultiValueListener, FilterEnabled {

	/**
	 * An entry survives only if every filter accepts it; with no filters the source values pass
	 * through unchanged.
	 */
	private ArrayList<Filter<?>> filters = new ArrayList<Filter<?>>();
	protected MultiValueModel modelToFilter;
	private WeakArrayList<ChangeListener> filterListener = new WeakArrayList<ChangeListener>();
	
	public FilteredValueModel(MultiValueModel model) 
	{
		setModel(model);
	}

	public FilteredValueModel(MultiValueModel model, Filter filter) 
	{
		// The filter is added before any model is set; addFilter's recompute meets a null model
		// and returns early, and setModel then does the real pass.
		addFilter(filter);
		setModel(model);
	}
	
	public FilteredValueModel(MultiValueModel model, ArrayList<Filter> filter, boolean addListener) 
	{
		addFilters(filter);
		if(addListener)
			setModel(model);
		else
		{
			// Without the listener the view is computed once here and does not follow later source
			// changes.
			modelToFilter= model;
			valuesChanged(modelToFilter);
		}
	}
	
	private void addFilters(List<Filter> filter) 
	{
		if(filter != null)
		for (Filter<?> filter2 : filter) {
			addFilter(filter2);
		}
	}

	public void setModel(MultiValueModel model) 
	{
		if (modelToFilter!=null)
		  modelToFilter.removeMultiValueListener(this);
		modelToFilter = model;
		modelToFilter.addMultiValueListener(this);
		valuesChanged(modelToFilter);
	}
	
	public void setFilter(Filter filter) {
		filters.clear();
		addFilter(filter);
	}

	public void addFilter(Filter filter) {
		if(filter != null)
			filters.add(filter);
		valuesChanged(modelToFilter);
		fireFilterListener();
	}

	/**
	 * Returns the internal list itself, so changes made through it skip the recompute and the
	 * listener notification.
	 */
	public List<Filter<?>> getFilterList()
	{
		return filters;
	}
	
	public Filter<?>[] getFilters() {
		return filters.toArray(new Filter[filters.size()]);
	}

	public void removeFilter(Filter filter) 
	{
		if(filter != null)
			filters.remove(filter);
		valuesChanged(modelToFilter);
		fireFilterListener();
	}

	public void removeAllFilters() {
		filters.clear();
		valuesChanged(modelToFilter);
		fireFilterListener();
	}

	public boolean hasFilters() {
		return filters.size() > 0;
	}
	
	public void valuesChanged(MultiValueModel model) 
	{
		if(model == null)
			return;
		Object locValues[] = model.getValues();
		Filter[] aFilters = getFilters();
		for(int i=0; i<locValues.length; i++)
	    {
			Object value = locValues[i];
			// The loop stops at the first rejecting filter, and a source value already null passes
			// through untested; e.g. values [a, b] with a filter rejecting b give [a, null].
			for (int f = 0; value!=null && f < aFilters.length; f++) 
			{
				if ( !aFilters[f].accept(value) )
				{
					value = null;
					locValues[i] = null;
				}
			}
	    }
		setValues(locValues);
	}
	
	public void addFilterListener(ChangeListener listener)
	{
		filterListener.add(listener);
	}
	
	public void removeFilterListener(ChangeListener listener)
	{
		filterListener.remove(listener);
	}
	
	protected void fireFilterListener()
	{
		ChangeEvent evt = new ChangeEvent(this);
		ChangeListener list;
		for (Iterator<ChangeListener> iter = filterListener.iterator(); iter.hasNext(); )
		{
			list = iter.next();
			if (list != null)
				list.stateChanged(evt);
		}
	}

}
