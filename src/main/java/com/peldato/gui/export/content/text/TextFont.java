/*
 * Inline font run whose face, size, scale, colour and style are attributes set through chained
 * setters; other flows nest inside it through addFlow. The numeric getters take the fallback to
 * return when the attribute is missing. getStyle is the exception and falls back to PLAIN.
 */
package com.peldato.gui.export.content.text;

public class TextFont extends TextFlow {

	public static final String FACE			= "face";
	//-------------------------------------------------------------------------
	public static final String HELVETICA	= "Helvetica";
	public static final String COURIER		= "Courier";
	public static final String TIMES_ROMAN	= "Times-Roman";
	public static final String SYMBOL		= "Symbol";
	//-------------------------------------------------------------------------
	public static final String SIZE			= "size";
	//-------------------------------------------------------------------------
	public static final String SCALE		= "scale";
	//-------------------------------------------------------------------------
	public static final String COLOR		= "color";
	//-------------------------------------------------------------------------
	public static final String STYLE		= "style";
	//-------------------------------------------------------------------------
	// should match java.awt.Font
	//-------------------------------------------------------------------------
	public static final int PLAIN = 0;
	/**
	 * Style bits combine with |, so BOLD | ITALIC gives 3, the value java.awt.Font uses for bold
	 * italic.
	 */
	public static final int BOLD = 1;
	public static final int ITALIC = 2;

	//-------------------------------------------------------------------------
	public TextFont() {
		super(FONT);
	}

	//-------------------------------------------------------------------------
	// Setters and Getters for all Font Attributes
	//-------------------------------------------------------------------------
	public TextFont	setFace(String face) {
		setAttribute(FACE, face);
		return this;
	}

	public String getFace() {
		return getAttribute(FACE);
	}
	//-------------------------------------------------------------------------
	public TextFont	setSize(double size) {
		setAttribute(SIZE, size);
		return this;
	}

	public double getSize(double def) {
		return getAttribute(SIZE, def);
	}
	//-------------------------------------------------------------------------
	public TextFont	setScale(double scale) {
		setAttribute(SCALE, scale);
		return this;
	}

	public double getScale(double def) {
		return getAttribute(SCALE, def);
	}
	//-------------------------------------------------------------------------
	public TextFlow	setColor(String color) {
		setColor(COLOR, color);
		return this;
	}

	public String getColor() {
		return getAttribute(COLOR);
	}
	//-------------------------------------------------------------------------
	public TextFont	setStyle(int style) {
		setAttribute(STYLE, style);
		return this;
	}

	public int getStyle() {
		// With no style attribute the font reads as PLAIN, 0.
		return getAttribute(STYLE, PLAIN);
	}

	//-------------------------------------------------------------------------
	public TextFont addFlow(TextFlow flow) {
		// Children go in through addNode, not through addElement as in the block classes.
		addNode(flow);
		return this;
	}
}
