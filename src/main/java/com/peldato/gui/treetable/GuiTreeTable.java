/*
 * Shows a GuiTree as the first column of a GuiTable, with table row i holding visible tree row i,
 * and draws column 0 by painting a slice of the tree. reloadFromTree copies the tree's visible
 * rows into the table model. It runs after setModel, after the expand-all or collapse-all action,
 * and whenever a click passed on by the editor changes the tree's row count. The inner renderer
 * paints the tree and copies the table selection into it. The inner editor never edits; it only
 * passes mouse events on to the tree.
 */
package com.peldato.gui.treetable;

import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.export.content.core.CoreElement;
import com.peldato.gui.export.content.core.CoreElementProducer;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.table.GuiDefaultColumnModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.table.TableHtmlTransformer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class GuiTreeTable extends GuiTable implements CoreElementProducer,
		GuiTree.Getter {

	private static final long serialVersionUID = -1950691348784371339L;

	/**
	 * The tree whose visible rows are the table's rows; it is also added to the column-0 renderer
	 * panel and returned as the editor component.
	 */
	GuiTree tree;

	TreeCellRenderer renderer;

	TreeCellEditor editor;

	public GuiTreeTable() {
		this("", new GuiTree());
	}

	public GuiTreeTable(GuiTree tree) {
		this("", tree);
	}

	public GuiTreeTable(String id, GuiTree tree) {
		this.tree = tree;
		this.tree.setPreferredSize(new Dimension(3840, 250000));
		// Registers this table for the tree's actions, so doAction can reload the rows after
		// expand-all or collapse-all.
		tree.addGuiActionListener(this);

		// The renderer constructor sets the row height to 18 and adds the tree to its panel, so
		// tree must already be assigned at this point.
		renderer = new TreeCellRenderer();

		addAction(tree.expandAllAction);
		addAction(tree.collapseAllAction);

		editor = new TreeCellEditor();

		setSortable(false);
		setFilterable(false);
	}

	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		// tree is still null while the GuiTable constructor runs, so a row height set then only
		// reaches the table. Later calls keep tree and table row heights equal, which the
		// renderer's row offsets rely on.
		if (tree != null)
			tree.setRowHeight(rowHeight);
	}

	public void setModel(GuiDefaultTreeTableModel tableModel) {
		super.setModel(tableModel);
		reloadFromTree();
	}

	public void doAction(GuiAction action) {
		super.doAction(action);
		// Both actions change which tree rows are visible, so the table rows are rebuilt to match.
		if (tree.expandAllAction.equals(action)) {
			reloadFromTree();
		} else if (tree.collapseAllAction.equals(action)) {
			reloadFromTree();
		}
	}

	public TableHtmlTransformer getTransferData(String title, Vector<String> header) {
		TableHtmlTransformer result = new GuiTreeTableHtmlTransformer(this, title);
		int h = 0;
		// A null header adds no entries.
		while (header != null && h < header.size()) {
			String entry = header.elementAt(h);
			result.addContent(entry, true);
			h++;
		}
		return result;
	}

	public void reloadFromTree() {
		// Takes the visible tree rows in order, so model row i becomes tree row i. The renderer
		// and editor look up tree paths by that same index.
		List<Object> rows = tree.getRowsOfType(Object.class);
		getModel().setValues(rows);
		tableDataChanged();
	}

	public void createPopupMenu(GuiPopupMenu popupMenu) {
		super.createPopupMenu(popupMenu);
		popupMenu.addSeparator();
		createTreePopupMenu(popupMenu);
	}

	public void createTreePopupMenu(GuiPopupMenu popupMenu) {
		popupMenu.add(new GuiMenuItem(tree.expandAllAction));
		popupMenu.add(new GuiMenuItem(tree.collapseAllAction));
	}

	public void updatePopupMenu(GuiPopupMenu popupMenu) {
		super.updatePopupMenu(popupMenu);
	}

	public void setColumnModel(GuiDefaultColumnModel columnModel) {
		super.setColumnModel(columnModel);
		// Only column 0 shows the tree; a null or empty column model gets no tree renderer or
		// editor.
		if (columnModel != null && columnModel.getColumnCount() > 0) {
			TableColumn treeColumn = columnModel.getColumn(0);
			treeColumn.setCellRenderer(renderer);
			treeColumn.setCellEditor(editor);
		}
	}

	public class TreeCellRenderer extends JPanel implements TableCellRenderer {

		private static final long serialVersionUID = -4940868313102777088L;

		JTable jtable;

		int visibleRow;

		public TreeCellRenderer() {
			super();
			this.jtable = GuiTreeTable.this.getWrappedComponent();
			setOpaque(true);
			GuiTreeTable.this.setRowHeight(18);
			add(GuiTreeTable.this.tree, BorderLayout.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			String toolTip = tree.getToolTipText();
			// The table row index is used as the tree row, which holds because reloadFromTree
			// keeps both in step. A row without a TreeNode keeps the tree's general tooltip.
			TreePath curPath = tree.getWrappedComponent().getPathForRow(row);
			if (curPath != null
					&& curPath.getLastPathComponent() instanceof TreeNode) {
				toolTip = tree.getToolTipText((TreeNode) curPath
						.getLastPathComponent());
			}
			// The tree paints its own selection, so its selection is set to this row alone or
			// cleared, to match the table.
			if (isSelected) {
				setBackground(jtable.getSelectionBackground());
				tree.getWrappedComponent().setSelectionRow(row);
			} else {
				setBackground(jtable.getBackground());
				tree.getWrappedComponent().setSelectionRows(new int[0]);
			}
			// A ColorValue overrides the background and the tooltip when it carries them.
			if (value instanceof com.peldato.gui.util.ColorValue) {
				ColorValue colorValue = (ColorValue) value;
				if (colorValue.getColor() != null) {
					setBackground(colorValue.getColor());
				}
				if (colorValue.getToolTip() != null) {
					toolTip = colorValue.getToolTip();
				}
				value = colorValue.getValue();
			}
			visibleRow = row;
			setToolTipText(toolTip);
			return this;
		}

		public void setBounds(int x, int y, int w, int h) {
			// Keeps y at 0; the row offset is applied in paint instead.
			super.setBounds(x, 0, w, h);
		}

		public void paint(Graphics g) {
			// Shifts the tree up by the rows above this one so that this row's slice falls into
			// the cell. For example, row 3 at row height 18 moves it up 54 pixels. The shift is
			// undone before the grid lines are drawn.
			g.translate(0, -visibleRow * jtable.getRowHeight());
			tree.paint(g);
			g.translate(0, visibleRow * jtable.getRowHeight());

			// The panel covers the table's grid in this cell, so the left and bottom grid lines
			// are drawn again on top.
			g.setColor(jtable.getGridColor());
			if (jtable.getShowVerticalLines())
				g.drawLine(0, 0, 0, jtable.getRowHeight() - 1);
			if (jtable.getShowHorizontalLines())
				g.drawLine(0, jtable.getRowHeight() - 1, getWidth() - 1, jtable
						.getRowHeight() - 1);
		}

		public GuiTree getTree() {
			return tree;
		}
	}

	class TreeCellEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 8814781428297047122L;

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int r, int c) {
			return tree;
		}

		/**
		 * Re-targets the mouse event at the tree's component with the same coordinates and
		 * dispatches it, so a click can expand or collapse a node. A changed row count means rows
		 * appeared or vanished, so the table is reloaded. Returning false means editing never
		 * starts.
		 */
		public boolean isCellEditable(EventObject e) {
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				MouseEvent newME = new MouseEvent(tree.getWrappedComponent(),
						me.getID(), me.getWhen(), me.getModifiers(), me.getX(),
						me.getY(), me.getClickCount(), me.isPopupTrigger(), me
								.getButton());
				int oldRowCount = tree.getRowCount();
				tree.getWrappedComponent().dispatchEvent(newME);
				int newRowCount = tree.getRowCount();
				if (oldRowCount != newRowCount) {
					reloadFromTree();
				}
			}
			return false;
		}

		public Object getCellEditorValue() {
			return null;
		}
	}

	public CoreElement produceElement() {
		return new GuiTreeTableContentProducer(this).produceTreeTable();
	}

	public GuiTree getTree() {
		return tree;
	}

}
