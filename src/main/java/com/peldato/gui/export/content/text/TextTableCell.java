/*
 * Table cell holding block text, with span, data type, width and border attributes. It joins a row
 * either through TextTableRow.addCell or through the constructor that takes the row. Which borders
 * are drawn is chosen per side by a bit mask built from the constants below.
 */
package com.peldato.gui.export.content.text;

public class TextTableCell extends TextBlock {

	public static final String COLSPAN = "colspan";
	public static final String ROWSPAN = "rowspan";
	/**
	 * TYPE holds one of NUMERIC, STRING, DATE, BOOLEAN or SUM. setType stores any string, so these
	 * are the known values rather than a check.
	 */
	public static final String TYPE = "type";
	public static final String NUMERIC = "numeric";
	public static final String STRING = "string";
	public static final String DATE = "date";
	public static final String BOOLEAN = "boolean";
	public static final String SUM = "sum";
	//-------------------------------------------------------------------------
	// Defines, which borders are to be drawn for this cell
	//-------------------------------------------------------------------------
	public static final String BORDER_MASK = "borderMask";
	//-------------------------------------------------------------------------
	public static final int NONE = 0x00;
	/**
	 * One bit per side, so sides combine with |. For example, TOP | LEFT gives 0x05, LINES is TOP
	 * | BOTTOM = 0x03, BARS is LEFT | RIGHT = 0x0c, and BOX is all four, 0x0f. Inside this class
	 * LEFT and RIGHT are these ints and hide TextBlock's alignment strings, which stay reachable
	 * as TextBlock.LEFT and TextBlock.RIGHT.
	 */
	public static final int TOP = 0x01;
	public static final int BOTTOM = 0x02;
	public static final int LEFT = 0x04;
	public static final int RIGHT = 0x08;
	public static final int LINES = 0x03;
	public static final int BARS = 0x0c;
	public static final int BOX = 0x0f;

	//-------------------------------------------------------------------------
	public TextTableCell() {
		super(TABLE_CELL);
	}

	public TextTableCell(TextTableRow row) {
		this();
		// Runs after this(), so the cell is already named when the row receives it. A null row
		// throws NullPointerException.
		row.addCell(this);
	}

	public TextTableCell setWidth(double width) {
		// Uses the literal "width" key. The border accessors below likewise use literals, spelled
		// the same as TextTable's BORDER_COLOR and BORDER_WIDTH values.
		setAttribute("width", width);
		return this;
	}

	public double getWidth(double def) {
		return getAttribute("width", def);
	}

	//-------------------------------------------------------------------------
	public TextTableCell setColspan(int colspan) {
		setAttribute(COLSPAN, colspan);
		return this;
	}

	public int getColspan() {
		// A cell with no span set reads as spanning one column; getRowspan likewise defaults to
		// one row.
		return getAttribute(COLSPAN, 1);
	}

	//-------------------------------------------------------------------------
	public TextTableCell setRowspan(int rowspan) {
		setAttribute(ROWSPAN, rowspan);
		return this;
	}

	public int getRowspan() {
		return getAttribute(ROWSPAN, 1);
	}

	//-------------------------------------------------------------------------
	public TextTableCell setType(String type) {
		setAttribute(TYPE, type);
		return this;
	}

	public String getType() {
		return getAttribute(TYPE);
	}

	//-------------------------------------------------------------------------
	public TextTableCell setBorderColor(String color) {
		setColor("borderColor", color);
		return this;
	}

	public String getBorderColor() {
		return getColor("borderColor");
	}

	//-------------------------------------------------------------------------
	public TextTableCell setBorderWidth(double width) {
		setAttribute("borderWidth", width);
		return this;
	}

	public double getBorderWidth(double def) {
		return getAttribute("borderWidth", def);
	}

	//-------------------------------------------------------------------------
	public TextTableCell setBorderMask(int mask) {
		setAttribute(BORDER_MASK, mask);
		return this;
	}

	public int getBorderMask(int def) {
		// The caller's default applies when no mask is set; for example, BOX draws all four sides.
		return getAttribute(BORDER_MASK, def);
	}
}
