package com.peldato.gui.feature;

/**
 * Marker interface.
 */
public interface MarkerEnabled extends Feature
{
}
