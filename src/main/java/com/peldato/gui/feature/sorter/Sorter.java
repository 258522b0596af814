/*
 * Comparator with no extra methods, used by SortedValueModel to order values.
 */
package com.peldato.gui.feature.sorter;

import java.util.Comparator;

public interface Sorter 
extends Comparator
{
}
