/*
 * Table row that holds cells added through addCell. It is also the base of the head and sum rows,
 * which use the protected named constructor.
 */
package com.peldato.gui.export.content.text;

public class TextTableRow extends TextElement {

	//-------------------------------------------------------------------------
	public TextTableRow() {
		super(TABLE_ROW);
	}

	public TextTableRow(TextTable table) {
		this();
		// The row adds itself to the table once constructed, so a null table throws
		// NullPointerException.
		table.addRow(this);
	}

	protected TextTableRow(String name) {
		super(name);
	}

	//-------------------------------------------------------------------------
	public TextTableRow addCell(TextTableCell cell) {
		addElement(cell);
		return this;
	}
}
