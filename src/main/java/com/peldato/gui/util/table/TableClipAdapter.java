/*
 * Binds Ctrl+C and Ctrl+V on a focused table to one ActionListener, which dispatches to copy or
 * paste by action command. Copy reads the selected cells, joins them into tab-separated rows and
 * hands the text to GuiToolkit. Paste reads text from GuiToolkit and writes it into editable cells
 * from the first selected cell onward. It then fires a single data-changed event on the model.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.table.GuiDefaultTableCellRenderer;
import com.peldato.gui.tools.GuiToolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

/**
 * Copy (Ctrl+C) and paste (Ctrl+V) of a JTable's cells as tab-separated text through the system
 * clipboard, the same format as GuiTable uses. The constructor registers the keys on the table, so
 * the instance need not be kept.
 */
public class TableClipAdapter implements ActionListener {

	private static final String COPY = "Copy";
	private static final String PASTE = "Paste";

	private JTable table;

	public TableClipAdapter(JTable table) {
		this.table = table;
		// WHEN_FOCUSED: the keys act only while the table itself has keyboard focus.
		table.registerKeyboardAction(this, COPY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, PASTE, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, false), JComponent.WHEN_FOCUSED);
	}

	public void actionPerformed(ActionEvent e) {
		// Commands are the constants given at registration; any other command does nothing.
		if (COPY.equals(e.getActionCommand()))
			doCopy();
		else if (PASTE.equals(e.getActionCommand()))
			doPaste();
	}

	private void doCopy() {
		StringBuffer sbf = new StringBuffer();
		// Counts and index arrays are view indexes taken from the current selection.
		int numcols = table.getSelectedColumnCount();
		int numrows = table.getSelectedRowCount();
		int[] rowsselected = table.getSelectedRows();
		int[] colsselected = table.getSelectedColumns();

		// With no column selection, or when the table selects whole rows, all columns are copied.
		if (colsselected.length == 0 || !table.getColumnSelectionAllowed()) {
			// E.g. a row-selection table with 4 columns copies columns 0 to 3 of each selected
			// row.
			colsselected = new int[table.getColumnCount()];
			for (int i = 0; i < colsselected.length; i++)
				colsselected[i] = i;
			numcols = colsselected.length;
		}

		// A single cell is copied without a line break; otherwise every row ends with "\n".
		boolean bMutlipleRow = true;
		// One selected cell gives e.g. "42"; two selected rows of two columns give "a\tb\nc\td\n".
		if (numrows <= 1 && numcols <= 1)
			bMutlipleRow = false;
		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				Object value = table.getValueAt(rowsselected[i], colsselected[j]);
				// Cells drawn by a GuiDefaultTableCellRenderer are copied via toString() of the
				// component that renderer returns; other cells copy the raw value.
				if (table.getCellRenderer(rowsselected[i], colsselected[j]) instanceof GuiDefaultTableCellRenderer)
					sbf.append(table.getCellRenderer(rowsselected[i], colsselected[j]).
							getTableCellRendererComponent(table, value, false, false, rowsselected[i], colsselected[j]).toString());
				else
					sbf.append(value == null ? "" : value);
				// A tab goes only between cells, none after the last column.
				if (j < numcols - 1)
					sbf.append("\t");
			}
			if (bMutlipleRow)
				sbf.append("\n");
		}
		GuiToolkit.setSystemClipboard(sbf.toString());
	}

	private void doPaste() {
		try {
			// Without a selected cell these arrays are empty, indexing throws, and the catch below
			// makes the paste a no-op. Text is split into rows on "\n" and cells on "\t", starting
			// at the first selected cell. Cells beyond the table edge or not editable are skipped.
			int startRow = table.getSelectedRows()[0];
			// Only the first selected row and column matter; the rest of the selection is ignored.
			int startCol = table.getSelectedColumns()[0];
			String trstring = GuiToolkit.getSystemClipboard();
			// StringTokenizer skips empty tokens, so blank lines in the text do not move on to the
			// next target row.
			StringTokenizer st1 = new StringTokenizer(trstring, "\n");
			for (int i = 0; st1.hasMoreTokens(); i++) {
				// Limit -1 keeps trailing empty strings, so "a\t\t" gives three cells and writes
				// empty strings into the last two targets.
				String[] cells = st1.nextToken().split("\t", -1);
				for (int j = 0; j < cells.length; j++) {
					String value = cells[j];
					// E.g. pasting 3 columns at column 5 of a 6-column table writes only column 5;
					// cells out of range are skipped instead of ending the paste.
					if (startRow + i < table.getRowCount() && startCol + j < table.getColumnCount()
							&& table.isCellEditable(startRow + i, startCol + j))
						table.setValueAt(value, startRow + i, startCol + j);
				}
			}
			// One data-changed event is fired after all cells are set, not one per cell.
			if (table.getModel() instanceof AbstractTableModel)
				((AbstractTableModel) table.getModel()).fireTableDataChanged();
		}
		catch (Exception e) {
		}
	}
}
