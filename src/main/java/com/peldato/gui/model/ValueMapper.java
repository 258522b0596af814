package com.peldato.gui.model;

/**
 * A <code>ValueMapper</code> is the interface for mapping an object to something else.
 */
public interface ValueMapper {
	/**
	 * @param forKeyValue - the source object value
	 * @return the mapped object
	 */
	public Object getMappedValue(Object forKeyValue);
}
