/*
 * Groups static JAXP shortcuts in nested classes: Doc builds empty DOM documents, and XSLT copies
 * a source into a result. Each call creates a fresh factory, so nothing is shared between calls.
 */
package com.peldato.util.xml;

import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;

/**
 * JAXP helpers.
 */
public class XMLUtilities {

	public static class Doc {
		/**
		 * @return a new empty DOM document
		 */
		public static Document newDocument() throws ParserConfigurationException {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
	}

	public static class XSLT {
		/**
		 * Identity transform from source to result; the properties, if any, become output
		 * properties of the transformer.
		 */
		public static void transform(Source source, Result result, Properties outputProperties) throws TransformerException {
			// newTransformer() with no stylesheet gives the identity transform, so the source is
			// copied unchanged into the result.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// With null, the transformer keeps its default output properties.
			if(outputProperties!=null)
				transformer.setOutputProperties(outputProperties);
			transformer.transform(source, result);
		}
	}
}
