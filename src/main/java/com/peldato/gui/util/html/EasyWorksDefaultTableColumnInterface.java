package com.peldato.gui.util.html;

/**
 * Column contract modelled on the methods of javax.swing.table.TableColumn, adding hide/show, a
 * printable flag and column data. Because it extends Serializable, the fields of an implementation
 * must be serializable or transient.
 */
public interface EasyWorksDefaultTableColumnInterface extends java.io.Serializable
{

	/**
	 * Returns the Column value for this Column.
	 *
	 * @return the Column value for this Column
	 */
	public abstract com.peldato.util.container.TableColumnDataInterface getColumnData();

	/**
	 * Reserves this column but does not show.
	 */
	public abstract void hide();

	/**
	 * Reports the state that hide() and show() change.
	 */
	public abstract boolean isHidden();

	/**
	 * Flag set through setPrintable(boolean).
	 */
	public boolean isPrintable();

	/**
	 * Read side of setVisible(boolean).
	 */
	public boolean isVisible();

	/**
	 * Sets the Column value for this Column.
	 */
	public abstract void setColumnData(com.peldato.util.container.TableColumnDataInterface columnData);

	/**
	 * Write side of isPrintable().
	 */
	public void setPrintable(boolean b);

	/**
	 * Makes this column visible.
	 */
	public abstract void setVisible(boolean isVisible);

	/**
	 * Reserves this column and shows it again.
	 */
	public abstract void show();

	/**
	 * Add a PropertyChangeListener to the listener list.
	 * The listener is registered for all properties.
	 * A PropertyChangeEvent will get fired in response to setting
	 * a bound property.
	 *
	 * @param     listener  The PropertyChangeListener to be added
	 */
	public abstract void addPropertyChangeListener(
		java.beans.PropertyChangeListener listener);

	/**
	 * Returns the TableCellEditor used by the JTable to edit cells
	 * in this column. The default editor is a text box.
	 * The TableCellEditor can be set with setCellEditor().
	 * @return    the TableCellEditor object used to edit cells
	 *            in this column
	 *
	 * @see #setCellEditor
	 */
	public abstract javax.swing.table.TableCellEditor getCellEditor();

	/**
	 * Returns the TableCellRenderer used by the JTable to render
	 * cells in this column. The default cell renderer is a text box.
	 * The TableCellRenderer can be set with setCellRenderer().
	 *
	 * @return    the TableCellRenderer object used to draw cells
	 *            in this column
	 * @see #setCellRenderer
	 */
	public abstract javax.swing.table.TableCellRenderer getCellRenderer();

	/**
	 * Returns the TableCellRenderer use by the JTableHeader to render the header.
	 *
	 * @return    javax.swing.table.TableCellRenderer use by the header
	 */
	public abstract javax.swing.table.TableCellRenderer getHeaderRenderer();

	/**
	 * Returns the Object used as the value for the header cell
	 * in this column.
	 *
	 * @return    Object used as the value of the header cell
	 *
	 * @see #setHeaderValue
	 */
	public abstract Object getHeaderValue();

	/**
	 * Returns the object used to the track and display
	 * a column identity. A TableModel can use this property
	 * to store an identifier that tracks a column of data
	 * across insertions and deletions.
	 *
	 * @return    Object used the track and display a column identity
	 *
	 * @see #setIdentifier
	 */
	public abstract Object getIdentifier();

	/**
	 * Returns the maximum width for the TableColumnObject,
	 * this column.
	 * Every calculation of size in a TableColumn must be
	 * less than or equal to maximumWidth
	 *
	 * @return    the maximum width of this column
	 *
	 * @see #setMaxWidth
	 */
	public abstract int getMaxWidth();

	/**
	 * Returns the minimum width for the TableColumnObject,
	 * this column.
	 * Every calculation of size in a TableColumn must
	 * greater or equal to minimumWidth
	 *
	 * @return    the minimum width of this column
	 *
	 * @see #setMinWidth
	 */
	public abstract int getMinWidth();

	/**
	 * Returns the model index of the column.
	 * The model index is the column index of this column in the model.
	 * It is used as an index into the TableModel columns
	 * It is a key for TableColumnModelListener to track changes.
	 *
	 * @return    the column index of this column.
	 */
	public abstract int getModelIndex();

	/**
	 * Returns the preferred width for this column.
	 *
	 * @return    the preferred width, in pixels, of this column
	 *
	 * @see #setPreferredWidth
	 */
	public abstract int getPreferredWidth();

	/**
	 * Returns an array of all the PropertyChangeEvent
	 * listeners added to this column with addPropertyChangeListener().
	 *
	 * @return all of this column's <code>PropertyChangeListener</code>s
	 *							   or an empty
	 *							   array if no property change
	 *							   listeners are currently registered
	 *
	 * @see #addPropertyChangeListener
	 */
	public abstract java.beans.PropertyChangeListener[] getPropertyChangeListeners();

	/**
	 * Returns true if the this column is resizable.
	 *
	 * @return    true if this column is resizable
	 *
	 * @see #setResizable
	 */
	public abstract boolean getResizable();

	/**
	 * Returns the width of this column.
	 *
	 * @return    the width, in pixels, of this column
	 *
	 * @see #setWidth
	 */
	public abstract int getWidth();

	/**
	 * Removes the PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that was registered
	 * for all properties.
	 *
	 * @param    listener        the PropertyChangeListener to be removed
	 */
	public abstract void removePropertyChangeListener(
		java.beans.PropertyChangeListener listener);

	/**
	 * Sets the editor used by the JTable to edit cells in this column.
	 * See getCellEditor().
	 *
	 * @see #getCellEditor
	 */
	public abstract void setCellEditor(javax.swing.table.TableCellEditor cellEditor);

	/**
	 * Sets the renderer to use to draw the cells in this column.
	 *
	 * @param cellRenderer    --    the new TableCellRenderer
	 */
	public abstract void setCellRenderer(
		javax.swing.table.TableCellRenderer cellRenderer);

	/**
	 * Sets the TableCellRenderer to be used whenever the JTableHeader
	 * renders this column.
	 *
	 * @param     headerRenderer    the new header renderer
	 *
	 */
	public abstract void setHeaderRenderer(
		javax.swing.table.TableCellRenderer headerRenderer);

	/**
	 * Sets the Object that will be used as the value for the header
	 * cell in this column to <I>headerValue</I>. After the value is set
	 * the header cell's renderer will draw this value.
	 *
	 * @param     headerValue    the new value
	 *
	 * @see #getHeaderValue
	 */
	public abstract void setHeaderValue(Object headerValue);

	/**
	 * Sets the Identifier for this column to <I>identifier</I>.
	 * Identifier is used by the TableModel to represent this column.
	 *
	 * @see #getIdentifier
	 */
	public abstract void setIdentifier(Object identifier);

	/**
	 * Sets the maximum width for this column.
	 *
	 * @param     maxWidth    the new maximum width
	 *
	 * @see #getMaxWidth
	 */
	public abstract void setMaxWidth(int maxWidth);

	/**
	 * Sets the minimum width for this column.
	 *
	 * @see #getMinWidth
	 */
	public abstract void setMinWidth(int minWidth);

	/**
	 * Sets the index of this column in the TableModel.
	 *
	 * @param     modelIndex    new index of this column in TableModel
	 */
	public abstract void setModelIndex(int modelIndex);

	/**
	 * Sets the preferred width for this column.
	 *
	 * @param     preferredWidth    the new preferred width, in pixels
	 *
	 * @see #getPreferredWidth
	 */
	public abstract void setPreferredWidth(int preferredWidth);

	/**
	 * Sets whether this column can be resized.
	 *
	 * @see #getResizable
	 */
	public abstract void setResizable(boolean isResizable);

	/**
	 * Sets the width of this column.
	 *
	 * @param     width    the new width, in pixels
	 *
	 * @see #getWidth
	 */
	public abstract void setWidth(int width);

	/**
	 * Sizes this column to fit the width with the widest cell
	 */
	public abstract void sizeWidthToFit();
}
