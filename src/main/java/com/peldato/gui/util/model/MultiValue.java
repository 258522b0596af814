/*
 * Value that takes several items as varargs and returns them as an Object array.
 */
package com.peldato.gui.util.model;

public interface MultiValue<Type> extends Value<Type>
{
    public void setValues( Type... value );
    
    public Object[] getValues();
}
