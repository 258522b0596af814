/*
 * Builds a table model from enum constants: columns are added with addColumn, and each column
 * index is mapped to its enum. Cell reads, writes and editability are then handed to a
 * GuiEnumTableRowModel registered for the row's class, or else to the enum-based methods of this
 * class. By default those methods return null and false and do nothing, so subclasses override
 * them.
 */
package com.peldato.gui.table;

import com.peldato.resource.ResourceString;

import java.util.Map;
import java.util.TreeMap;

public class GuiEnumTableModel<T> extends GuiDefaultTableModel<T> {
    /**
     * Has no initializer, so the map created by initColumns during the superclass constructor is
     * not reset afterwards.
     */
    Map<Integer, Enum> columns;
	
	public GuiEnumTableModel(String tableIdentifier) {
		super(tableIdentifier);
	}

	public GuiEnumTableModel(Class<T> type) {
		this(type.getSimpleName());
	}
	
	@Override
	public void initColumns() {
		super.initColumns();
		columns = new TreeMap<>();
	}
	
	
	/**
	 * The new column's index is the current map size, so the third column added gets index 2 and
	 * maps 2 to its enum.
	 */
	public GuiEnumTableModel addColumn(int resourceId, Enum column, int width) {
		addColumn(column.name(), new ResourceString(resourceId), columns.size(), width);
		columns.put(columns.size(), column);
		return this;
	}
	
	/**
	 * Enum row models are read by column enum, so their rows go through this model's own methods
	 * below, which map the column index to its enum.
	 */
	@Override
	protected GuiTableRowModel getRowModel(Object row) {
		GuiTableRowModel rowModel = super.getRowModel(row);
		return rowModel instanceof GuiEnumTableRowModel ? this : rowModel;
	}

	@Override
	public Object getValueAt(T row, int columnIndex) {
		// The lookup is by the exact row class. A column index with no mapped enum passes null as
		// the column.
		GuiTableRowModel rowModel = rowModels.get(row.getClass());
		if (rowModel instanceof GuiEnumTableRowModel) {
			return ((GuiEnumTableRowModel)rowModel).getValueAt(row, columns.get(columnIndex));
		}
		return getValueAt(row, columns.get(columnIndex));
	}
	
	@Override
	public void setValueAt(Object value, T row, int columnIndex) {
		GuiTableRowModel rowModel = rowModels.get(row.getClass());
		if (rowModel instanceof GuiEnumTableRowModel) {
			((GuiEnumTableRowModel)rowModel).setValueAt(value, row, columns.get(columnIndex));
		} else {
			setValueAt(value, row, columns.get(columnIndex));
		}
	}
	
	@Override
	public boolean isCellEditable(T row, int columnIndex) {
		GuiTableRowModel rowModel = rowModels.get(row.getClass());
		if (rowModel instanceof GuiEnumTableRowModel) {
			return ((GuiEnumTableRowModel)rowModel).isCellEditable(row, columns.get(columnIndex));
		}
		return isCellEditable(row, columns.get(columnIndex));
	}
	
	public Object getValueAt(T row, Enum column) {
	    return null;
	}
	
	public void setValueAt(Object value, T row, Enum column) {
	}
	
	public boolean isCellEditable(T row, Enum column) {
	    return false;
	}
	
}
