/*
 * Ties the table's row selection to the tree's path selection in both directions. Table changes
 * arrive through the list selection listener and become tree paths in
 * updateSelectedPathsFromSelectedRows. Tree changes reach the list model through
 * resetRowSelection. The shared updatingListSelectionModel flag makes each direction skip the
 * other while it runs, so one change cannot echo back and forth.
 */
package com.peldato.gui.util.swing.treetable;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * One selection for the tree and the table: the table uses the list selection model of this tree
 * selection model, and a change of the table rows selects the paths of those rows in the tree.
 */
@SuppressWarnings("serial")
public class TreeTableSelectionModel
    extends DefaultTreeSelectionModel
{
    protected TreeTableCellRenderer tree;

    /** True while the list selection model is being updated, to stop the two updating each other. */
    protected boolean updatingListSelectionModel;

    public TreeTableSelectionModel(JTreeTable treeTable, TreeTableCellRenderer tree) {
        super();
        this.tree = tree;
        // Every change of the table's row selection is turned into tree paths.
        getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateSelectedPathsFromSelectedRows();
            }
        });
    }

    /** Returns the list selection model that the table uses. */
    public ListSelectionModel getListSelectionModel() {
        // listSelectionModel is the field that DefaultTreeSelectionModel keeps in step with its
        // paths.
        return listSelectionModel;
    }

    /**
     * The tree resets the row selection from its paths; this must not run back into
     * updateSelectedPathsFromSelectedRows.
     */
    public void resetRowSelection() {
        if (!updatingListSelectionModel) {
            updatingListSelectionModel = true;
            try {
                super.resetRowSelection();
            } finally {
                // finally clears the flag even when the update throws, so later updates are not
                // blocked.
                updatingListSelectionModel = false;
            }
        }
    }

    /** Selects in the tree the paths of the rows selected in the table. */
    protected void updateSelectedPathsFromSelectedRows() {
        if (!updatingListSelectionModel) {
            updatingListSelectionModel = true;
            try {
                // Both are -1 when no row is selected, and then the loop is skipped.
                int min = listSelectionModel.getMinSelectionIndex();
                int max = listSelectionModel.getMaxSelectionIndex();

                // The flag is already set, so any resetRowSelection that clearing or adding paths
                // triggers is skipped, and the table's selection read by the loop stays as it was.
                clearSelection();
                if (min != -1 && max != -1) {
                    // Every row between min and max is checked, since a selection may have gaps,
                    // e.g. only rows 1 and 4.
                    for (int row = min; row <= max; row++) {
                        if (listSelectionModel.isSelectedIndex(row)) {
                            TreePath selPath = tree.getPathForRow(row);
                            // Rows with no tree path, e.g. rows past the tree's last row, are
                            // skipped.
                            if (selPath != null)
                                addSelectionPath(selPath);
                        }
                    }
                }
            } finally {
                updatingListSelectionModel = false;
            }
        }
    }
}
