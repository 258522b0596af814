/*
 * Table element that flows inline and holds rows, with width, background and border attributes.
 * Rows join through addRow, or by building a TextTableRow with the table, which calls addRow
 * itself.
 */
package com.peldato.gui.export.content.text;

public class TextTable extends TextFlow implements TextConstants {

	public static final String WIDTH = "width";
	public static final String BACKGROUND = "background";
	public static final String BORDER_COLOR = "borderColor";
	public static final String BORDER_WIDTH = "borderWidth";

	//-------------------------------------------------------------------------
	public TextTable() {
		super(TABLE);
	}

	public TextTable setWidth(double width) {
		setAttribute(WIDTH, width);
		return this;
	}

	public double getWidth() {
		// With no width set this returns 100.0. Unlike the border width, it takes no fallback from
		// the caller.
		return getAttribute(WIDTH, 100.0);
	}

	//-------------------------------------------------------------------------
	public TextTable setBackground(String color) {
		// The colour is converted by CoreColor.createColor inside TextElement.setColor when
		// stored.
		setColor(BACKGROUND, color);
		return this;
	}

	public String getBackground() {
		return getColor(BACKGROUND);
	}

	//-------------------------------------------------------------------------
	public TextTable setBorderColor(String color) {
		setColor(BORDER_COLOR, color);
		return this;
	}

	public String getBorderColor() {
		return getColor(BORDER_COLOR);
	}

	//-------------------------------------------------------------------------
	public TextTable setBorderWidth(double width) {
		setAttribute(BORDER_WIDTH, width);
		return this;
	}

	public double getBorderWidth(double def) {
		return getAttribute(BORDER_WIDTH, def);
	}

	//-------------------------------------------------------------------------
	public TextTable addRow(TextTableRow row) {
		// Rows go in through addNode, as in TextFont.addFlow, while rows add their cells through
		// addElement.
		addNode(row);
		return this;
	}
}
