package com.peldato.gui.export.content.core;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Common base class of all elements of the basic content model
 */
public abstract class CoreNode {

   /** Creates a DOM representation of this entity */
   public abstract Node createDomNode( Document doc);
}
