package com.peldato.gui.date;

import com.peldato.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

/**
 * Zeit Editor für TableCellEditoren,
 * es ist ein {@link GuiDatePicker}.
 *
 */
public class GuiDateCellEditor extends GuiDatePicker implements TableCellEditor
{
    /**
     *
     * Table where this editor appears.
     *
     */
    protected JTable table = null;

    /**
     *
     * Constructs an <code>DateCellEditor</code> object.<br>
     *
     * Supported cell values are:
     * <ul>
     * <li>{@link Date} (and subclasses)
     * <li>{@link Number} (time in msec)
     * <li>{@link String} (time in msec)
     * </ul>
     *
     */
    public GuiDateCellEditor(final SimpleDateFormat dateTimeFormat)
    {
        // The cell's date is shown, parsed and verified in the given format.
        ((GuiFormattedDateField) getPickerField()).setFormatter(dateTimeFormat);
        ((GuiFormattedDateField) getPickerField()).setVerifier(null);
        // A change of the picker's state ends editing, but only while this editor is the table's
        // current editor (see this_stateChanged).
        addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(final ChangeEvent e)
            {
                GuiDateCellEditor.this.this_stateChanged(e);
            }
        });
    }

    /**
     * Sets an initial <code>value</code> for the editor.
     *
     * Returns the component that should be added to the client's
     * <code>Component</code> hierarchy.  Once installed in the client's
     * hierarchy this component will then be able to draw and receive
     * user input.
     *
     * @param   table           the <code>JTable</code> that is asking the
     * editor to edit
     * @param   value           the value of the cell to be edited; if it
     * cannot be interpreted the current date is used
     * @param   isSelected       true if the cell is to be rendered with
     * highlighting
     * @param   row              the row of the cell being edited
     * @param   column           the column of the cell being edited
     * @return  the component for editing
     *
     * @see TableCellEditor#getTableCellEditorComponent
     *
     */
    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column)
    {

        // Used when the cell value cannot be read. A null value makes toString throw, and the
        // catch below then keeps this date.
        Date date = new Date();
        this.table = table;

        if (value instanceof Date)
            date = (Date) value;
        else if (value instanceof Number)
            date = new Date(((Number) value).longValue());
        else
            try
            {
                // Strings are read as milliseconds. A non-numeric string leaves the current date.
                date = new Date(Long.valueOf(value.toString()).longValue());
            }
            catch (final Exception ignore)
            {}

        setDate(date);

        // Shown, and the table relaid and repainted, so the editor appears in the cell.
        setVisible(true);
        this.table.revalidate();
        this.table.repaint();

        // Focus is deferred so it runs after this method has handed the component to the table.
        GuiUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                GuiDateCellEditor.this.getPickerField().requestFocus();
            }
        });
        return this;
    }

    /**
     * Returns current value of the editor.  This value may have been changed
     * by the user if user input was allowed.
     *
     * @return the edited value
     * @see TableCellEditor#getCellEditorValue
     *
     */
    @Override
    public Object getCellEditorValue()
    {
        // Returns a Long of milliseconds, not a Date, so the table model receives a number.
        return getTime();
    }

    /**
     * Asks the editor if it can start editing using anEvent.
     * <code>anEvent</code> is in the invoking component's coordinate system.
     * The editor can not assume the Component returned by
     * <code>getCellEditorComponent()</code> is installed.  This method
     * is intended for the use of client to avoid the cost of setting up
     * and installing the editor component if editing is not possible.
     * If editing can be started this method returns true.
     *
     * @param   anEvent         the event the editor should use to consider
     * whether to begin editing or not
     * @return true if editing can be started
     * @see #shouldSelectCell
     *
     */
    @Override
    public boolean isCellEditable(final EventObject anEvent)
    {
        /** Zellen sind mit 2xMausclick editierbar */
        if (anEvent instanceof MouseEvent && ((MouseEvent) anEvent).getClickCount() < 2)
            return false;

        // Non-mouse events, such as key presses, start editing at once. Only single clicks are
        // refused.
        return true;
    }

    /**
     * Returns true if the editing cell should be selected, false otherwise.
     *
     * @param   anEvent         the event the editor should use to consider
     * - whether to begin editing or not
     * @return true if the editing cell should be selected
     * @see #isCellEditable
     *
     */
    @Override
    public boolean shouldSelectCell(final EventObject anEvent)
    {
        return true;
    }

    /**
     * Tells the editor to stop editing and accept any partially edited
     * value as the value of the editor.
     *
     * We return true to indicate that we can accept the value.
     *
     * @return true
     * @see TableCellEditor#stopCellEditing
     *
     */
    @Override
    public boolean stopCellEditing()
    {

        // Hidden before the listeners run. Always returns true, so an edit is never refused.
        setVisible(false);
        fireEditingStopped(new ChangeEvent(this));

        // Gives focus back to the table so keyboard navigation continues there.
        if (this.table != null) this.table.requestFocus();

        return true;
    }

    /**
     * Tells the editor to cancel editing and not accept any partially
     * edited value.
     *
     * @see TableCellEditor#cancelCellEditing
     *
     */
    @Override
    public void cancelCellEditing()
    {
        setVisible(false);
        fireEditingCanceled(new ChangeEvent(this));

        if (this.table != null) this.table.requestFocus();
    }

    /**
     * Registers listeners that will be notified when the editor
     * stops, or cancels editing.
     *
     * @param   l         the CellEditorListener
     *
     */
    @Override
    public void addCellEditorListener(final CellEditorListener l)
    {
        // Registered under CellEditorListener.class, separate from the picker's change listeners
        // in the same list.
        listenerList.add(CellEditorListener.class, l);
    }

    /**
     * Removes a CellEditorListener.
     *
     * @param   l           the CellEditorListener
     *
     */
    @Override
    public void removeCellEditorListener(final CellEditorListener l)
    {
        listenerList.remove(CellEditorListener.class, l);
    }

    /**
     *
     * Notifies all registered CellEditorListeners that editing was canceled.
     *
     */
    protected void fireEditingCanceled(final ChangeEvent ce)
    {
        // Guaranteed to return a non-null array
        final EventListener[] listeners = listenerList.getListeners(CellEditorListener.class);
        for (int l = 0; l < listeners.length; l++)
            ((CellEditorListener) listeners[l]).editingCanceled(ce);
    }

    /**
     *
     * Notifies all registered CellEditorListeners that editing was stopped.
     *
     */
    protected void fireEditingStopped(final ChangeEvent ce)
    {
        // Guaranteed to return a non-null array
        final EventListener[] listeners = listenerList.getListeners(CellEditorListener.class);
        // Every registered listener is notified once per call.
        for (int l = 0; l < listeners.length; l++)
            ((CellEditorListener) listeners[l]).editingStopped(ce);
    }

    /**
     * Beendet das Editieren, wenn dieser Editor in der Tabelle aktiv ist.
     */
    protected void this_stateChanged(final ChangeEvent e)
    {
        // Stop editing when the model has changed.
        if (this.table != null && this.table.getCellEditor() == this)
            stopCellEditing();
    }

}
