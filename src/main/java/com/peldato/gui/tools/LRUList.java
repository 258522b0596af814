/*
 * Keeps recently used items in an ArrayList in order of use: add moves or inserts an item at the
 * front and trims the tail to the capacity.
 */
package com.peldato.gui.tools;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Bounded list of the most recently used items. Index 0 holds the most recent item; an item
 * beyond the capacity, the least recently used one, is dropped.
 */
public class LRUList implements Iterable
{
    ArrayList list = new ArrayList();
    int capacity;

    public LRUList(int capacity)
    {
        this.capacity = capacity;
    }

    /**
     * Puts the item first. An equal item already in the list is moved, not added twice.
     */
    public void add(Object item)
    {
        // remove uses equals and drops at most one entry, since add never leaves duplicates. For
        // example, adding a to [c, b, a] gives [a, c, b].
        list.remove(item);
        list.add(0, item);
        // With capacity 2, adding d to [c, b] gives [d, c, b] and then [d, c].
        while (list.size() > capacity)
        {
            list.remove(list.size() - 1);
        }
    }

    public int indexOf(Object item)
    {
        return list.indexOf(item);
    }

    public void clear()
    {
        list.clear();
    }

    public int size()
    {
        return list.size();
    }

    /**
     * Reads by index without counting as use, so the order is left as it is.
     */
    public Object getWithoutUsage(int index)
    {
        return list.get(index);
    }

    public Iterator iterator()
    {
        return new LRUIterator(this);
    }

}
