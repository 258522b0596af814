/*
 * Inline image that names its picture by a source attribute or holds a java.awt.Image in memory,
 * and carries width and height attributes. The in-memory image lives in a field, not among the
 * attributes. Only a flag recording whether it is present is stored as an attribute.
 */
package com.peldato.gui.export.content.text;

import java.awt.Image;

public class TextImage extends TextFlow {

	public static final String SOURCE = "source";
	public static final String EMBEDDED = "embedded";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";

	//-------------------------------------------------------------------------
	protected Image embedded;

	//-------------------------------------------------------------------------
	public TextImage() {
		super(IMAGE);
	}

	/**
	 * Same as calling setSource right after creation, without the chaining.
	 */
	public TextImage(String source) {
		this();
		setAttribute(SOURCE, source);
	}

	//-------------------------------------------------------------------------
	// Source
	//-------------------------------------------------------------------------
	public TextImage setSource(String source) {
		setAttribute(SOURCE, source);
		return this;
	}

	public String getSource() {
		return getAttribute(SOURCE);
	}

	//-------------------------------------------------------------------------
	// Embedded
	//-------------------------------------------------------------------------
	// Attaches an image instance to the element and flags it as embedded.
	//-------------------------------------------------------------------------
	public TextImage setEmbedded(Image embedded) {
		// Passing null clears the field and sets the flag to false, so after this call the flag
		// matches whether getEmbedded returns an image.
		this.embedded = embedded;
		setAttribute(EMBEDDED, embedded != null);
		return this;
	}

	public Image getEmbedded() {
		return this.embedded;
	}

	//-------------------------------------------------------------------------
	// Size settings
	//-------------------------------------------------------------------------
	public TextImage setWidth(double width) {
		setAttribute(WIDTH, width);
		return this;
	}

	/**
	 * The caller supplies the value to return when no width has been set; getHeight works the same
	 * way.
	 */
	public double getWidth(double def) {
		return getAttribute(WIDTH, def);
	}
	//-------------------------------------------------------------------------
	public TextImage setHeight(double height) {
		setAttribute(HEIGHT, height);
		return this;
	}

	public double getHeight(double def) {
		return getAttribute(HEIGHT, def);
	}
}
