/*
 * Walks an LRUList from its last index down to 0, reading each element with getWithoutUsage. The
 * start index comes from size() at construction.
 */
package com.peldato.gui.tools;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class LRUReverseIterator
implements Iterator
{
    LRUList lruList;
    /**
     * The constructor always replaces this with size() - 1. For an empty list that is -1, so
     * hasNext is false at once.
     */
    int cursor = Integer.MAX_VALUE;

    public LRUReverseIterator(LRUList anLRUList)
    {
        lruList = anLRUList;
        cursor = lruList.size() - 1;
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    public boolean hasNext()
    {
        return rangeCheck();
    }

    public Object next()
    {
        if (rangeCheck())
        {
            Object result = lruList.getWithoutUsage(cursor);
            cursor--;
            return result;
        }
        throw new NoSuchElementException();
    }

    private boolean rangeCheck()
    {
        // Only the lower bound is checked here, because the start was already taken from size().
        return cursor >= 0;
    }

}
