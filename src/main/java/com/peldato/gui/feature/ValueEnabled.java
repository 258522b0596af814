package com.peldato.gui.feature;

/**
 * This Interface is empty to act as a marker interface. 
 */
public interface ValueEnabled 
extends Feature
{
}
