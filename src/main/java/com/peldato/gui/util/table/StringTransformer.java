/*
 * Converts any object into a string, with the rule left to implementations.
 */
package com.peldato.gui.util.table;

public interface StringTransformer
{
	public String transform(Object object);
}
