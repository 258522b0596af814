/*
 * Wraps a TableModel and shows its rows through a permutation array that maps each view row to a
 * model row, and every cell access goes through that array. sortByColumn records the column and
 * direction, then sort() reorders the array with a stable object sort over the current order, and
 * listeners are told that every row changed. Changes of the wrapped model arrive in tableChanged.
 * It resets the array to identity when the row count differs, sorts again when auto sort is on,
 * and forwards an event. The constructor registers as a listener and builds the identity array, so
 * the view matches the model from the start.
 */
package com.peldato.gui.util.table;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another TableModel in sorted order. Row indexes given to the sorter are view
 * rows, column indexes are model columns. Subclasses trigger the sorting and write the sort marks
 * into the headers.
 */
public class JTableSorter extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	protected TableModel model;

	/**
	 * View row to model row.
	 */
	protected int[] indexes = new int[0];

	/**
	 * Model column of the last sorting, -1 while unsorted.
	 */
	protected int sortColumn = -1;

	/**
	 * Direction used by sort(); false negates every comparison result.
	 */
	protected boolean ascending = true;

	/**
	 * When set, a change of the wrapped model sorts again by the last sorting column.
	 */
	protected boolean autoSortEnabled = true;

	/**
	 * Whether the subclasses put the sort mark after the header text ("Name ▲") or before it.
	 */
	protected boolean sortCharBehind = true;

	public JTableSorter(TableModel model) {
		this.model = model;
		// From here on every change of the wrapped model reaches tableChanged.
		model.addTableModelListener(this);
		reallocateIndexes();
	}

	public TableModel getModel() {
		return model;
	}

	public void setAutoSortEnabled(boolean autoSortEnabled) {
		this.autoSortEnabled = autoSortEnabled;
	}

	public boolean getSortCharBehind() {
		return sortCharBehind;
	}

	/**
	 * Returns the model row of a view row, or -1 when there is no such view row.
	 */
	public int getSortedRowIndex(int row) {
		// The bounds check makes a negative or stale view row give -1 instead of an exception,
		// e.g. the -1 a JTable reports when nothing is selected.
		return (row >= 0 && row < indexes.length) ? indexes[row] : -1;
	}

	/**
	 * Sorts the rows by one model column and notifies the listeners with this sorter as source.
	 */
	public void sortByColumn(int column, boolean ascending) {
		this.sortColumn = column;
		this.ascending = ascending;
		sort();
		// An event built from the source alone covers all rows, so views repaint every row in its
		// new position.
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Back to the order of the model.
	 */
	protected void reallocateIndexes() {
		// Identity mapping: with 3 model rows the array becomes {0, 1, 2}, and any previous sort
		// order is lost.
		indexes = new int[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = i;
	}

	/**
	 * Stable sort, so rows with equal values keep their previous order.
	 */
	protected void sort() {
		// In the unsorted state the current order is left as it is.
		if (sortColumn < 0)
			return;
		// The array is boxed so a Comparator can be used. Sorting the current order rather than
		// model order is what lets tied rows keep their previous positions.
		Integer[] rows = new Integer[indexes.length];
		for (int i = 0; i < rows.length; i++)
			rows[i] = indexes[i];
		Arrays.sort(rows, new Comparator<Integer>() {
			public int compare(Integer row1, Integer row2) {
				// The array holds model rows, so both values are read from the model in the one
				// sortColumn.
				int result = compareValues(model.getValueAt(row1.intValue(), sortColumn), model.getValueAt(row2.intValue(), sortColumn));
				// Descending negates the result; a tie stays 0, so stability holds in both
				// directions.
				return ascending ? result : -result;
			}
		});
		for (int i = 0; i < rows.length; i++)
			indexes[i] = rows[i].intValue();
	}

	/**
	 * Null first, numbers by value, equal classes by their natural order, anything else by text.
	 */
	public static int compareValues(Object o1, Object o2) {
		// Worked order: null sorts before 2, and 2 before 10.5, since two Numbers of different
		// classes still compare by double value. An Integer against a String falls back to text,
		// so 7 against "a" compares "7" with "a".
		if (o1 == null)
			return o2 == null ? 0 : -1;
		if (o2 == null)
			return +1;
		if (o1 instanceof Number && o2 instanceof Number)
			return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
		// The classes must be the same, so compareTo never gets an argument of another type.
		if (o1.getClass() == o2.getClass() && o1 instanceof Comparable)
			return ((Comparable) o1).compareTo(o2);
		return o1.toString().compareTo(o2.toString());
	}

	/**
	 * A change of the wrapped model keeps the current row order as long as the row count stays the
	 * same; otherwise the rows fall back to model order. With auto sort the last sorting is applied
	 * again. Data changes are passed on for all rows with the model as source, structure changes
	 * as they are.
	 */
	public void tableChanged(TableModelEvent e) {
		// With an unchanged count the old permutation is kept, so an update of cell values leaves
		// rows where they are unless auto sort moves them.
		if (indexes.length != model.getRowCount())
			reallocateIndexes();
		if (autoSortEnabled)
			sort();
		// A HEADER_ROW event marks a structure change and is passed on unchanged so the table
		// rebuilds its columns. Any other event becomes a full data change, because its row
		// indexes are model rows that do not match view rows.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableChanged(e);
		else
			fireTableChanged(new TableModelEvent(model));
	}

	public int getRowCount() {
		// The view row count is the array length, which tableChanged keeps equal to the model's
		// count.
		return indexes.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		// The view row is translated to a model row; the column index passes through unchanged.
		return model.isCellEditable(indexes[row], column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column) {
		// Edits write through to the model row; if the model fires an event for it, that event
		// comes back through tableChanged and may sort again.
		model.setValueAt(value, indexes[row], column);
	}
}
