/*
 * Edits a table cell by choosing from a list of key/value entries: the combo box shows each
 * entry's value text, while the table reads and stores the entry's key. setMappings supplies the
 * entries; until it is called the list is empty and no cell value matches.
 * getTableCellEditorComponent looks the cell value up among the keys and preselects the match
 * without firing the item listener. While the editor is showing, a selection change through the
 * item listener commits the edit, and Ctrl+Left/Right step through entries without committing.
 * Stopping or cancelling hides the combo box, removes the table key bindings and notifies the
 * registered CellEditorListeners.
 */
package com.peldato.gui.apptoolkit.gui;

import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.swing.EWComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class MappingCellEditor
    extends EWComboBox
    implements TableCellEditor, ItemListener, ActionListener
{

    /**
     * Ctrl+Left and Ctrl+Right, bound on the table during an edit to the PREVIOUS_ITEM and
     * NEXT_ITEM commands handled in actionPerformed.
     */
    protected static final KeyStroke PREVIOUS_ITEM_KEY = KeyStroke
        .getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK);
    protected static final KeyStroke NEXT_ITEM_KEY = KeyStroke
        .getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK);

    /**
     * Table, row and column of the current edit, set by getTableCellEditorComponent; table stays
     * null and row and col stay -1 until the first edit.
     */
    protected JTable table = null;
    protected int row = -1;
    protected int col = -1;
    /**
     * CellEditorListeners, notified in the order they were added when editing stops or is
     * cancelled.
     */
    protected Vector ceListeners = new Vector();
    /**
     * Entries in the same order as the combo box items, so an item index is also an index into
     * this array.
     */
    protected Map.Entry[] mappings = new Map.Entry[0];

    protected ComboBoxModel editorModel = new DefaultComboBoxModel(new Object[]{});

    public MappingCellEditor()
    {
        super(false);
    }

    public void setMappings( Map.Entry[] mappings )
    {
        // The array is kept as passed. The combo box gets a fresh model of the values' text, which
        // replaces any earlier items and starts with the first entry selected when there is one.
        this.mappings = mappings;
        String[] texts = new String[this.mappings.length];
        for (int i = 0; i < this.mappings.length; i++)
        {
            texts[i] = getTextForMapping(this.mappings[i]);

        }
        editorModel = new DefaultComboBoxModel(texts);
        this.setModel(editorModel);
    }

    /**
     * Selects the entry whose key matches and returns true. With no match it blanks the combo box
     * editor text, leaves the selected index as it was, and returns false.
     */
    public boolean setSelectionByKey( Object key )
    {
        int index = getIndexForMappingKey(key);
        if (index < 0)
        {
            this.getEditor().setItem("");
            return false;
        }
        else
        {
            this.setSelectedIndex(index);
            return true;
        }
    }

    /**
     * Builds an item's display text from the entry value; subclasses can override it to show
     * something else.
     */
    protected String getTextForMapping( Map.Entry mapping )
    {
        Object value = mapping.getValue();
        return value.toString();
    }

    /**
     * Out-of-range indexes give null, including -1 when nothing is selected, and
     * getCellEditorValue turns that into a null result.
     */
    protected Map.Entry getMappingForIndex( int itemIndex )
    {
        if (itemIndex >= 0 && itemIndex < mappings.length)
        {
            return mappings[itemIndex];
        }
        else
        {
            return null;
        }
    }

    /**
     * Linear search returning the first entry whose key is identical or equal to the cell value,
     * or -1. A ColorValue is unwrapped first, so with keys [1, 2, 3] a ColorValue holding 2 yields
     * index 1.
     */
    protected int getIndexForMappingKey( Object cellValue )
    {
        if (cellValue instanceof ColorValue)
        {
            cellValue = ((ColorValue)cellValue).getValue();
        }

        int itemIndex = -1;
        for (int i = 0; i < mappings.length; i++)
        {
            Object key = mappings[i].getKey();
            if (key == cellValue || key.equals(cellValue))
            {
                itemIndex = i;
                break;
            }
        }
        return itemIndex;
    }

    //
    // Implementation of TableCellEditor
    //

    public Component getTableCellEditorComponent(
        JTable table,
        Object value,
        boolean isSelected,
        int row,
        int col )
    {
        // Kept so that stop, cancel and actionPerformed can reach the table to remove the key
        // bindings.
        this.row = row;
        this.col = col;
        this.table = table;

        // The bindings go on the table with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they replace the
        // table's own Ctrl+Left/Right while the editor has focus. Stop, cancel and a hidden-state
        // action remove them again.
        this.table.registerKeyboardAction(
            this,
            "PREVIOUS_ITEM",
            PREVIOUS_ITEM_KEY,
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        this.table.registerKeyboardAction(
            this,
            "NEXT_ITEM",
            NEXT_ITEM_KEY,
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Made visible before any selection change, because itemStateChanged and actionPerformed
        // only act while the combo box is showing.
        setVisible(true);
        requestFocus();

        // Clear any selection left from an earlier edit, without committing, so a cell whose value
        // matches no key does not pick up that earlier key.
        boolean listening = java.util.Arrays.asList(getItemListeners()).contains(this);
        this.removeItemListener(this);
        setSelectedIndex(-1);
        if (listening)
        {
            this.addItemListener(this);
        }

        // The matching entry is selected with the item listener detached, so preselecting the
        // cell's current value does not fire itemStateChanged and commit at once. Afterwards the
        // listener is attached whether or not it was before. A null or unmatched value leaves
        // nothing selected.
        if (value != null)
        {
            int itemIndex = getIndexForMappingKey(value);
            if (itemIndex >= 0 && itemIndex < getItemCount())
            {
                this.removeItemListener(this);
                setSelectedIndex(itemIndex);
                this.addItemListener(this);
            }
        }

        // The outline uses the look and feel's table selection color, and the table font keeps the
        // editor text matching the rendered cells.
        setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager
            .getColor("Table.selectionBackground")));

        setFont(table.getFont());
        return this;
    }

    /**
     * Maps the selected item back to its entry key; with no selection, or an index past the
     * entries, the result is null.
     */
    public Object getCellEditorValue()
    {
        int itemIndex = this.getSelectedIndex();
        Map.Entry mapping = getMappingForIndex(itemIndex);
        return mapping != null ? mapping.getKey() : null;
    }

    /**
     * A mouse event needs a double-click; any other event, including null, starts editing at once.
     */
    public boolean isCellEditable( java.util.EventObject anEvent )
    {
        if (anEvent instanceof MouseEvent)
        {
            MouseEvent me = (MouseEvent)anEvent;
            return (me.getClickCount() >= 2);
        }
        return true;
    }

    public boolean shouldSelectCell( java.util.EventObject anEvent )
    {
        return true;
    }

    /**
     * With no entry selected there is nothing to commit, so the edit is cancelled instead, yet
     * true is still returned so the caller treats editing as ended.
     */
    public boolean stopCellEditing()
    {
        if (getCellEditorValue() == null)
        {
            cancelCellEditing();
            return true;
        }

        if (table != null)
        {
            table.unregisterKeyboardAction(PREVIOUS_ITEM_KEY);
            table.unregisterKeyboardAction(NEXT_ITEM_KEY);
        }
        // Listeners hear editingStopped only after the bindings are removed and the combo box is
        // hidden, so the editor no longer reacts to its key or item events by then.
        ChangeEvent ce = new ChangeEvent(this);
        java.util.Enumeration en = ceListeners.elements();
        setVisible(false);
        while (en.hasMoreElements())
        {
            CellEditorListener cel = (CellEditorListener)en.nextElement();
            cel.editingStopped(ce);
        }
        return true;
    }

    /**
     * Same teardown as stopCellEditing but reports editingCanceled, so the table drops the edit.
     */
    public void cancelCellEditing()
    {
        ChangeEvent ce = new ChangeEvent(this);
        java.util.Enumeration en = ceListeners.elements();
        if (table != null)
        {
            table.unregisterKeyboardAction(PREVIOUS_ITEM_KEY);
            table.unregisterKeyboardAction(NEXT_ITEM_KEY);
        }
        setVisible(false);
        while (en.hasMoreElements())
        {
            CellEditorListener cel = (CellEditorListener)en.nextElement();
            cel.editingCanceled(ce);
        }
    }

    public void addCellEditorListener( CellEditorListener l )
    {
        ceListeners.addElement(l);
    }

    public void removeCellEditorListener( CellEditorListener l )
    {
        ceListeners.removeElement(l);
    }

    //
    // Implementation of ItemListener
    //

    public void itemStateChanged( ItemEvent ie )
    {
        // A selection change commits the edit only while the combo box is showing; changes made
        // while it is hidden are ignored.
        if (this.isShowing())
        {
            stopCellEditing();
        }
    }

    //
    // Implementation of ActionListener
    //

    public void actionPerformed( ActionEvent ae )
    {

        if (this.isShowing())
        {
            String actionCmd = ae.getActionCommand();

            // Stepping changes the selection with the item listener detached, so Ctrl+Left/Right
            // browse entries without committing. At index 0 a previous step gives -1 and does
            // nothing; with nothing selected (-1) a next step gives 0 and selects the first entry.
            if (actionCmd.equals("PREVIOUS_ITEM"))
            {
                int itemIndex = getSelectedIndex() - 1;
                if (itemIndex >= 0 && itemIndex < getItemCount())
                {
                    this.removeItemListener(this);
                    setSelectedIndex(itemIndex);
                    this.addItemListener(this);
                }
            }
            else if (actionCmd.equals("NEXT_ITEM"))
            {
                // With 3 items at index 2, a next step gives 3, which is not below getItemCount,
                // so the selection stays.
                int itemIndex = getSelectedIndex() + 1;
                if (itemIndex >= 0 && itemIndex < getItemCount())
                {
                    this.removeItemListener(this);
                    setSelectedIndex(itemIndex);
                    this.addItemListener(this);
                }
            }
        }
        else if (ae.getSource() == table)
        {

            // When not showing, a shortcut only removes the table bindings so they stop reaching
            // this editor. The combo box's own action events, such as the one from selecting the
            // cell value in getTableCellEditorComponent, leave them.
            if (table != null)
            {
                table.unregisterKeyboardAction(PREVIOUS_ITEM_KEY);
                table.unregisterKeyboardAction(NEXT_ITEM_KEY);
            }

        }
    }
}
