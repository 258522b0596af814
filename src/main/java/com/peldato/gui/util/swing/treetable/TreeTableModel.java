/*
 * Table model with one row per row currently visible in a JTree, and as many columns as the column
 * model holds. Each cell comes from that row's node, unwrapped from TreeNodeWrapper. When the node
 * implements TreeTableNode, its values come from that node's columns. Expanding or collapsing a
 * node refreshes the table at once. Changes to the tree model refresh it through a runnable passed
 * to GuiUtilities.invokeLater.
 */
package com.peldato.gui.util.swing.treetable;

import com.peldato.gui.util.GuiUtilities;
import com.peldato.gui.util.swing.tree.TreeNodeWrapper;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

@SuppressWarnings({"rawtypes","serial"})
public class TreeTableModel
    extends AbstractTableModel
    implements TreeExpansionListener, TreeModelListener
{
    protected JTree tree;
    protected TreeModel model;
    protected TableColumnModel columnModel;
    private static final long serialVersionUID = 1L;

    public TreeTableModel(TreeModel model, TableColumnModel columnModel, JTree tree) {
        super();

        // Hook up to tree so we get expansion and collapsed events.
        this.tree = tree;
        this.model = model;
        this.columnModel = columnModel;
        // Both listeners are registered here, so row indexes keep following the tree from
        // construction on.
        tree.addTreeExpansionListener(this);
        model.addTreeModelListener(this);
    }

    /*
     * Implementation of the tree listener interfaces.
     */

    /**
     * {@inheritDoc}
     */
    public void treeExpanded(TreeExpansionEvent event) {
        // Expanding a node inserts visible rows, which can shift every later row index, so the
        // whole table is refreshed.
        fireTableDataChanged();
    }

    /**
     * {@inheritDoc}
     */
    public void treeCollapsed(TreeExpansionEvent event) {
        fireTableDataChanged();
    }

    /**
     * {@inheritDoc}
     */
    public void treeNodesChanged(TreeModelEvent e) {
        fireTableDataChangedLater();
    }

    /**
     * {@inheritDoc}
     */
    public void treeNodesInserted(TreeModelEvent e) {
        fireTableDataChangedLater();
    }

    /**
     * {@inheritDoc}
     */
    public void treeNodesRemoved(TreeModelEvent e) {
        fireTableDataChangedLater();
    }

    /**
     * {@inheritDoc}
     */
    public void treeStructureChanged(TreeModelEvent e) {
        fireTableDataChangedLater();
    }

    /*
     * Implementation of the TableModel interface.
     */

    /**
     * {@inheritDoc}
     */
    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    /**
     * {@inheritDoc}
     * <code>TreeModel</code> is the type of the first column.
     */
    public Class getColumnClass(int column) {
        // Column 0 reports TreeModel.class, the class that JTreeTable maps to its tree renderer
        // and tree editor.
        return column == 0 ? TreeModel.class : super.getColumnClass(column);
    }

    /**
     * {@inheritDoc}
     */
    public int getRowCount() {
        // Only visible tree rows count, so children of a collapsed node have no table row.
        return tree.getRowCount();
    }

    protected Object getNode(int row) {
        // JTree.getPathForRow returns null for a row outside the visible range, so
        // getLastPathComponent then throws a NullPointerException.
        TreePath treePath = tree.getPathForRow(row);
        Object node = treePath.getLastPathComponent();

        // Unwrapping lets the TreeTableNode checks see the caller's object instead of the Swing
        // wrapper.
        if(node instanceof TreeNodeWrapper) {
            node = ((TreeNodeWrapper)node).getUserObject();
        }
        return node;
    }

    /**
     * {@inheritDoc}
     */
    public Object getValueAt(int row, int column) {
        Object node = getNode(row);

        if(node instanceof TreeTableNode) {
            // For a TreeTableNode, column 0 also comes from getColumn.
            return(((TreeTableNode)node).getColumn(column));
        }

        // Any other node is returned as the value of every column.
        return node;
    }

    /**
     * {@inheritDoc}
     * This is overridden to return true if the cell is editable.
     */
    public boolean isCellEditable(int row, int column) {
        // The tree column is always reported as editable, whatever the node.
        if (column == 0)
            return true;

        // See if the backend node implements TreeTableNode.
        Object node = getNode(row);

        if(node instanceof TreeTableNode) {
            return(((TreeTableNode)node).isEditable(column));
        }

        // A node without TreeTableNode is read-only beyond column 0.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public void setValueAt(Object value, int row, int column) {
        Object node = getNode(row);

        // Values for a node that is not a TreeTableNode are dropped without notice.
        if(node instanceof TreeTableNode) {
            ((TreeTableNode)node).setColumn(column, value);
        }
    }

    protected void fireTableDataChangedLater() {
    	GuiUtilities.invokeLater(new Runnable() {
	    	public void run() {
	    		fireTableDataChanged();
	    	}
    	});
    }
}
