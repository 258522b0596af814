/*
 * Writes a content document as XML. The indent and encoding settings become output properties,
 * passed with the stream to the document's streamTo. INDENT and ENCODING share their names with
 * javax.xml.transform.OutputKeys.
 */
package com.peldato.gui.export.content.xml;

import com.peldato.gui.export.content.ContentOutputStream;
import com.peldato.gui.export.content.ContentTransformException;
import com.peldato.gui.export.content.ContentTransformer;
import com.peldato.gui.export.content.core.CoreDocument;

import java.util.Properties;

public class XmlContentTransformer implements ContentTransformer {

	public static final String INDENT = "indent";
	public static final String ENCODING = "encoding";

	private boolean indent = true;
	private String encoding = "UTF-8";

	/** Indent nested elements by two spaces (the default), or write them without line breaks. */
	public void setIndent(boolean indent) {
		this.indent = indent;
	}

	/** The character encoding of the written XML, UTF-8 by default. */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void transform(CoreDocument doc,
						  ContentOutputStream stream)
		throws ContentTransformException {
		try {
			Properties props = new Properties();
			props.put(INDENT, indent ? "yes" : "no");
			props.put(ENCODING, encoding);
			// This key is read by Xalan-based JAXP serializers and sets the indent width to two
			// spaces. It is added whether or not indenting is on.
			props.put("{http://xml.apache.org/xalan}indent-amount", "2");
			doc.streamTo(stream, props);
			// The stream is closed only after streamTo returns. Any exception from either call,
			// checked or unchecked, is wrapped in ContentTransformException.
			stream.close();
		} catch (Exception e) {
			throw new ContentTransformException("Content Transformation to XML failed", e);
		}

	}
}
