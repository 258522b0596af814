package com.peldato.gui.export.content.core;

/**
 * Defines a content element able to contain further content elements
 */
public class CoreContainer extends CoreElement {

   /**
    * Protected, so only subclasses build containers; child handling comes from CoreElement.
    */
   protected CoreContainer( String _namespace, String _name) {

      super( _namespace, _name);
   }
}
