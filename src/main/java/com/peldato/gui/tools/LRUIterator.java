/*
 * Walks an LRUList from index 0 upward, reading each element with getWithoutUsage. remove() is not
 * supported.
 */
package com.peldato.gui.tools;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class LRUIterator implements Iterator
{
    LRUList lruList;
    int cursor = 0;

    public LRUIterator(LRUList anLRUList)
    {
        lruList = anLRUList;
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
            cursor++;
            return result;
        }
        throw new NoSuchElementException();
    }

    private boolean rangeCheck()
    {
        // Reads size() on every call, so the end follows the list's current size rather than a
        // value fixed at creation.
        return cursor < lruList.size();
    }

}
