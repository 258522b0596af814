/*
 * Holds a single replaceable value and orders wrappers by the values they carry.
 */
package com.peldato.gui.model;

/**
 * A <code>ValueWrapper</code> is a proxy for the real object to show.
 */
public class ValueWrapper implements Comparable {
	protected Object wrapped;
	
	public ValueWrapper(Object ofValue) {
		setWrappedValue(ofValue);
	}
	
	public Object getWrappedValue() {
		return wrapped;
	}
	
	public void setWrappedValue(Object wrapped) {
		this.wrapped = wrapped;
	}
	
	/**
	 * Unwraps nested wrappers on both sides, then uses the first value's own compareTo if it is
	 * Comparable, otherwise compares the two toString results.
	 */
	protected int compare(Object o1, Object o2) {
		while(o1 instanceof ValueWrapper) o1 = ((ValueWrapper)o1).getWrappedValue();
		while(o2 instanceof ValueWrapper) o2 = ((ValueWrapper)o2).getWrappedValue();
		
		if (o1 instanceof Comparable) return ((Comparable)o1).compareTo(o2);

		return o1.toString().compareTo(o2.toString());
	}

	public @Override int compareTo(Object obj) {
		return compare(this, obj);
	}
}
