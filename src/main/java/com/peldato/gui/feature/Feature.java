/*
 * Empty base interface shared by many feature types, serving only as a common marker.
 */
package com.peldato.gui.feature;

public interface Feature 
{	
}
