/*
 * Contract with a single method that gives the text id a value stands for.
 */
package com.peldato.resource;

/**
 * A value that stands for a text id, e.g. an enum constant shown in a table cell.
 */
public interface ResourceItem
{
	int getResourceId();
}
