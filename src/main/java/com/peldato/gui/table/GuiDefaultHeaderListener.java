/*
 * Handles mouse events on a table header. A plain left click sorts the clicked column, and a popup
 * trigger on press or release asks the table to show its header context menu. Filter dialogs
 * replace or clear the column filter held by the table's sorter. Every sort or filter change ends
 * in resetHeader, which gives each column a header renderer whose sort and filter icons follow the
 * sorter's current state.
 */
package com.peldato.gui.table;

import com.peldato.gui.GuiButton;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GuiDefaultHeaderListener extends MouseAdapter
{
    protected ResourcePool res = ResourcePool.getInstance();
    @SuppressWarnings("unused")
    private final String   NAME              = "MesDefaultHeaderListener";
    private GuiTable     table;

    /**
     * When false, the one-argument sort ignores clicks; the two-argument sort does not check it.
     */
    private boolean        sortable          = true;
    /**
     * When false, filterDialog opens no dialog and only refreshes the header icons.
     */
    protected boolean      filterable        = true;
    private boolean        printable         = true;
    private boolean        configurable      = true;

    /**
     * Set back to false at the start of every mouse press and release, before any popup is shown.
     */
    protected boolean      fixKontextMenue   = false; 
    
    public GuiDefaultHeaderListener(GuiTable guiTable)
    {
        table = guiTable;
    }

    public void setSortable(boolean value)
    {
        sortable = value;
    }

    public boolean isSortable()
    {
        return sortable;
    }

    public void setFilterable(boolean value)
    {
        filterable = value;
    }

    public boolean isFilterable()
    {
        return filterable;
    }

    public boolean isPrintable()
    {
        return printable;
    }

    public boolean isConfigurable()
    {
        return configurable;
    }

    public void setConfigurable(boolean configurable)
    {
        this.configurable = configurable;
    }

    public void setPrintable(boolean printable)
    {
        this.printable = printable;
    }

    public GuiTable getTable()
    {
        return table;
    }

    public void mouseClicked(MouseEvent anEvent)
    {
        int col;

        // -- Left Button
        if (anEvent.getModifiers() == InputEvent.BUTTON1_MASK)
        {
            // The modifiers are compared for equality, so a left click sorts only when no key such
            // as Shift or Ctrl is held. The x position gives a view column index, which the column
            // model maps through getIndexByPos before sort receives it.
            col = table.getColumnModel().getColumnIndexAtX(
                    anEvent.getX());
            col = table.getColumnModel().getIndexByPos(col);
            sort(col);
        }
        super.mouseClicked(anEvent);
    }

    /**
     * Press and release both call doPopup because platforms differ in which of the two reports
     * isPopupTrigger.
     */
    public void mouseReleased(MouseEvent e)
    {
        fixKontextMenue = false;
        doPopup(e);
    }

    public void mousePressed(MouseEvent e)
    {
        fixKontextMenue = false;
        doPopup(e);
    }

    protected void doPopup(MouseEvent anEvent)
    {
        if (anEvent.isPopupTrigger())
        {
            // Builds a copy of the event that keeps its source, id, time, modifiers and position
            // but forces click count 1 and the popup-trigger flag to true, and hands it to the
            // table to build and show the header menu.
            MouseEvent e = new MouseEvent((Component) anEvent.getSource(), anEvent.getID(), anEvent.getWhen(), anEvent.getModifiers(), anEvent.getX(), anEvent.getY(), anEvent.getPoint().x, anEvent.getPoint().y, 1, true, 0);

            table.showAndCreateHeaderPopupmenue(e);
        }
    }

    /**
     * Rebuilds each column's header renderer from the sorter's state, then tells the table the
     * header changed. A column's existing GuiDefaultHeaderRenderer is reused, and any other
     * renderer is replaced with a new one. Filters are looked up by model index, so a filter icon
     * stays with its column after the column is moved.
     */
    public void resetHeader()
    {
        TableColumnModel columnModel = table.getColumnModel();

        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            GuiDefaultHeaderRenderer renderer = null;
            if (columnModel.getColumn(i).getHeaderRenderer() instanceof GuiDefaultHeaderRenderer)
                renderer = (GuiDefaultHeaderRenderer) columnModel.getColumn(i).getHeaderRenderer();
            if (renderer == null)
                renderer = new GuiDefaultHeaderRenderer();

            GuiTableFilter filter = table.getSorter().getFilterAt(columnModel.getColumn(i).getModelIndex());
            if (filter != null)
                renderer.setFilterIcon(res.getImageIcon(67100));
            else
                renderer.setFilterIcon(null);

            // Only the column whose model index equals the primary sort column gets a sort icon,
            // and the sorter's ascending flag chooses which of two icons it gets.
            if (columnModel.getColumn(i).getModelIndex() == getSortColumn())
                renderer.setIcon(res.getImageIcon(table.getSorter().isAscending() ? 67070 : 67071));
            else
                renderer.setIcon(null);

            columnModel.getColumn(i).setHeaderRenderer(renderer);
        }
        table.tableHeaderChanged();
    }

    /**
     * Opens the filter dialog for one column and applies its outcome to the sorter. filterOBJ
     * seeds the dialog; when it is null, the sorter's current filter for the column is used
     * instead, which may itself be null.
     */
    protected void filterDialog(int columnIndex, GuiTableFilter filterOBJ)
    {
        if (!filterable)
        {
            resetHeader();
            return;
        }

        TableColumnModel columnModel = table.getColumnModel();
        GuiTableSorter ewSorter = table.getSorter();
        int rowcount = ewSorter.getRowCount();
        GuiTableFilter filter = new GuiTableFilter(columnIndex, table);
        // Casts the column model, so filtering requires the table to use a GuiDefaultColumnModel;
        // any other model throws ClassCastException here.
        GuiDefaultTableColumn column = ((GuiDefaultColumnModel) columnModel).getColumnWithIndex(columnIndex);
        ArrayList<Object> values = new ArrayList<Object>();

        // Collects the wrapped value of each row the sorter reports, in sorter order, as the
        // dialog's source values; a sorter with 3 rows gives a 3-element array.
        for (int i = 0; i < rowcount; i++)
        {
            Object value = filter.getWrappedValue(ewSorter.getValueAt(i, columnIndex));
            values.add(value);
        }
        Object[] quelle = values.toArray(new Object[values.size()]);

        if (filterOBJ == null)
            filterOBJ = ewSorter.getFilterAt(column.getModelIndex());

        GuiTableFilterDialog dialog = createGuiTableFilterDialog(quelle, filterOBJ, column, columnIndex);
        // The exit value is read straight after setVisible, so this depends on the dialog blocking
        // until it is closed.
        dialog.setVisible(true);

        if (dialog.getExitValue().equals(GuiButton.OK_ACTION_ID))
        {
            removeFilter(column.getModelIndex());
            addFilter(dialog.getFilterObject());
        }
        else if (dialog.getExitValue().equals(GuiTableFilterDialog.CLEAR_ACTION_ID))
        {
            removeFilter(column.getModelIndex());
        }
        else if (dialog.getExitValue().equals(GuiTableFilterDialog.RESET_ACTION_ID))
        {
            // Reset removes the current filter and reopens the dialog with the filter object the
            // dialog returned. The recursive call refreshes the header itself, hence the early
            // return.
            filterOBJ = dialog.getFilterObject();
            removeFilter(columnIndex);
            filterDialog(columnIndex, filterOBJ);
            return;
        }

        resetHeader();
    }

    /**
     * Overridable factory for the dialog. The default passes no parent, the column's default
     * caption and cell renderer, and the column index as given.
     */
    protected GuiTableFilterDialog createGuiTableFilterDialog(Object[] quelle, GuiTableFilter filterOBJ, GuiDefaultTableColumn column, int columnAtPosX)
    {
        return new GuiTableFilterDialog(null, quelle, filterOBJ, column.getDefaultCaption(), column.getCellRenderer(), columnAtPosX, table);
    }

    public void addFilter(final GuiTableFilter newFilter)
    {
        table.getSorter().addFilter(newFilter);
    }

    public void removeFilter(int modelIndex)
    {
        table.getSorter().removeFilterAt(modelIndex);
    }

    /**
     * The primary sort column is the first entry of the sorter's sortingColumns, a model index,
     * and is -1 when that list is empty.
     */
    public int getSortColumn()
    {
        int sorted_row = -1;
        if (table.getSorter().sortingColumns.size() > 0)
            sorted_row = table.getSorter().sortingColumns.get(0).intValue();

        return sorted_row;
    }

    /**
     * Sorts in the given direction without cycling, first clearing the sort when a different
     * column is chosen. Unlike sort(int), it neither checks the sortable flag or -1 nor catches
     * exceptions.
     */
    public void sort(int sortColumn, boolean ascending)
    {
        GuiTableSorter sorter = table.getSorter();

        if (sortColumn != getSortColumn())
            sorter.sortByColumn(-1);

        TableColumn column = table.getColumnModel().getRealColumn(sortColumn);
        sorter.sortByColumn(column.getModelIndex(), ascending);
        resetHeader();
    }

    /**
     * Cycles the column on each call: unsorted goes to ascending, ascending to descending, and
     * descending back to unsorted. A column other than the current sort column first gets
     * sortByColumn(-1) to clear the old sort before the sorter's state is read. Failures are
     * logged rather than thrown, and the header is then not refreshed.
     */
    public void sort(int sortColumn)
    {
        if ((!sortable) || (sortColumn == -1))
            return;
        try
        {
            GuiTableSorter sorter = table.getSorter();

            if (sortColumn != getSortColumn())
                sorter.sortByColumn(-1);

            TableColumn column = table.getColumnModel().getRealColumn(sortColumn);
            if (sorter.getSortedColumn() == -1)
                sorter.sortByColumn(column.getModelIndex(), true);
            else if (sorter.isAscending())
                sorter.sortByColumn(column.getModelIndex(), false);
            else
                sorter.sortByColumn(-1);

            resetHeader();
        }
        catch (Exception ex)
        {
            LogHandler.error("MesDefaultHeaderListener.sort failed: "
                    + ex, ex);
        }
    }
}
