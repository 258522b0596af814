/*
 * Builds the export content of a GuiTreeTable by widening the table, so the tree column becomes
 * maxTreeDepth slots, one per tree level, followed by the other printed columns. produceRow maps
 * each slot to a model column and passes a shifted column index to produceCell. produceCell sends
 * tree slots to TreeContentProducer and sends the rest back to GuiTableContentProducer after
 * undoing the shift.
 */
package com.peldato.gui.treetable;

import com.peldato.gui.export.content.core.CoreElement;
import com.peldato.gui.export.content.core.CoreText;
import com.peldato.gui.export.content.text.TextImage;
import com.peldato.gui.export.content.text.TextTableCell;
import com.peldato.gui.export.content.text.TextTableHead;
import com.peldato.gui.export.content.text.TextTableRow;
import com.peldato.gui.table.GuiTableContentProducer;
import com.peldato.gui.tree.TreeContentProducer;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.table.TableCellRenderer;

/**
 * 
 * Erzeugt den Export-Inhalt einer Baumtabelle. Die Baumspalte wird dabei auf
 * so viele Spalten verteilt, wie der Baum tief ist, damit die Einrückungen der
 * Knoten im Export sichtbar bleiben.
 *
 */
public class GuiTreeTableContentProducer extends GuiTableContentProducer {

	TreeContentProducer treeContentProducer;

	/**
	 * Number of tree levels, computed once in the constructor from the tree's state at that time;
	 * it sets how many slots the tree column spreads over.
	 */
	int maxTreeDepth = 1;

	public GuiTreeTableContentProducer(GuiTreeTable table) {
		super(table);
		treeContentProducer = new TreeContentProducer(table.tree);
		maxTreeDepth = treeContentProducer.calculateMaxDepth();
	}

	public CoreElement produceTreeTable() {
		return super.produceTable();
	}

	protected TextTableRow produceHead() {
		// Copies the header cells into a TextTableHead so that the row is typed as a head.
		TextTableRow original = super.produceHead();
		TextTableRow enhanced = new TextTableHead();
		Iterator iter = original.getChildren();
		while (iter.hasNext()) {
			enhanced.addCell((TextTableCell) iter.next());
		}
		return enhanced;
	}

	protected TextTableCell produceCell(Object value, Component comp, int row,
			int col) {
		// Header rows and column indexes past the tree levels are handled as table cells;
		// produceRow added maxTreeDepth to their index, and it is subtracted again here.
		if (row < 0 || (col + 1) > maxTreeDepth) {
			return super.produceCell(value, comp, row, col - maxTreeDepth);
		}
		// A tree slot col asks for tree level col + 1. A cell holding neither text nor an image of
		// positive width returns null, and produceRow then skips it.
		TextTableCell cell = treeContentProducer.produceCell(row, col + 1);
		cell.getName();
		Iterator it = cell.getChildren();
		while (it.hasNext()) {
			Object ob = it.next();
			if (ob instanceof CoreText) {
				return cell;
			}
			if (ob instanceof TextImage) {
				TextImage img = (TextImage) ob;
				// An unset width is the natural size (100 %), as in the PDF export, so the filler
				// images of the other levels are kept and the levels spread over the columns.
				double with = img.getWidth(100.0);
				if (with > 0.0) {
					return cell;
				}
			}
		}
		return null;
	}

	protected TextTableRow produceRow(int r) {
		TextTableRow row = (r < 0) ? (new TextTableHead())
				: new TextTableRow();
		int cols = columnsToPrint.length;
		// There are maxTreeDepth slots for the tree, then one per further printed column. For
		// example, depth 3 and columnsToPrint {0, 2, 5} give 5 slots: slots 0 to 2 use model
		// column 0, slot 3 uses column 2 and slot 4 uses column 5.
		for (int i = 0; i < cols + maxTreeDepth - 1; i++) {
			int valueToCheck;
			if ((i + 1) > maxTreeDepth) {
				valueToCheck = columnsToPrint[i - maxTreeDepth + 1];
			} else {
				valueToCheck = columnsToPrint[0];
			}
			// A -1 entry in columnsToPrint leaves the slot out.
			if (valueToCheck != -1) {
				int c;
				if ((i + 1) <= maxTreeDepth) {
					c = 0;
				} else {
					c = columnsToPrint[i - maxTreeDepth + 1];
				}
				Object value;
				TableCellRenderer renderer;
				if (r < 0) {
					// The header names each column over its data; the further tree-level slots stay
					// empty.
					int h = Math.max(0, i - maxTreeDepth + 1);
					value = (i == 0 || h > 0) ? columnModel.getColumn(h).getHeaderValue() : "";
					renderer = columnModel.getColumn(h).getHeaderRenderer();
				} else {
					value = tableModel.getValueAt(r, c);
					renderer = originalTable.getCellRenderer(r, originalTable.convertColumnIndexToView(c));
				}
				// An empty string replaces null so that value.getClass() below can be called.
				if (value == null) {
					value = "";
				}
				if (renderer == null) {
					renderer = originalTable.getDefaultRenderer(value.getClass());
				}

				Component comp;
				// Renderers are called with row 0 and no selection; if one throws, the default
				// renderer for the value's class is used.
				try {
					comp = renderer.getTableCellRendererComponent(
							originalTable, value, false, false, 0, c);
				} catch (Throwable th) {
					comp = originalTable.getDefaultRenderer(value.getClass())
							.getTableCellRendererComponent(originalTable, value,
									false, false, 0, c);
				}

				TextTableCell cell;
				// Data slots get c + maxTreeDepth so that produceCell routes them to the table
				// path; tree slots get the slot index i, which produceCell turns into level i + 1.
				if ((i + 1) > maxTreeDepth) {
					cell = produceCell(value, comp, r, c + maxTreeDepth);
				} else {
					cell = produceCell(value, comp, r, c + i);
				}
				if (cell != null) {
					row.addCell(cell);
				}
			}
		}
		return row;
	}
}
