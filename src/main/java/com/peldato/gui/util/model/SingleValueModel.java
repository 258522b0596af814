/*
 * Lets a component be given a SingleValue to use as its model.
 */
package com.peldato.gui.util.model;

public interface SingleValueModel<Type>
{
    public void setModel( SingleValue<Type> model );
}
