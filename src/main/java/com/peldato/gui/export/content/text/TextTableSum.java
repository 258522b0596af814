/*
 * Sum row of a table: a TextTableRow named TABLE_SUM instead of TABLE_ROW.
 */
package com.peldato.gui.export.content.text;

public class TextTableSum extends TextTableRow {

	public TextTableSum() {
		super(TABLE_SUM);
	}
}
