/*
 * Model for the column settings dialog: each row is a column object of the customized GuiTable,
 * and the eight model columns show and edit its caption, visibility, printability, width, fixed
 * flag, summary type and tooltip. Edits are written straight onto those row objects, and each
 * write refreshes this model and the customized table's header. The constructor clones all columns
 * before building its own, so that undoSettings can put that state back. setLanguage picks the
 * language used to read and write the localized caption and tooltip cells.
 */
package com.peldato.gui.table;

import com.peldato.gui.util.table.LocalizedStringCellRenditor;
import com.peldato.gui.util.table.SliderCellEditor;
import com.peldato.gui.util.table.SliderCellRenderer;
import com.peldato.resource.ResourceMessage;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.KeyValuePair;
import com.peldato.util.preferences.TableColumnPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Model fuer die Tabellenstylings.
 * 
 */
public class TableSettingsTableModel extends GuiDefaultTableModel<GuiDefaultTableColumn> {

    /**
     * Ordered choices for the Sumart cell; each pairs a summary type with its caption. getValueAt
     * wraps them with the current type, and setValueAt reads the type back from the chosen pair's
     * key.
     */
    static ArrayList<KeyValuePair<TableColumnPreferences.SummaryType, ResourceString>> SUM_MODI = new ArrayList<>();

    static {
        SUM_MODI.add(new KeyValuePair<>(TableColumnPreferences.SummaryType.NOTHING, new ResourceString(58658)));
        SUM_MODI.add(new KeyValuePair<>(TableColumnPreferences.SummaryType.SUM, new ResourceString(58465)));
        SUM_MODI.add(new KeyValuePair<>(TableColumnPreferences.SummaryType.AVERAGE, new ResourceString(58544)));
        SUM_MODI.add(new KeyValuePair<>(TableColumnPreferences.SummaryType.COUNT, new ResourceString(58599)));
    }

    /**
     * The table whose columns are edited; it supplies the undo snapshot, the slider range and the
     * hiding rules, and its header is refreshed after each change.
     */
    GuiTable customizedTable;

    /**
     * Clones taken at construction; undoSettings installs these in place of the customized table's
     * columns.
     */
    List<GuiDefaultTableColumn> undoBaseList = new ArrayList<>();

    /**
     * Set by any write of a summary type and never cleared here; the dialog reads it after undo to
     * decide whether to recalculate the sum row.
     */
    boolean sumChanged = false;

    public TableSettingsTableModel(GuiTable targetTable) {
        // An empty set means no settings column starts hidden.
        this(targetTable, new HashSet<>());
    }

    public TableSettingsTableModel(GuiTable customizedTable, Set<ColumnId> disabledColumns) {
        super("settings");
        this.customizedTable = customizedTable;

        // vor allen Änderungen (Wenn noch gar nichts bearbeitet wurde:)
        // derzeitiger Stand, der im Gui selektiert wird
        prepeareUndo();

        initColumns2(disabledColumns);
    }

    public enum ColumnId {
        /**
         * The declaration order matches the model indexes 0 to 7 used in addColumn, getValueAt and
         * setValueAt; toString gives the column id.
         */
        ColumnName, ColumnCaption, Visibility, Printability, Width, Fixed, Sumart, ToolTip
    }

    void initColumns2(Set<ColumnId> disabledColumns) {
        // A null set is treated as empty.
        if (disabledColumns == null) {
            disabledColumns = new HashSet<>();
        }

        // Breite der Breitesten Spalte fuer den Slider raussuchen
        int maxwidth = 200;
        for (GuiDefaultTableColumn col : customizedTable.getColumnModel().getAllUnHiddenColumnsSorted()) {
            col.setWidth(col.getWidth());
            // The starting value of 200 means widths below it do not shrink the slider range.
            maxwidth = Math.max(maxwidth, col.getWidth());
        }

        // auf 1000 begrenzen und fuer den Slider skalieren
        maxwidth = Math.min(maxwidth, 1000);
        // The width is capped at 1000, then scaled by the square root of three times it: a widest
        // column of 450 gives sqrt(1350), so 36; the range runs from 24 (floor 200) to 54 (cap
        // 1000).
        maxwidth = new Double(Math.sqrt(maxwidth * 3)).intValue();

        // ColumnName ist in allen modis identisch
        addColumn(ColumnId.ColumnName.toString(), new ResourceString(58525), 0, 140);

        // Header markieren welche Sprache in welcher Spalte angezeigt wird.
        addColumn(ColumnId.ColumnCaption.toString(), new ResourceMessage(91840, new Object[]{"?"}), 1, 140,
                new LocalizedStringCellRenditor(LocalizedStringCellRenditor.Type.NAME),
                new LocalizedStringCellRenditor(LocalizedStringCellRenditor.Type.NAME));
        addColumn(ColumnId.Visibility.toString(), new ResourceString(58752), 2, 75);
        addColumn(ColumnId.Printability.toString(), new ResourceString(58443), 3, 75);
        // The slider renderer and editor share the scaled maximum computed above.
        addColumn(ColumnId.Width.toString(), new ResourceString(61784), 4, 150, new SliderCellRenderer(maxwidth),
                new SliderCellEditor(maxwidth));

        addColumn(ColumnId.Fixed.toString(), new ResourceString(79730), 5, 120);

        addColumn(ColumnId.Sumart.toString(), new ResourceString(58698), 6, 200);
        addColumn(ColumnId.ToolTip.toString(), new ResourceMessage(91841, new Object[]{"?"}), 7, 200,
                new LocalizedStringCellRenditor(LocalizedStringCellRenditor.Type.TOOLTIP),
                new LocalizedStringCellRenditor(LocalizedStringCellRenditor.Type.TOOLTIP));

        // generisch ausschalten der abzuschaltenen Spalten
        for (ColumnId columnId : disabledColumns) {
            // Columns are hidden by their enum name through setHidden below.
            setHidden(columnId, true);
        }

        // Wenn Customized Table ein Fixed Resources Table ist dann blenden wir
        // zumindest die sprachspezifischen Spalten aus
        if (customizedTable.hasFixedResources()) {
            // Fixed-resource tables hide the language-dependent caption (1) and tooltip (7)
            // columns.
            setColumnWithIndexVisible(1, false);
            setColumnWithIndexVisible(7, false);
        }

        if (customizedTable.noAutoSum) {
            // Without automatic sums on the customized table, the summary type column is hidden.
            setColumnWithIndexVisible(6, false);
        }

        // Slider Cell Renderer die Größe tolerieren ;-)
        if (columnModel.getColumnWithIndex(4) != null) {
            // Although added with width 150, the slider column is pinned to 120 and cannot be
            // resized.
            columnModel.getColumnWithIndex(4).setMinWidth(120);
            columnModel.getColumnWithIndex(4).setMaxWidth(120);
            columnModel.getColumnWithIndex(4).setResizable(false);
        }

        // Runs only after all eight columns and their visibility are set.
        super.initColumns();
    }

    private void setColumnWithIndexVisible(int index, boolean visible) {
        // A missing column is skipped, not an error.
        GuiDefaultTableColumn column = columnModel.getColumnWithIndex(index);
        if (column != null) {
            column.setVisible(visible);
        }
    }

    @Override
    public boolean isCellEditable(GuiDefaultTableColumn row, int columnIndex) {
        // Only the name column is read-only; hidden columns still count as editable.
        return columnIndex != 0; // "Columnname" ist nicht editierbar
    }

    @Override
    public Object getValueAt(GuiDefaultTableColumn row, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return row.getDefaultCaption();
            case 1:
                return row.getCaption().getString(language);
            case 2:
                return row.isVisible();
            case 3:
                return row.isPrintable();
            case 4:
                return row.getWidth();
            case 5:
                return row.isFixed();
            case 6:
                // Returns the current summary type together with all choices, for the combo box
                // editor.
                return new GuiComboBoxData(row.getSummaryType(), SUM_MODI);
            case 7:
                return row.getToolTip().getString(language);
            default:
                return super.getValueAt(row, columnIndex);
        }
    }

    @Override
    public void setValueAt(Object value, GuiDefaultTableColumn row, int columnIndex) {
        // Values must have the type that getValueAt returns for the index (String, Boolean,
        // Integer or a KeyValuePair); any other type fails with a ClassCastException.
        switch (columnIndex) {
            case 0:
                // Writes to the name are ignored, but the refresh below still runs.
                break;
            case 1:
                row.getCaption().setString(language, (String) value);
                break;
            case 2:
                row.setVisible((Boolean) value);
                break;
            case 3:
                row.setPrintable((Boolean) value);
                break;
            case 4:
                row.setWidth((Integer) value);
                break;
            case 5:
                row.setFixed((Boolean) value);
                break;
            case 6:
                row.setSummaryType((TableColumnPreferences.SummaryType) ((KeyValuePair) value).getKey());
                sumChanged = true;
                break;
            case 7:
                row.getToolTip().setString(language, (String) value);
                break;
        }

        // Every write refreshes this model and the customized table's header, so the table shows
        // the change while the dialog is still open.
        fireValuesChanged();
        customizedTable.tableHeaderChanged();
    }

    String language;

    public void setLanguage(String language) {
        this.language = language;

        // Beenden, falls ein Editieren gerade offen war.
        table.stopCellEditing();

        // Header Switchen
        GuiDefaultTableColumn captionColumn = columnModel.getColumnWithIndex(1);
        if (captionColumn != null) {
            // The header shows the language; the cast relies on initColumns2 having installed a
            // LocalizedStringCellRenditor as the editor.
            captionColumn.setHeaderValue(resPool.getMessage(91840, new Object[]{language}));
            ((LocalizedStringCellRenditor) captionColumn.getCellEditor()).setLanguage(language);
        }

        GuiDefaultTableColumn tooltipColumn = columnModel.getColumnWithIndex(7);
        if (tooltipColumn != null) {
            tooltipColumn.setHeaderValue(resPool.getMessage(91841, new Object[]{language}));
            ((LocalizedStringCellRenditor) tooltipColumn.getCellEditor()).setLanguage(language);
        }

        fireValuesChanged();
        customizedTable.tableHeaderChanged();
    }

    private void prepeareUndo() {
        // Clearing first keeps a repeated call from adding duplicates.
        undoBaseList.clear();

        // All columns are cloned, hidden ones included, while the dialog lists only unhidden ones.
        for (GuiDefaultTableColumn column : customizedTable.getColumnModel().getAllColumns()) {
            undoBaseList.add(column.clone());
        }
    }

    /**
     * fuert die Auswahl die im Setting Dialog gemacht wurde zurueck..
     */
    public void undoSettings() {
        // The whole column set is replaced by the clones, then the header is rebuilt and the
        // header listener reset to match.
        customizedTable.getColumnModel().removeAll();
        customizedTable.getColumnModel().addAll(undoBaseList);
        customizedTable.getColumnModel().refreshTableHeader(customizedTable.getWrappedComponent());
        customizedTable.getHeaderListener().resetHeader();
    }

    public boolean isSumChanged() {
        return sumChanged;
    }

    public void setHidden(ColumnId columnId, boolean b) {
        // Maps the enum to the string id used when the column was added.
        super.setHidden(columnId.toString(), b);
    }

}
