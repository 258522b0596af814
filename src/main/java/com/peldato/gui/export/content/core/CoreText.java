package com.peldato.gui.export.content.core;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Defines a content element that is a text literal
 */
public class CoreText extends CoreNode {

   String literal;

   /** Creates a new content text entity */
   public CoreText( String literal) {

      // The CSV writer prints this literal through toString.
      this.literal = literal;
   }


   /** Creates a DOM representation of this entity */
   public Node createDomNode( Document doc) {

      // The literal goes into the DOM as a text node, not parsed as markup.
      return doc.createTextNode( literal);
   }

   public String toString() {

      return literal;
   }
}
