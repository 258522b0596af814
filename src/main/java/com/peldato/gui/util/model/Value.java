/*
 * Common base type of SingleValue and MultiValue; it declares no methods.
 */
package com.peldato.gui.util.model;

public interface Value<Type>
{
}
