/*
 * Simplest SingleValue implementation: it keeps one reference in a field, starts with null when
 * built without an argument, and setValue replaces the stored reference.
 */
package com.peldato.gui.util.model;

public class SingleValueAdapter<Type> implements SingleValue<Type>
{
    private Type value;
    
    public SingleValueAdapter()
    {
        this(null);
    }
    
    public SingleValueAdapter(Type value)
    {
        setValue(value);
    }

    @Override
    public void setValue(Type value)
    {
        this.value = value;
    }

    @Override
    public Type getValue()
    {
        return this.value;
    }
}
