package com.peldato.gui.export;

/**
 * Descriptive interface used for providing 
 * an object with a descriptive ID and associated
 * description.
 *
 *
 */
public interface Descriptor  {
  /**
   * Get the minimalist descriptive ID for this descriptor.
   * @returns descriptor id
   */
  String getId();
  /**
   * Get the longer description for this
   * descriptor
   * @returns descriptor value
   */
  String getDescription();
}
