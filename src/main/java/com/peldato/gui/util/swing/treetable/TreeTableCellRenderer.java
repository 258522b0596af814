/*
 * One JTree paints the tree column for every row. For each row, the table calls
 * getTableCellRendererComponent, which stores the row and sets the background; paint then draws
 * the tree shifted so only that row shows inside the cell. setBounds gives the tree the table's
 * full height, so every row exists and can be shifted into view. setRowHeight keeps tree and table
 * rows the same height, which the shift relies on.
 */
package com.peldato.gui.util.swing.treetable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * Tree that acts as the table cell renderer of the tree column and paints only the row last
 * passed to getTableCellRendererComponent.
 */
@SuppressWarnings("serial")
public class TreeTableCellRenderer
    extends JTree
    implements TableCellRenderer
{
    protected JTreeTable treeTable;

    /** Row to paint. */
    protected int visibleRow;

    public TreeTableCellRenderer(JTreeTable treeTable, TreeModel model) {
        super(model);
        this.treeTable = treeTable;
        // Must equal the table row height, since paint shifts by visibleRow times that height.
        setRowHeight(treeTable.getRowHeight());
    }

    /**
     * Keeps the table's row height equal to the tree's. JTree's constructor already calls this,
     * before the table is assigned, hence the null check.
     */
    public void setRowHeight(int rowHeight) {
        // Heights of 0 or less are ignored, so the tree keeps a fixed row height.
        if (rowHeight > 0) {
            super.setRowHeight(rowHeight);
            // The table is changed only when its height differs, so setting the same height twice
            // does nothing more.
            if (treeTable != null && treeTable.getRowHeight() != rowHeight)
                treeTable.setRowHeight(getRowHeight());
        }
    }

    /**
     * y is forced to 0 and the height to the table's, because the row offset is applied in paint.
     */
    public void setBounds(int x, int y, int w, int h) {
        // For example, a table 360 pixels high makes the tree 360 high wherever the cell is, so
        // rows down to row 19 at height 18 can be shifted into view.
        super.setBounds(x, 0, w, treeTable.getHeight());
    }

    public void paint(Graphics g) {
        // Shifts the tree up so only visibleRow falls inside the cell, e.g. row 3 at height 18
        // shows tree pixels 54 to 71. The shift is undone before the grid lines are drawn.
        g.translate(0, -visibleRow * getRowHeight());
        super.paint(g);
        g.translate(0, visibleRow * getRowHeight());

        // The JTree draws no table grid, so the grid lines are drawn here in cell coordinates; at
        // height 18 the horizontal line lies at y 17.
        g.setColor(treeTable.getGridColor());
        if (treeTable.getShowVerticalLines())
            g.drawLine(0, 0, 0, getRowHeight() - 1);
        if (treeTable.getShowHorizontalLines())
            g.drawLine(0, getRowHeight() - 1, getWidth() - 1, getRowHeight() - 1);
    }

    /**
     * The tree and the table share one selection, so only the background follows the table.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected)
            setBackground(table.getSelectionBackground());
        else
            setBackground(table.getBackground());
        // paint uses this row, so each row's paint must follow its own call here, as JTable's
        // painting does.
        visibleRow = row;
        return this;
    }
}
