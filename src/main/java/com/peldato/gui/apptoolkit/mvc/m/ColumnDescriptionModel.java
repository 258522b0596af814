/*
 * Describes columns by their count and a Context for each column index.
 */
package com.peldato.gui.apptoolkit.mvc.m;

public interface ColumnDescriptionModel
{
	public final String WIDTH = "WIDTH";
	public final String NAME = "NAME";

	public int getColumnCount();
	public Context getColumnContext(int col);
}
