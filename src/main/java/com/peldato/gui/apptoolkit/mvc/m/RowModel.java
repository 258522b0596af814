/*
 * A Model that exposes its rows as an array, by index, and by count.
 */
package com.peldato.gui.apptoolkit.mvc.m;

public interface RowModel extends Model
{
	public Object[] getRows();
	public Object getRow(final int IDX);
	public int getRowCount();
}
