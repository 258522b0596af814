package com.peldato.gui.feature;

/**
 * Marker interface.
 */
public interface SearchEnabled extends Feature
{
}
