/*
 * Ordered list of values that notifies its listeners after mutations. Listeners are held either
 * strongly or through a WeakReference, and silent mode suppresses all notices. Serialization
 * writes only the strong listeners. getValueForKey resolves a key loosely, and removeValue(Type)
 * relies on it.
 */
package com.peldato.gui.model;

import com.peldato.gui.util.model.MultiValue;
import com.peldato.util.container.KeyValuePair;
import com.peldato.util.container.Value2StringPair;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MultiValueModel<Type> implements MultiValue<Type>, Iterable<Type>, Serializable
{

	/**
	 * getValueList hands out this live list, and changes made through it fire nothing.
	 */
	protected List<Type> values = new ArrayList<Type>();

	/**
	 * Holds listeners directly or wrapped in WeakReference, in registration order.
	 */
	private List<Object> listeners = new ArrayList<Object>();
	
	/**
	 * Turning this off does not fire, so listeners miss the changes made while it was on.
	 */
	private boolean silentMode = false;
	
	/**
	 * Writes the fields through putFields so that listeners is replaced by the strong subset,
	 * because WeakReference is not Serializable. Each strong listener must itself be serializable.
	 */
	private void writeObject(final ObjectOutputStream out) throws IOException
	{
		// Weak listeners are not written; strong listeners are kept.
		final List<Object> strong = new ArrayList<Object>();
		for (final Object item : listeners)
		{
			if (!(item instanceof WeakReference))
			{
				strong.add(item);
			}
		}
		final ObjectOutputStream.PutField fields = out.putFields();
		fields.put("values", values);
		fields.put("listeners", strong);
		fields.put("silentMode", silentMode);
		out.writeFields();
	}
	
	
	public MultiValueModel()
	{
	}

	public MultiValueModel(final Type... values)
	{
		setValues(values);
	}

	public MultiValueModel(final List<Type> values)
	{
		setValues(values);
	}

	@Override
	public Object[] getValues()
	{
		return values.toArray(new Object[values.size()]);
	}
	
	public List<Type> getValueList()
	{
		return values;
	}
	
	/**
	 * Out-of-range indexes give null instead of an exception.
	 */
	public Type getValue(final int i)
	{
		if (i >= 0 && i < values.size())
		{
			return values.get(i);
		}
		
		return null;
	}

	/**
	 * An out-of-range index changes nothing but still fires.
	 */
	public void setValue(final int index, final Type element)
	{
		if (index >= 0 && index < values.size())
		{
			values.set(index, element);
		}
		
		fireValuesChanged();		
	}

	/**
	 * Null elements are dropped, and a null array just clears the list; this fires once.
	 */
	@Override
	public void setValues(final Type... newValues)
	{
		values.clear();
		
		if (newValues != null)
		{
			for (final Type newValue : newValues)
			{
				if (newValue != null)
				{
					values.add(newValue);
				}
			}
		}
		
		fireValuesChanged();
	}

	/**
	 * Unlike the array form, this keeps null elements, and it fires once through addValues.
	 */
	public void setValues(final Collection<Type> listi)
	{
		values.clear();
		addValues(listi);
	}

	public void addValue(final Type value)
	{
		values.add(value);
		fireValuesChanged();
	}

	/**
	 * index may equal the size to append; any other out-of-range index is ignored, but the method
	 * still fires.
	 */
	public void addValueAt(final int index, final Type value)
	{
		if (index >= 0 && index <= values.size())
		{
			values.add(index, value);
		}

		fireValuesChanged();
	}

	public void addValues(Collection<Type> listi)
	{
		if (listi != null)
		{
			values.addAll(listi);
		}
		
		fireValuesChanged();

	}

	/**
	 * A bad index throws from the list before anything fires.
	 */
	public void removeValue(final int index)
	{
		values.remove(index);
		fireValuesChanged();
	}

	/**
	 * Removes the element that getValueForKey finds, which may differ from value but match it
	 * loosely; it fires even if nothing was removed.
	 */
	public void removeValue(final Type value)
	{
		values.remove(getValueForKey(value));
		fireValuesChanged();
	}

	public void removeAllValues()
	{
		values.clear();
		fireValuesChanged();
	}

	public void swapValues(final int index1, final int index2)
	{
		final Type keep = values.get(index1);

		values.set(index1, values.get(index2));
		values.set(index2, keep);

		fireValuesChanged();
	}

	public int getSize()
	{
		return values.size();
	}

	public int indexOf(final Type value)
	{
		return values.indexOf(value);
	}

	public boolean contains(final Type value)
	{
		return indexOf(value) != -1;
	}

	/**
	 * Any earlier registration is removed first, so a listener is held once, either weakly or
	 * strongly.
	 */
	public void addMultiValueListener(MultiValueListener listener, boolean weak)
	{
		removeMultiValueListener(listener);
		
		if (weak)
		{
			listeners.add(new WeakReference(listener));
		}
		else
		{
			listeners.add(listener);
		}
	}

	/**
	 * Registers weakly, so the caller must keep its own reference or the listener may be collected
	 * and stop receiving notices.
	 */
	public void addMultiValueListener(MultiValueListener listener)
	{
		addMultiValueListener(listener, true);	
	}

	/**
	 * Matches by identity, for direct entries and weak ones alike, walking backwards so that
	 * removals do not skip entries.
	 */
	public void removeMultiValueListener(MultiValueListener listener)
	{
		for (int i = listeners.size() - 1; i >= 0; i--)
		{
			Object item = listeners.get(i);
			
			if (item == listener || (item instanceof WeakReference) && ((WeakReference) item).get() == listener)
			{
				listeners.remove(i);
			}
		}
	}

	/**
	 * Collected weak entries are skipped but stay in the list. A listener must not add or remove
	 * listeners while it is notified, since the list iterator would throw
	 * ConcurrentModificationException.
	 */
	public void fireValuesChanged()
	{
		if(silentMode)
			return;
		
		for (Object listener : listeners)
		{
			if (listener instanceof WeakReference)
			{
				listener = ((WeakReference) listener).get();
			}
			
			if (listener != null)
			{
				((MultiValueListener) listener).valuesChanged(this);
			}
		}
	}

	/**
	 * Skips null elements and fires once after all are added.
	 */
	public void addAll(Collection<Type> elements)
	{
		for (Type element : elements)
		{
			if (element != null)
			{
				values.add(element);
			}
		}
		
		fireValuesChanged();
	}

	public void addAll(Type[] elements)
	{
		for (final Type element : elements)
		{
			if (element != null)
			{
				values.add(element);
			}
		}
		
		fireValuesChanged();
	}

	@Override
	public Iterator<Type> iterator()
	{
		return values.iterator();
	}

	@Override
	public String toString()
	{
		final StringBuffer result = new StringBuffer(getSize() * 50);
		String delim = "";

		result.append('[');
		
		for (final Object value : values)
		{
			result.append(delim);
			delim = ",";

			if (value == null)
			{
				result.append("null");
			}
			else
			{
				result.append(value.toString());
			}
		}

		result.append(']');

		return result.toString();
	}

	public boolean isSilentMode() {
		return silentMode;
	}

	public void setSilentMode(boolean silentMode) {
		this.silentMode = silentMode;
	}
	
	/**
	 * Searches from the end, so the last match wins. The tests are equality in either direction,
	 * then equal toString, then a Value2StringPair whose text equals value, then a KeyValuePair
	 * whose key equals value. For example, "3" finds Integer 3 through toString. value must be
	 * non-null once any non-null element is met.
	 */
	public Type getValueForKey(Object value)
	{
		for(int i=getSize()-1; i>=0; i--)
		{
			Type modelValue = getValue(i);
			if(null!=modelValue)
			{
				if(value.equals(modelValue) || modelValue.equals(value))
				{
					return modelValue;
				}
				else if (value.toString().equals(modelValue.toString()))
				{
					return modelValue;
				}
				else if (modelValue instanceof Value2StringPair && 
							value.equals(((Value2StringPair)modelValue).toString()))
				{
					return modelValue;
				}
				else if (modelValue instanceof KeyValuePair && 
						value.equals(((KeyValuePair)modelValue).getKey()))
				{
					return modelValue;
				}
			}
		}
		
		return null;
	}
}
