package com.peldato.gui.export.content;

import com.peldato.gui.export.content.core.CoreContainer;

/**
 * Produce core elements to be processed by a transformer.
 */
public interface ContentProducer {
  /**
   * Produce the content for the <kbd>document</kbd>.
   * @param document the parent element for the content that will be added
   * @return CoreContainer with the produced content
   */
  public CoreContainer produceContent(CoreContainer document);
}
