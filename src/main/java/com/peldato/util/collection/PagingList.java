package com.peldato.util.collection;

import java.util.List;

/**
 * One page of rows of a larger result.
 */
public interface PagingList<E> extends List<E> {
}
