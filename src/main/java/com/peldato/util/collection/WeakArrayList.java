/*
 * Keeps weak references in an ArrayList under the instance lock. add and remove first purge
 * cleared references, while contains and referenceList just skip them.
 */
package com.peldato.util.collection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Array backed WeakList. Elements are compared by identity; collected entries are dropped on
 * every change and never returned.
 */
public class WeakArrayList<E> implements WeakList<E> {

	private final List<WeakReference<E>> references = new ArrayList<WeakReference<E>>();

	public synchronized boolean contains(Object element) {
		for(WeakReference<E> ref: references) {
			// Compares by identity, not equals, so contains(null) is always false.
			if(ref.get()==element && element!=null)
				return true;
		}
		return false;
	}

	public synchronized boolean add(E element) {
		// Purging on each add keeps the list from growing with dead references. add(null) stores
		// an already cleared reference, which the next change removes, so null is never returned.
		removeCollected();
		return references.add(new WeakReference<E>(element));
	}

	public synchronized boolean remove(Object element) {
		removeCollected();
		for(Iterator<WeakReference<E>> it = references.iterator(); it.hasNext(); ) {
			// Removes only the first entry that holds this very object.
			if(it.next().get()==element) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/**
	 * @return a strong snapshot of the live elements in insertion order
	 */
	public synchronized List<E> referenceList() {
		List<E> list = new ArrayList<E>(references.size());
		for(WeakReference<E> ref: references) {
			E element = ref.get();
			if(element!=null)
				list.add(element);
		}
		return list;
	}

	/**
	 * Iterates over a snapshot, so elements may be added or removed while iterating.
	 */
	public Iterator<E> iterator() {
		// The snapshot is taken under the lock, but iteration itself is not.
		return referenceList().iterator();
	}

	private void removeCollected() {
		for(Iterator<WeakReference<E>> it = references.iterator(); it.hasNext(); ) {
			if(it.next().get()==null)
				it.remove();
		}
	}
}
