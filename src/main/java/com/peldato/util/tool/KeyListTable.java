/*
 * Keeps two parallel lists in which index i of the names pairs with index i of the values. put,
 * get and the index accessors all rely on that pairing. Lookups are linear indexOf searches using
 * equals.
 */
package com.peldato.util.tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Name to value table that keeps the insertion order and gives index access to the values.
 */
public class KeyListTable implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> keys = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	/**
	 * A known name keeps its position and gets the new value.
	 * @return the previous value or null
	 */
	public Object put(String key, Object value) {
		// For example, put("a",1), put("b",2), put("a",3) leaves the names [a,b] and the values
		// [3,2], and the third call returns 1.
		int index = keys.indexOf(key);
		if(index<0) {
			keys.add(key);
			values.add(value);
			return null;
		}
		return values.set(index, value);
	}

	public Object get(Object key) {
		int index = keys.indexOf(key);
		// An unknown name and a name stored with a null value both give null.
		return index<0 ? null : values.get(index);
	}

	public int size() {
		return keys.size();
	}

	public Object getKeyAt(int index) {
		return keys.get(index);
	}

	public Object getValueAt(int index) {
		return values.get(index);
	}

	/**
	 * One name=value pair per line.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < keys.size(); i++) {
			sb.append(keys.get(i)).append('=').append(values.get(i)).append('\n');
		}
		return sb.toString();
	}
}
