package com.peldato.gui.export.content.core;

/**
 * A collection of constants of the basic content model.
 */
public interface CoreConstants {

   /** The prefix of the core model in XML */
   String PREFIX = "core";

   /**
    * Element names; CoreElement prefixes each with PREFIX and "-", so COLOR becomes "core-color".
    */
   String CONTAINER = "container";
   String DOCUMENT = "document";
   String PAGE_FORMAT = "pageFormat";
   String COLOR = "color";
   String UNIT = "unit";
   String SIZE = "size";
   String RECTANGLE = "rectangle";
   String MARGIN = "margin";
}
