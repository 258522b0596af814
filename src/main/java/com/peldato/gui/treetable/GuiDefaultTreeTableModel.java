/*
 * Table model for a tree table that differs from GuiDefaultTableModel only in reporting column 0
 * as editable.
 */
package com.peldato.gui.treetable;

import com.peldato.gui.table.GuiDefaultTableModel;

/**
 * Table model of a GuiTreeTable. Its rows are the visible rows of the tree, set by
 * GuiTreeTable.reloadFromTree.
 */
public class GuiDefaultTreeTableModel<Type> extends GuiDefaultTableModel<Type> {

	public GuiDefaultTreeTableModel(String tableIdentifier) {
		super(tableIdentifier);
	}

	/**
	 * The tree column is always editable, so clicks reach the tree cell editor, which expands and
	 * collapses nodes.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Other columns keep the editability of the base model.
		return columnIndex == 0 || super.isCellEditable(rowIndex, columnIndex);
	}

}
