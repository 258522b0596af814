/*
 * Column model contract that extends Swing's TableColumnModel. Columns are added by name, title,
 * tooltip, size and minimum size, with an optional cell renderer. Columns can be looked up by name
 * and swapped by index, an index can be mapped to a position, and header renderers can be set for
 * all columns or one. The model also acts as a list selection and property change listener, and it
 * is serializable and cloneable.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.util.html.EasyWorksDefaultTableColumnInterface;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public interface EwTableColumnModelInterface extends Cloneable,ListSelectionListener,PropertyChangeListener,Serializable, TableColumnModel{

	
	/* basic methods */
	public void addColumn(String name, String title, String tooltip, int size, int minSize);

	public void addColumn(String name, String title, String tooltip, int size, int minSize, TableCellRenderer cellRenderers);

	/**
	 * Swap two columns...
	 * 
	 * @param index1 ... first column
	 * @param index2 ... second column
	 */
	public void swapColumns(int index1, int index2);

	
	public EasyWorksDefaultTableColumnInterface getEwColumn(String name);
	
	public int getPosByIndex(int index);
	
	public void setHeaderRenderer(TableCellRenderer headerRenderer);

	/**
	 * This overload applies the header renderer to the single column at columnIndex.
	 */
	public void setHeaderRenderer(TableCellRenderer headerRenderer,int columnIndex);

	public TableColumnModelListener[] getColumnModelListeners();
	
}
