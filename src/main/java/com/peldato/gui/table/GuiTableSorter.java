/*
 * Sits between a GuiTable and its GuiDefaultTableModel and maps view rows to model rows. Whenever
 * the model's values, the filters or the sorting change, valuesChanged rebuilds the index array
 * through reallocateIndexes. That method keeps the rows every filter accepts and sorts them with
 * compareRows. valuesChanged then republishes the row objects as this model's values and tells the
 * table that all rows changed. Every TableModel cell call translates its row through that array,
 * so the indexes must be rebuilt before listeners are told.
 */
package com.peldato.gui.table;

import com.peldato.gui.feature.filter.Filter;
import com.peldato.gui.feature.filter.FilteredValueModel;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.util.table.JTableSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The rows a GuiTable shows: the rows of its GuiDefaultTableModel that pass all filters, ordered by
 * the sorting columns. Row indexes given to this model are view rows, column indexes are model
 * columns. Its values are the row objects in view order.
 */
public class GuiTableSorter extends FilteredValueModel implements TableModel {

	/**
	 * Model columns to sort by, the first has the highest priority. Empty means unsorted, so the
	 * rows keep the order of the model.
	 */
	List<Integer> sortingColumns = new ArrayList<Integer>();

	/**
	 * One direction applies to all sorting columns together; sortByColumn sets it.
	 */
	private boolean ascending = true;

	/**
	 * View row to model row.
	 */
	private int[] indexes = new int[0];

	/**
	 * Only used for getWrappedValue, so cells are compared the way the filter dialog lists them.
	 */
	private GuiTableFilter wrappedValues = new GuiTableFilter(0);

	/**
	 * TableModelListeners are kept here, apart from the MultiValueListeners of the base class, and
	 * only fireTableChanged reaches them.
	 */
	private EventListenerList tableModelListeners = new EventListenerList();

	public GuiTableSorter(GuiDefaultTableModel model) {
		// The base constructor calls valuesChanged before the fields of this class are set, so the
		// rows are taken over here.
		super(model);
		valuesChanged(model);
	}

	public GuiDefaultTableModel getModel() {
		// modelToFilter is the model given to the constructor, so the cast holds.
		return (GuiDefaultTableModel) modelToFilter;
	}

	/**
	 * Filters and sorts again, then notifies the MultiValueListeners and the TableModelListeners.
	 */
	@Override
	public void valuesChanged(MultiValueModel model) {
		// The sortingColumns check makes the early call from the base constructor a no-op, because
		// field initializers have not run yet at that point.
		if (model == null || sortingColumns == null)
			return;
		// Indexes are rebuilt before values and events go out, so listeners that read cells see
		// the new row order.
		reallocateIndexes();
		ArrayList<Object> rows = new ArrayList<Object>(indexes.length);
		for (int i = 0; i < indexes.length; i++)
			rows.add(getModel().getValue(indexes[i]));
		// The collection variant keeps null rows, so view rows and values stay aligned.
		setValues(rows);
		// A TableModelEvent with only a source means all row data changed, so the JTable asks
		// again for the row count and every cell.
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Rebuilds the view rows from the model with the current filters and sort order. Fires nothing.
	 */
	public void reallocateIndexes() {
		GuiDefaultTableModel model = getModel();
		Filter[] aFilters = getFilters();
		ArrayList<Integer> rows = new ArrayList<Integer>();
		// Each model row is tested once against the same filter array, e.g. five model rows with
		// row 2 rejected give [0, 1, 3, 4].
		for (int row = 0; row < model.getRowCount(); row++) {
			if (accept(model, row, aFilters))
				rows.add(row);
		}
		if (sortingColumns.size() > 0) {
			// Collections.sort is stable, so equal rows keep the order of the model.
			Collections.sort(rows, new Comparator<Integer>() {
				@Override
				public int compare(Integer row1, Integer row2) {
					return compareRows(row1.intValue(), row2.intValue());
				}
			});
		}
		// Continuing that example, a sort that orders the rows 4, 3, 0, 1 gives indexes {4, 3, 0,
		// 1}, so view row 0 shows model row 4.
		indexes = new int[rows.size()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = rows.get(i).intValue();
	}

	/**
	 * A row must pass every filter. A GuiTableFilter checks the cell of its column, any other
	 * filter the row object.
	 */
	private boolean accept(GuiDefaultTableModel model, int row, Filter[] aFilters) {
		// An empty filter array accepts every row, and the loop stops at the first filter that
		// rejects.
		for (Filter filter : aFilters) {
			Object value;
			if (filter instanceof GuiTableFilter)
				value = model.getValueAt(row, ((GuiTableFilter) filter).getColumnIndex());
			else
				value = model.getValue(row);
			if (!filter.accept(value))
				return false;
		}
		return true;
	}

	private int compareRows(int row1, int row2) {
		// Columns are tried in priority order and the first one that differs decides. For example,
		// with columns [1, 2], rows equal in column 1 are ordered by column 2. Descending order
		// flips the sign for all columns alike.
		for (Integer column : sortingColumns) {
			// Same order as the value list of GuiTableFilterDialog.
			int result = JTableSorter.compareValues(
					wrappedValues.getWrappedValue(getModel().getValueAt(row1, column.intValue())),
					wrappedValues.getWrappedValue(getModel().getValueAt(row2, column.intValue())));
			if (result != 0)
				return ascending ? result : -result;
		}
		// Rows equal in every sorting column compare as 0.
		return 0;
	}

	/**
	 * Sorts ascending by one column. -1 removes the sorting.
	 */
	public void sortByColumn(int column) {
		sortByColumn(column, true);
	}

	/**
	 * Replaces the sorting by one column in the given direction. -1 removes the sorting.
	 */
	public void sortByColumn(int column, boolean ascending) {
		this.ascending = ascending;
		// Any earlier multi-column sorting is dropped. Only code in this package can put more than
		// one column into sortingColumns, since the list is package-visible.
		sortingColumns.clear();
		if (column >= 0)
			sortingColumns.add(column);
		// Sorting and notification happen together, so every change of order reaches the table.
		valuesChanged(modelToFilter);
	}

	/**
	 * Returns the first sorting column, or -1 when the rows are unsorted.
	 */
	public int getSortedColumn() {
		return sortingColumns.isEmpty() ? -1 : sortingColumns.get(0).intValue();
	}

	public boolean isAscending() {
		return ascending;
	}

	/**
	 * Returns the model row of a view row, or -1 when there is no such view row.
	 */
	public int getSortedRowIndex(int row) {
		// Out-of-range rows, e.g. -1, give -1 instead of an exception.
		return (row >= 0 && row < indexes.length) ? indexes[row] : -1;
	}

	/**
	 * Returns the view row of a model row, or -1 when the row is filtered out or does not exist.
	 */
	public int getSortedRowIndexInvers(int row) {
		// This is a linear search over the view rows, so its cost grows with the row count.
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] == row)
				return i;
		}
		return -1;
	}

	/**
	 * Returns the GuiTableFilter of a model column, or null when the column has none.
	 */
	public GuiTableFilter getFilterAt(int column) {
		// Only the first matching filter is returned, while removeFilterAt removes them all.
		for (Filter<?> filter : getFilterList()) {
			if (filter instanceof GuiTableFilter && ((GuiTableFilter) filter).getColumnIndex() == column)
				return (GuiTableFilter) filter;
		}
		return null;
	}

	/**
	 * Removes every GuiTableFilter of a model column and filters again.
	 */
	public void removeFilterAt(int column) {
		// The iterator's remove deletes entries during the loop without a
		// ConcurrentModificationException.
		for (Iterator<Filter<?>> iter = getFilterList().iterator(); iter.hasNext();) {
			Filter<?> filter = iter.next();
			if (filter instanceof GuiTableFilter && ((GuiTableFilter) filter).getColumnIndex() == column)
				iter.remove();
		}
		// Rows are rebuilt before the filter listeners hear of the change, so they see the new row
		// count.
		valuesChanged(modelToFilter);
		fireFilterListener();
	}

	@Override
	public int getRowCount() {
		// Counts visible rows, which are fewer than the model's rows when filters reject some.
		return indexes.length;
	}

	@Override
	public int getColumnCount() {
		// Columns are passed through unchanged; only rows are filtered and reordered.
		return getModel().getColumnCount();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return getModel().getColumnName(columnIndex);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return getModel().getColumnClass(columnIndex);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// rowIndex must be a view row from 0 to getRowCount() - 1, or the array lookup throws.
		return getModel().isCellEditable(indexes[rowIndex], columnIndex);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getModel().getValueAt(indexes[rowIndex], columnIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// The value is written to the model row behind the view row.
		getModel().setValueAt(aValue, indexes[rowIndex], columnIndex);
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		tableModelListeners.add(TableModelListener.class, l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		tableModelListeners.remove(TableModelListener.class, l);
	}

	protected void fireTableChanged(TableModelEvent e) {
		// getListeners returns a new array, so a listener that removes itself during the loop does
		// not disturb it.
		for (TableModelListener l : tableModelListeners.getListeners(TableModelListener.class))
			l.tableChanged(e);
	}
}
