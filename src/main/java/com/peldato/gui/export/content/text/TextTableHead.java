/*
 * Header row of a table, named TABLE_HEAD instead of TABLE_ROW, with an added visible attribute.
 */
package com.peldato.gui.export.content.text;

public class TextTableHead extends TextTableRow {

	public static final String VISIBLE = "visible";

	//-------------------------------------------------------------------------
	public TextTableHead() {
		super(TABLE_HEAD);
	}

	public TextTableHead setVisible(boolean visible) {
		setAttribute(VISIBLE, visible);
		return this;
	}

	public boolean getVisible(boolean def) {
		// Returns the caller's default when visibility was never set.
		return getAttribute(VISIBLE, def);
	}
}
