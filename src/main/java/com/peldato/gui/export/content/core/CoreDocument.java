package com.peldato.gui.export.content.core;

import com.peldato.util.xml.XMLUtilities;

import java.io.OutputStream;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Defines a content container acting as document
 */
public class CoreDocument extends CoreContainer {

   /** Creates a content document without any pages */
   public CoreDocument() {

      super( CoreConstants.PREFIX, CoreConstants.DOCUMENT);
   }

   // Access the page format of this document
   public CorePageFormat getPageFormat() {

      // Returns the first CorePageFormat child, or null if none was added.
      return (CorePageFormat)getChildByClass( CorePageFormat.class);
   }

   /** Streams this document to <code>out</code> using <code>params</code> */
   public void streamTo( OutputStream out, Properties params) throws Exception {

      // A fresh DOM is built on every call, so later changes to the tree show up in the next
      // stream.
      Document doc = XMLUtilities.Doc.newDocument();
      Node root = createDomNode( doc);

      Source source = new DOMSource( root);
      Result result = new StreamResult( out);

      // params are passed to the transform unchanged.
      XMLUtilities.XSLT.transform( source, result, params);
   }
}
