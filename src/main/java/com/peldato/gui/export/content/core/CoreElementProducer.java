package com.peldato.gui.export.content.core;

/**
 * Defines the requirements for a content producer returning a content element
 * to be added to a content document
 */
public interface CoreElementProducer {

   /** Returns a element to be rendered and added to the main stream of a
    *  content */
   CoreElement produceElement();
}
