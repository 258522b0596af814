/*
 * Cell editor for the tree column of a JTreeTable. It forwards mouse events to the renderer tree
 * and never starts editing, so clicks in that column act on the tree, e.g. toggling a node.
 */
package com.peldato.gui.util.swing.treetable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Never stays in edit mode: mouse events go to the tree, e.g. clicks on expand handles, and
 * isCellEditable always returns false.
 */
@SuppressWarnings("serial")
public class TreeTableCellEditor
    extends AbstractCellEditor
    implements TableCellEditor
{
    protected JTreeTable treeTable;

    protected TreeTableCellRenderer tree;

    public TreeTableCellEditor(JTreeTable treeTable, TreeTableCellRenderer tree) {
        super();
        this.treeTable = treeTable;
        this.tree = tree;
    }

    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int r, int c) {
        // Editing never starts, so the table has no reason to show this component as an editor.
        return tree;
    }

    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            // x is moved into the tree column, which need not be the first one on screen; tree
            // rows line up with table rows, so y stays.
            int x = me.getX() - treeTable.getCellRect(0, treeTable.columnAtPoint(me.getPoint()), true).x;
            MouseEvent newME = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiers(),
                    x, me.getY(), me.getClickCount(), me.isPopupTrigger(), me.getButton());
            // The tree handles the event at once, expanding or collapsing a node when the click
            // hits its handle.
            tree.dispatchEvent(newME);
        }
        // Key and other non-mouse events are ignored.
        return false;
    }

    public Object getCellEditorValue() {
        return null;
    }
}
