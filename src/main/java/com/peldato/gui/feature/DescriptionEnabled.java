/*
 * Adds no methods to Feature; implementing it only marks a type.
 */
package com.peldato.gui.feature;

public interface DescriptionEnabled extends Feature {
}
