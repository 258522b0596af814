package com.peldato.gui.util.swing;

import com.peldato.gui.apptoolkit.mvc.event.PaintListener;
import com.peldato.gui.util.html.EasyWorksDefaultTableColumnInterface;
import com.peldato.gui.util.table.EwTableColumnModelInterface;

import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.EventListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This interface contains all methods which are specialy needed for our table models.
 */

public interface EWTableModelInterface
extends PaintListener, TableModel
{
	/**
	* Appends a TableColumnModelListener to the model's column model's listener list.
	* @param aListener
	*/
	public void addColumnModelListener(TableColumnModelListener aListener);

	/**
	* @param anIndex
	* @return TableColumn
	*/
	public TableColumn getColumn(int anIndex);

	/**
	* @param obj
	* @return int
	*/
	public int getColumnIndex(Object obj);

	/**
	* Returns the column number that  intersects with x, the X coordinate in the view.
	* @param anX
	*/
	public int getColumnIndexAtX(int anX);

	/**
	* This returns the margin between columns.
	* @return int
	*/
	public int getColumnMargin();

	/**
	* This returns the table's column model associated with this table.
	* @return
	* EwTableColumnModelInterface
	*/
	public EwTableColumnModelInterface getColumnModel();

	/**
	* Returns an enumeration of all the columns in the model.
	* @return
	* Enumeration
	*/
	public Enumeration getColumns();

	/**
	* Returns a value indicating if the table allows the selection of columns.
	* @return
	* boolean
	*/
	public boolean getColumnSelectionAllowed();

	/**
	* @param columnName
	* @return EasyWorksDefaultTableColumnInterface
	*/
	public EasyWorksDefaultTableColumnInterface getEwColumn(String columnName);

	/**
	* This returns the number of selected columns in the model.
	* @return int
	*/
	public int getSelectedColumnCount();

	/**
	* This returns the indices of all selected columns.
	* @return int[]
	*/
	public int[] getSelectedColumns();

	/**
	* This returns the selected model.
	* @return
	* ListSelectionModel
	*/
	public ListSelectionModel getSelectionModel();

	/**
	* This returns the table that is associated with this table model.
	* @return javax.swing.JTable
	*/
	public JTable getTable();

	/**
	* This returns the table's column model associated with this
	* table.
	* @return TableColumnModel
	*/
	public TableColumnModel getTableColumnModel();

	/**
	* @return java.lang.String
	*/
	public String getTableId();

	/**
	* This returns the total width of all columns in the model.
	* @return int
	*/
	public int getTotalColumnWidth();

	/**
	* Moves the column from the start position to the specified end position.
	* The column's data is adjusted apropriately.
	* @param aStartPosition The start position of the column.
	* @param anEndPosition The destination position.
	*/
	public void moveColumn(int aStartPosition, int anEndPosition);

	/**
	* This method gets called when a property of a table column that this model
	* listens to has changed.
	* @param anEv PropertyChangeEvent gives details about the state change already occured.
	*/
	public void propertyChange(PropertyChangeEvent anEv);

	/**
	* Removes the column from the table. The column is removed by reference.
	* @param aColumn The column.
	*/
	public void removeColumn(TableColumn aColumn);

	/**
	* Removes a table column model listener from  the column model's listener list.
	* @param aListener Table column model's listener list.
	*/
	public void removeColumnModelListener(TableColumnModelListener aListener);

	/**
	* Sets the margin to anIntervalWidth between the columns.
	* @param anIntervalWidth
	*/
	public void setColumnMargin(int anIntervalWidth);

	/**
	* Sets a value indicating if the table allows the selection of columns.
	* @param aFlowBool Value indicating if the table allows the selection of columns.
	*/
	public void setColumnSelectionAllowed(boolean aFlowBool);

	/**
	* Sets the default header renderer for all columns.
	* @param aRenderer The default header renderer.
	*/
	public void setHeaderRenderer(TableCellRenderer aRenderer);

	/**
	* Sets the header renderer of the specified column to aRenderer.
	* @param aRenderer The renderer.
	* @param anIndex The column's index.
	*/
	public void setHeaderRenderer(TableCellRenderer aRenderer, int anIndex);

	/**
	* This sets the the model that represents the current state of the selection.
	* @param aSelectionModel The selection model.
	*/
	public void setSelectionModel(ListSelectionModel aSelectionModel);

	/**
	*  Sets the table to anEwTable.
	* @param anEwTable The table.
	*/
	public void setTable(JTable anEwTable);

	/**
	* @param aString
	*/
	public void setTableId(String aString);

	/**
	* This method gets called when the selection of this table has changed.
	* @param anEv The resulting selection event.
	*/
	public void valueChanged(ListSelectionEvent anEv);

	/**
	* Returns the current TableModel.
	*
	* @return Returns the model.
	*/
	public TableModel getModel();

	/**
	* Returns the object which represents the record at index.
	* @param index
	* @return object representing a record
	*
	*/
	public Object getRecord(int index);

	/**
	* Sets the TableModel to be the source of data for this table.
	*
	* @param aModel The model to be set for the table.
	*/
	public void setModel(TableModel aModel);

	/**
	* Returns the index of the column with the given id.
	* @param aColumnId
	* @return int Number of model column.
	*/
	public int findColumn(String aColumnId);

	/**
	* Notify all listeners that the value of the cell at
	* [row, column] has been updated.
	*
	* @param aRow  The row of the changed cell.
	* @param aColumn   The column of the changed cell.
	* @see TableModelEvent
	* @see EventListenerList
	* @see JTable#tableChanged(TableModelEvent)
	*/
	public void fireTableCellUpdated(int aRow, int aColumn);

	/**
	* Forwards the given notification event to all
	* TableModelListeners that registered
	* themselves as listeners for this table model.
	*
	* @param e  the event to be forwarded
	*
	* @see #addTableModelListener
	* @see TableModelEvent
	* @see EventListenerList
	*/
	public void fireTableChanged(TableModelEvent e);

	/**
	* Notify all listeners that all cell values of the table's
	* rows may have changed. The number of rows may also have
	* changed and the JTable should redraw the
	* table from scratch. The structure of the table (as in
	* the order of the columns) is assumed to be the same.
	*
	* @see #fireTableChanged
	*/
	public void fireTableDataChanged();

	/**
	* Notify all listeners that rows in the range
	* [start, end] have been deleted.
	*
	* @param aStartRow The start row index that was deleted.
	* @param anEndRow The end row index that was deleted.
	*/
	public void fireTableRowsDeleted(int aStartRow, int anEndRow);

	/**
	* Notify all listeners that rows in the range
	* [start, end] have been inserted.
	*
	* @param aStartRow
	* @param anEndRow
	* @see #fireTableChanged
	*/
	public void fireTableRowsInserted(int aStartRow, int anEndRow);

	/**
	* Notify all listeners that the rows in the range
	* [start, end] have been updated.
	*
	* @param aStartRow
	* @param anEndRow
	* @see #fireTableChanged
	*/
	public void fireTableRowsUpdated(int aStartRow, int anEndRow);

	/**
	* Notify all listeners that the table's structure has changed.
	* The number of columns in the table, and the names and types of
	* the new columns may be different from the previous state.
	*
	* @see #fireTableChanged
	*/
	public void fireTableStructureChanged();

/*
* Returns an array of all the objects
* currently registered as listeners of the given type
* upon this model.
*
* see EventListenerList
*/
	public EventListener[] getListeners(java.lang.Class t);
}
