package com.peldato.gui.util.swing.treetable;

import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeModel;

/**
 * Table whose column 0 is rendered and edited by a JTree. The tree, table model and selection
 * model share one renderer.
 */
@SuppressWarnings({"serial","rawtypes"})
public class JTreeTable
    extends JTable
{

    /** Renderer that can be used to render the tree cells. */
    protected TreeTableCellRenderer renderer;

    /** Editor to allow nodes in the tree to be edited. */
    protected TreeTableCellEditor editor;

    /** Selection model that is used by the JTree and JTable. */
    protected TreeTableSelectionModel selectionModel;

    protected TreeTableModel model;

    /**
     * {@inheritDoc}
     */
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
    	Rectangle result = super.getCellRect(row, column, includeSpacing);
    	return result;
    }
    
    public TableCellRenderer getCellRenderer(int row, int column){
    	return super.getCellRenderer(row, column);
    }

    // Returns true when no cell is being edited.
    public boolean stopCellEditing() {
        TableCellEditor editor = getCellEditor();
        if (editor != null)
            return editor.stopCellEditing();
        return true;
    }

    // The renderer is built first because the editor, the selection model and the table model all
    // take it.
    public JTreeTable(TreeModel treeModel, TableColumnModel columnModel) {
        super();

        // Create a tree render that is used to render and edit
        // in each tree cell.
        renderer = new TreeTableCellRenderer(this, treeModel);

        // Create a tree editor that is used to stop editing when a mouse
        // gesture expanded or collapsed a tree node.
        editor = new TreeTableCellEditor(this, renderer);

        // Create a selection model that allows for selection in
        // both the tree and table views.
        selectionModel = new TreeTableSelectionModel(this, renderer);

        // Create the model that links the tree and table together.
        model = new TreeTableModel(treeModel, columnModel, renderer);

        // Set the model.
        super.setModel(model);

        // Set specific column model - if previously specified.
        super.setColumnModel(columnModel);

        // The tree and the table share the renderer's list selection model, so selecting a row in
        // one selects it in the other.
        renderer.setSelectionModel(selectionModel);
        setSelectionModel(selectionModel.getListSelectionModel());

        // Keyed by TreeModel.class, which TreeTableModel reports as the class of column 0.
        setDefaultRenderer(TreeModel.class, renderer);
        setDefaultEditor(TreeModel.class, editor);
    }

    public void setRootVisible(boolean rootVisible) {
        renderer.setRootVisible(rootVisible);
    }

    public void fireTableDataChanged() {
        model.fireTableDataChanged();
    }

    public void updateUI() {
        // JTable's constructor calls updateUI before the renderer is assigned, hence the null
        // check.
        super.updateUI();

        // Update the tree's UI
        if (renderer != null)
            renderer.updateUI();

        // The table takes the tree's colours and font, so the tree column and the other columns
        // match.
        LookAndFeel.installColorsAndFont(this, "Tree.background",
                                         "Tree.foreground", "Tree.font");
    }

    /**
     * Make sure the UI never tries to paint the editor of the tree column.
     * Returns -1 if cell being edited is showing TreeModel object, otherwise returns editingRow.
     */
    public int getEditingRow() {
        return (getColumnClass(editingColumn) == TreeModel.class) ? -1 :
            editingRow;
    }

    // Keeps the tree's row height equal to the table's, so tree rows line up with table rows.
    public void xsetRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);

        if (renderer != null && renderer.getRowHeight() != rowHeight)
            renderer.setRowHeight(getRowHeight());
    }

    public JTree getTreeRenderer() {
        return renderer;
    }

    // Returns the user object shown in that row, unwrapped from TreeNodeWrapper.
    public Object getNode(int row) {
    	return model.getNode(row);
    }
}
