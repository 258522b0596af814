/*
 * List contract over weakly held elements: membership, add, remove and iteration.
 */
package com.peldato.util.collection;

/**
 * A list that holds its elements through weak references. Iteration skips collected elements.
 */
public interface WeakList<E> extends Iterable<E> {

	public boolean contains(Object element);

	public boolean add(E element);

	public boolean remove(Object element);
}
