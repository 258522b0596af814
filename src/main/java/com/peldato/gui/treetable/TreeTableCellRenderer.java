/*
 * A GuiTree that is also a table cell renderer: for each row it paints only that row's slice of
 * the tree and copies the table's selection into the tree.
 */
package com.peldato.gui.treetable;

import com.peldato.gui.table.GuiTable;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.util.ColorValue;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TreeTableCellRenderer extends GuiTree implements TableCellRenderer {

	JTable jtable;

	/**
	 * Row last passed to getTableCellRendererComponent; paint uses it to pick the slice.
	 */
	int visibleRow;

	public TreeTableCellRenderer(GuiTable table) {
		super();
		this.jtable = table.getWrappedComponent();
		setOpaque(true);
		setRowHeight(18);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			setBackground(jtable.getSelectionBackground());
			getWrappedComponent().setSelectionRow(row);
		} else {

			setBackground(jtable.getBackground());
			getWrappedComponent().setSelectionRows(new int[0]);
		}
		if (value instanceof com.peldato.gui.util.ColorValue) {
			ColorValue colorValue = (ColorValue) value;
			if (colorValue.getColor() != null) {
				setBackground(colorValue.getColor());
			}
			value = colorValue.getValue();
		}
		visibleRow = row;
		return this;
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, 0, w, h);
	}

	public void paint(Graphics g) {
		// Moves the tree up by visibleRow table rows, so row 2 at height 18 moves 36 pixels. The
		// slices line up only while tree and table rows share one height.
		g.translate(0, -visibleRow * jtable.getRowHeight());
		super.paint(g);
		g.translate(0, visibleRow * jtable.getRowHeight());

		// The grid lines under this cell are drawn again on top of the tree.
		g.setColor(jtable.getGridColor());
		if (jtable.getShowVerticalLines())
			g.drawLine(0, 0, 0, jtable.getRowHeight() - 1);
		if (jtable.getShowHorizontalLines())
			g.drawLine(0, jtable.getRowHeight() - 1, getWidth() - 1, jtable
					.getRowHeight() - 1);
	}
}
