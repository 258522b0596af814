/*
 * Value holding one item that can be read and replaced.
 */
package com.peldato.gui.util.model;

public interface SingleValue<Type> extends Value<Type>
{
    void setValue(Type value);
    Type getValue();
}
