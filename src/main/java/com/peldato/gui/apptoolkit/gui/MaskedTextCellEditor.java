/*
 * Edits a table cell as a single-line text field backed by a document, either the one supplied or
 * a fresh PlainDocument, and returns the typed text as the cell value. getTableCellEditorComponent
 * loads the cell's string form and binds Escape and Enter on the table for the whole window.
 * actionPerformed routes those keys, and the field's own Enter action, to cancelCellEditing or
 * stopCellEditing. Both end methods remove the bindings, hide the field and notify the
 * CellEditorListeners.
 */
package com.peldato.gui.apptoolkit.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class MaskedTextCellEditor
    extends JTextField
    implements TableCellEditor, ActionListener
{

    /**
     * Escape and Enter are bound on the table with WHEN_IN_FOCUSED_WINDOW, so they reach
     * actionPerformed wherever focus is in the window.
     */
    protected static final KeyStroke CANCEL_INPUT_KEY = KeyStroke.getKeyStroke(
        KeyEvent.VK_ESCAPE,
        0);
    protected static final KeyStroke FINISH_INPUT_KEY = KeyStroke.getKeyStroke(
        KeyEvent.VK_ENTER,
        0);

    protected JTable table = null;
    protected int row = -1;
    protected int col = -1;
    protected Vector ceListeners = new Vector();

    /**
     * Holds the edited text; the Document constructor replaces this default with the caller's
     * document.
     */
    protected Document document = new PlainDocument();

    public MaskedTextCellEditor()
    {
        super();
        // The field fires its own action when Enter is pressed in it, using the same command as
        // the Enter binding, so both paths commit through actionPerformed.
        setActionCommand("FINISH_INPUT");
        addActionListener(this);
        setDocument(document);
    }

    public MaskedTextCellEditor( Document document )
    {
        super();
        // Same setup as the default constructor, except the field edits the supplied document
        // instead of a new PlainDocument.
        this.document = document;
        setActionCommand("FINISH_INPUT");
        addActionListener(this);
        setDocument(this.document);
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
        this.row = row;
        this.col = col;
        this.table = table;

        // Both bindings stay on the table until stopCellEditing or cancelCellEditing removes them.
        this.table.registerKeyboardAction(
            this,
            "CANCEL_INPUT",
            CANCEL_INPUT_KEY,
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.table.registerKeyboardAction(
            this,
            "FINISH_INPUT",
            FINISH_INPUT_KEY,
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager
            .getColor("Table.selectionBackground")));
        setFont(table.getFont());
        // A null cell value starts with empty text; otherwise its toString is edited, and setText
        // replaces the document's whole content.
        setText(value != null ? value.toString() : "");
        // Moving focus forward from the field returns it to the table.
        setNextFocusableComponent(table);
        setVisible(true);
        requestFocus();
        return this;
    }

    /**
     * Returns the raw text with no conversion, so the table receives a String whatever type the
     * cell held before.
     */
    public Object getCellEditorValue()
    {
        return getText();
    }

    /**
     * A mouse event starts editing only on a double-click; keystrokes and other events start it at
     * once.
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
     * Always commits and returns true. The bindings are removed and the field hidden before
     * listeners hear editingStopped, and the text stays readable through getCellEditorValue after
     * the field is hidden.
     */
    public boolean stopCellEditing()
    {

        if (table != null)
        {
            table.unregisterKeyboardAction(CANCEL_INPUT_KEY);
            table.unregisterKeyboardAction(FINISH_INPUT_KEY);
        }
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
     * Same teardown as stopCellEditing, reported as editingCanceled so the typed text is dropped.
     */
    public void cancelCellEditing()
    {
        ChangeEvent ce = new ChangeEvent(this);
        java.util.Enumeration en = ceListeners.elements();
        if (table != null)
        {
            table.unregisterKeyboardAction(CANCEL_INPUT_KEY);
            table.unregisterKeyboardAction(FINISH_INPUT_KEY);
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
    // Implementation of ActionListener
    //
    public void actionPerformed( ActionEvent ae )
    {

        // Commands are acted on only while the field is showing, so the window-wide Escape and
        // Enter do nothing once it is hidden.
        if (this.isShowing())
        {
            String actionCmd = ae.getActionCommand();
            if (actionCmd.equals("CANCEL_INPUT"))
            {
                cancelCellEditing();
            }
            else if (actionCmd.equals("FINISH_INPUT"))
            {
                stopCellEditing();
            }
        }
    }

}
