package com.peldato.gui.export.content;

import com.peldato.gui.export.content.core.CoreDocument;

/**
 * A generic transformer of a document into some output artifact.
 */
public interface ContentTransformer {
  /**
   * Return code indicating if this transformer transformed succesful or not.
   */
  public static final int OK = 0, ERROR = -1;
  /**
   * Default name of the output.
   */
  public static final String OUTPUT = "output";

  /**
   * Transform or parse or view .... the document into some artifact.
   * @param document the input to process
   * @param output the stream for the output
   * @throws ContentTransformException if the transformation was not successful
   */
  public void transform(CoreDocument document, ContentOutputStream output) throws ContentTransformException;

}
