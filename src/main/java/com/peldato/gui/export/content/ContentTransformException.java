/*
 * Checked exception declared by ContentTransformer.transform for a failed transformation, keeping
 * its message and cause.
 */
package com.peldato.gui.export.content;

public class ContentTransformException extends Exception {

  public ContentTransformException(String message, Exception cause)
  {
    super(message, cause);
  }

  private static long serialVersionUID = 365926532397883700L;
}
