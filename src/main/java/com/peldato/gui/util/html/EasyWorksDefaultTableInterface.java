package com.peldato.gui.util.html;

/**
 * An implementation acts as its own action, mouse and column-model listener and as a clipboard
 * Transferable, so all of those contracts must be met by the same object.
 */
public interface EasyWorksDefaultTableInterface
	extends
		java.awt.event.ActionListener,
		com.peldato.gui.util.JTableInterface,
		java.awt.event.MouseListener,
		com.peldato.resource.Resources.Basic,
		javax.swing.event.TableColumnModelListener,
		java.awt.datatransfer.Transferable
{

	/**
	 * Adds a paint listener
	 *
	 * @param l PaintListener
	 *
	 * @see com.peldato.gui.apptoolkit.mvc.event.PaintListener
	 */
	public void addPaintListener(com.peldato.gui.apptoolkit.mvc.event.PaintListener l);

	/**
	 * Closes a popup which is open for this table.
	 *
	 * @return boolean TRUE, if closed properly
	 *
	 * @see javax.swing.JPopupMenu
	 */
	public boolean closePopup();

	/**
	 * The flags choose whether sum columns and hidden columns are included in the returned names.
	 */
	public java.lang.String[] getColumnNames(boolean incSumColumns, boolean hiddenColumns);

	/**
	 * DateFormat instances are not synchronized, so a returned format must not be used by several
	 * threads at once.
	 */
	public java.text.DateFormat getDateFormat();

	/**
	 * Same threading rule as getDateFormat().
	 */
	public java.text.DateFormat getDateTimeFormat();

	public java.awt.Frame getFrame();

	/**
	 * Returns the listener which handles export to CSV and display.
	 *
	 * @return ExportListener
	 *
	 * @see com.peldato.gui.apptoolkit.print.ExportListener
	 */
	public com.peldato.gui.apptoolkit.print.ExportListener getExportListener();

	public com.peldato.gui.util.table.EwTableColumnModelInterface getRealColumnModel();

	/**
	 * Returns the real (unsorted) model of the table.
	 *
	 * @return TableModel
	 *
	 * @see javax.swing.JTable
	 */
	public javax.swing.table.TableModel getRealModel();

	public com.peldato.resource.ResourcePool getRes();

	/**
	 * Single-row form of getRowsSorted(int[]).
	 */
	public int getRowSorted(int row);

	/**
	 * Returns the rows index as it is in the sorted model.
	 */
	public int[] getRowsSorted(int rows[]);

	/**
	 * Returns the selected row (sorted).
	 */
	public int getSelectedRowSorted();

	/**
	 * Returns the selected row as it is in the sorted model (sorted).
	 */
	public int[] getSelectedRowsSorted();

	/**
	 * Returns the table with sum lines of this table if created.
	 *
	 * @return EasyWorksDefaultTableInterface
	 *
	 * @see EasyWorksDefaultTable
	 */
	public EasyWorksDefaultTableInterface getSumTable();

	/**
	 * Returns the texts as array.
	 */
	public java.lang.String[] getTexts();

	/**
	 * Returns the title which should be set on top of the a table to combine
	 * two tables in one panel.
	 *
	 * @return String
	 *
	 * @see EasyWorksDefaultTable
	 */
	public java.lang.String getTitle();

	/**
	 * Returns the column model of this table.
	 *
	 * @return EwTableColumnModelInterface
	 *
	 * @see EasyWorksDefaultTable
	 */
	public com.peldato.gui.util.table.EwTableColumnModelInterface getUserSpecificColumnModel();

	/**
	 * Looks a column up by name, the same kind of name that hideColumn and showColumn take.
	 */
	public boolean hasColumn(String columnName);

	/**
	 * Hides a column of the table, but will reserve it.
	 *
	 * @param columnName
	 */
	public void hideColumn(String columnName);

	/**
	 * Hides columns of the table, but will reserve them.
	 *
	 * @param columnNames
	 */
	public void hideColumns(String... columnNames);

	/**
	 * Returns an array of right alignment flags of the columns.
	 *
	 * @return boolean[]
	 */
	public boolean[] isColumnAlignedRight();

	/**
	 * States wether the first column displays an index or not.
	 *
	 * @return boolean
	 *
	 * @see EasyWorksDefaultTable
	 */
	public boolean isFirstColumnIndex();

	/**
	 * Returns true if this table is a sum line table of other table.
	 *
	 * @return boolean
	 *
	 * @see EasyWorksDefaultTable
	 */
	public boolean hasParentSumTable();

	/**
	 * Will delete all filters on this table.
	 */
	public void removeAllFilters();

	/**
	 * Removes a paint listener
	 *
	 * @param l PaintListener
	 *
	 * @see com.peldato.gui.apptoolkit.mvc.event.PaintListener
	 */
	public void removePaintListener(com.peldato.gui.apptoolkit.mvc.event.PaintListener l);

	/**
	 * Searches the table for a value
	 *
	 * @param toSearch String
	 *
	 * @see EasyWorksDefaultTable
	 */
	public void searchTable(String toSearch);

	/**
	 * Sets the listener which handles export to CSV and display.
	 *
	 * @param l ExportListener
	 *
	 * @see com.peldato.gui.apptoolkit.print.ExportListener
	 */
	public void setExportListener(com.peldato.gui.apptoolkit.print.ExportListener l);

	/**
	 * Defines wether the first column displays an index or not.
	 *
	 * @param b boolean
	 *
	 * @see EasyWorksDefaultTable
	 */
	public void setFirstColumnIsIndex(boolean b);

	/**
	 * Sets the first row selected and visible
	 */
	public void setFirstRowSelected();

	/**
	 * Sets the last row selected and visible
	 */
	public void setLastRowSelected();

	/**
	 * Sets this table to be a nested sum line table of another table.
	 *
	 * @param b boolean
	 *
	 * @see EasyWorksDefaultTable
	 */
	public void setParentSumTable(boolean b);

	/**
	 * Defines wether a popup for this table should be shown to copy a cell
	 * to clipboard.
	 *
	 * @param b boolean
	 *
	 * @see EasyWorksDefaultTable
	 */
	public void setPopupActive(boolean b);

	/**
	 * Sets a handler to given text to load the values in the popup menu.
	 *
	 * @param pHandler EWPopupHandler
	 *
	 * @see com.peldato.gui.util.swing.EWPopupHandler
	 */
	public void setPopupHandler(com.peldato.gui.util.swing.EWPopupHandler pHandler);

	/**
	 * Set the passed row selected and visible
	 *
	 * @param row
	 */
	public void setRowSelected(int row);

	/**
	 * Sets the table with sum lines of this table.
	 *
	 * @param table EasyWorksDefaultTableInterface
	 *
	 * @see EasyWorksDefaultTable
	 */
	public void setSumTable(EasyWorksDefaultTableInterface table);

	/**
	 * Takes a Vector of Vectors as texts for the columns.
	 *
	 * @param texts
	 *
	 * @see com.peldato.gui.util.JTableInterface#setTexts(java.util.List)
	 */
	public void setTexts(java.util.List texts);

	/**
	 * Takes an array of row texts for the columns.
	 *
	 * @param texts String[]
	 *
	 * @see com.peldato.gui.util.JTableInterface#setTexts(String[])
	 */
	public void setTexts(String[] texts);

	/**
	 * Sets the title of this table.
	 *
	 * @param title String
	 *
	 * @see EasyWorksDefaultTable
	 */
	public void setTitle(String title);

	/**
	 * Set the column model for this table.
	 *
	 * @param c EwTableColumnModelInterface
	 *
	 * @see EasyWorksDefaultTable
	 */
	public void setUserSpecificColumnModel(com.peldato.gui.util.table.EwTableColumnModelInterface c);

	/**
	 * Shows a column of the table, but will reserve it.
	 *
	 * @param columnName
	 */
	public void showColumn(String columnName);

	/**
	 * Shows columns of the table, but will reserve them.
	 *
	 * @param columnNames
	 */
	public void showColumns(String... columnNames);

	/**
	 * Returns the table translated to html.
	 *
	 * @return html
	 */
	public com.peldato.gui.util.table.TableHtmlTransformer getHtmlTable(
		boolean escape,
		java.lang.String width,
		boolean useCSS);

}
