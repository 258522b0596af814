package com.peldato.gui.table;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiLocaleChooser;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.resource.ResourcePool;
import com.peldato.util.preferences.PreferencesFactory;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.TransferHandler;

/**
 * Dialog zum Einstellen der Spalten einer Tabelle.
 * 
 */
public class GuiTableSettingsDialog extends GuiDialog {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 6745864849998080018L;

    public static GuiActionId ACCEPT_ACTION_ID = GuiButton.OK_ACTION_ID.clone(79932);

    GuiTable customizedTable = null;

    GuiTable table = new GuiTable();

    TableSettingsTableModel model = null;

    GuiLocaleChooser localeChooser;

    Set<TableSettingsTableModel.ColumnId> disabledColumns = new HashSet<>();

    static ResourcePool res = ResourcePool.getInstance();

    public GuiTableSettingsDialog(GuiTable customizedTable) {
        this.customizedTable = customizedTable;
        initThis();
    }

    public GuiTableSettingsDialog(GuiTable customizedTable, Set<TableSettingsTableModel.ColumnId> disabledColumns) {
        this.customizedTable = customizedTable;

        // Disabled Columns fuellen
        if (disabledColumns != null)
            this.disabledColumns = disabledColumns;

        initThis();
    }

    private void initThis() {
        super.setTitle(res.getString(58638));

        // das Model wird anhand der Spaltendeinitionen von der übergebenen
        // Tabelle befüllt (getAllColumns)
        model = new TableSettingsTableModel(customizedTable, disabledColumns);
        table.setModel(model);
        // The rows are the customized table's unhidden columns, in their sorted order.
        model.setValues(customizedTable.getColumnModel().getAllUnHiddenColumnsSorted());

        // Filtering, Sortierung, und Konfiguration ausschalten
        table.getHeaderListener().setConfigurable(false); // evtl. erben lassen
                                                          // von "this"?
        table.getHeaderListener().setFilterable(false);
        table.getHeaderListener().setSortable(false);

        // Edierter Table, Header muss Fix bleiben
        table.setFixedResources(true);

        // Es darf nur eine Zeile editiert werden
        table.setAutoResizeMode(4);
        table.setListSelectionMode(0);

        // Drag'n'Drop Unterstützung
        table.setDragEnabled(true);
        TransferHandler handler = new TableSettingsTransferHandler(table, customizedTable);
        table.setTransferHandler(handler);

        // hinzufügen
        add(table);

        // Sprachdropdown nur wenn wir nicht im Fixed Resources Modus sind
        // UND en Preferences Factory vorhanden ist...
        if (!customizedTable.hasFixedResources() && PreferencesFactory.getInstance() != null) {
            // erzeuge Switcher (nur wenn der Table/die Config-Daten sich
            // speichern lassen)
            localeChooser = new GuiLocaleChooser();
            {
                // alles von der PreferencesFactory übernehmen
                for (Locale locale : PreferencesFactory.getInstance().getSupportedLocales()) {
                    // Only locales the PreferencesFactory supports are offered.
                    localeChooser.addLocales(locale);
                }

                // Default probieren zu finden, crasht evtl. wenn nicht
                localeChooser.setSelectedValue(new Locale(Locale.getDefault().getLanguage()));

                // Action für den Sprachwechsel
                localeChooser.createAddAction(GuiLocaleChooser.SELECTION_ACTION, this);
            }

            // The model gets a language before the dialog is shown. Without the chooser, language
            // stays unset.
            model.setLanguage(localeChooser.getLanguage());
            getButtonPanel().add(localeChooser, getButtonPanel().cell(0, 0).fill(3));
        }

        // Buttons OK und Abbrechen
        addButton(ACCEPT_ACTION_ID);
        addButton(GuiButton.CANCEL_ACTION_ID);

        // passend anzeigen
        setSize(700, 600);
        setModal(true);
    }

    @Override
    public void doAction(GuiAction action) {
        // A language switch only relabels the model. Every other action first stops cell editing,
        // so an open editor is finished before OK or Cancel is handled.
        if (action.hasActionId(GuiLocaleChooser.SELECTION_ACTION)) {
            model.setLanguage(localeChooser.getLanguage());
        } else {
            table.stopCellEditing();
            super.doAction(action);
        }
    }

    /**
     * Methode wiirft korrigierte User-Eingaben wieder zurück in die Tabelle der "Parent". Wurde die Summenart
     * geändert, stößt die Methode eine Neuberechnung der Summenzeile an.
     */
    public void undoSettings() {
        // Undo puts back the column snapshot the model took on construction. The parent's sums are
        // recomputed only when a sum type was edited.
        model.undoSettings();

        if (model.isSumChanged()) {
            customizedTable.doSum();
        }
    }

    /**
     * Returns true exactly when columnId is in disabledColumns. Enum constants make the identity
     * check equivalent to equals.
     */
    public boolean isEditable(TableSettingsTableModel.ColumnId columnId) {
        for (TableSettingsTableModel.ColumnId cid : disabledColumns) {
            if (cid == columnId)
                return true;
        }
        return false;
    }

}
