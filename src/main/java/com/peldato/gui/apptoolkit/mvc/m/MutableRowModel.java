/*
 * A RowModel whose whole row array can be replaced at once.
 */
package com.peldato.gui.apptoolkit.mvc.m;

public interface MutableRowModel extends RowModel
{
	public void setRows(final Object[] ROWS);
}
