package com.peldato.gui.table;

import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.util.math.Statistics;
import com.peldato.util.preferences.TableColumnPreferences;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Model fuer die eigentliche Summeninformation.
 */
final class GuiTableSumTableModel extends GuiDefaultTableModel
                               implements TableModelListener, MouseListener, PropertyChangeListener {

    protected ImageIcon ICO_SUM;

    protected ImageIcon ICO_SCHNITT;

    private Object[][] sumData = new Object[0][];

    /** das Modell, von dem wir den Sums Pflegen */
    public GuiDefaultTableModel masterModel = null;

    /** unser Freund... zugehöriger Table... */
    private GuiTable parent;

    /**
     * Konstruktor
     * 
     * @param columnModel Model der RsScrollableTable (Spaltendefinitionen)
     * @param tblMaster GuiTable selbst wegen interner Methoden
     */
    public GuiTableSumTableModel(GuiDefaultColumnModel columnModel, GuiTable tblMaster) {
        super("kann sowieso nicht gespeichert werden", columnModel);

        parent = tblMaster;
        masterModel = parent.getModel();

        // Icons die verwendet werden um sie bei der Summe anzuzeigen.
        ICO_SUM = resPool.getImageIcon(67305);
        ICO_SCHNITT = resPool.getImageIcon(67061);

        // Master model changes trigger recalculation. If the parent swaps its model,
        // resetMasterTableModel has to move this listener; otherwise it stays on the old model.
        masterModel.addTableModelListener(this);

    }

    /**
     * Initialisierung der Tabellenwerte. "Externe"
     */
    public void calculateSUM() {
        // A null event means a full recalculation that also honours the current selection.
        tableChanged(null);
    }

    protected void resetMasterTableModel() {
        masterModel.removeTableModelListener(this);
        masterModel = parent.getModel();
        masterModel.addTableModelListener(this);
    }

    /**
     * da wir tableChanged überwachen, müssen wir das richtige Model abholen um nicht in einer Endlosschleife zu
     * landen... wenn es mal nicht gesetzt sein sollte, so wird es einfach nachgereicht...
     * 
     * @return TableModel oder sein Wrappermodel!
     */
    private TableModel getWrappedComponent() {
        return parent.getSorter();
    }

    /**
     * Berechnet die Summenzeile neu.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        boolean sumDone = false;

        // Nur durchführen wenn summary unten rechts gewünscht aber nicht disabled ist
        // und auch nicht der Table aus ist...
        if (!parent.noAutoSum && parent.scrSUM.isVisible()) {
            // Only a null event or a whole-row update with ALL_COLUMNS recomputes. new
            // TableModelEvent(source) is such an update, covering all rows.
            if (e == null || (e.getType() == TableModelEvent.UPDATE && e.getColumn() == TableModelEvent.ALL_COLUMNS))
            {

                try {
                    getWrappedComponent().getValueAt(0, 0);
                } catch (Exception e1) {}

                int rowsCount = parent.getSorter().getRowCount();
                // There is one sum row, one cell per column of getAllColumns including hidden
                // ones. The loop position also serves as the sorter's column index.
                sumData = new Object[1][columnModel.getAllColumns().size()];
                double sum;
                int count;

                // Summen sollen sich Intelligent aufbauen
                Set<Integer> selectedRows = new HashSet<>();
                // The selection is used only for null events, that is explicit calls and double
                // clicks. Model events always sum every row.
                if (e == null) {
                    for (int row : parent.getSelectedRows()) {
                        selectedRows.add(row);
                    }
                }

                // Für jede Spalte einen Summenwert bestimmen (wenn er nötig ist)
                for (int idxData = 0, colu = idxData; idxData < columnModel.getAllColumns().size(); idxData++, colu = idxData) {

                    // mit "" vorbelegen, dann taucht bei einem Fehler wenigstens etwas auf.
                    sumData[0][colu] = "";

                    // Spalte holen
                    GuiDefaultTableColumn tc = columnModel.getAllColumns().get(colu);

                    // Skipped columns keep "". Examples are a NOTHING summary, no rows at all, or
                    // a column that is neither visible nor printable.
                    if (tc == null ||
                        tc.getSummaryType() == TableColumnPreferences.SummaryType.NOTHING || rowsCount == 0 ||
                        (!tc.isVisible() && !tc.isPrintable())) {
                        continue;
                    }

                    sumDone = true;

                    // Berechnung dieser einen Spalte...
                    if (tc.getSummaryType() == TableColumnPreferences.SummaryType.COUNT) {
                        // "m = " counts the selected rows and "n = " counts all rows.
                        if (e == null && !selectedRows.isEmpty()) {
                            // Es ist noetig alle selektierten Zeilen zu berechnen.
                            sumData[0][colu] = "m = " + selectedRows.size();
                        } else {
                            // Es existiert keine Selektion, dann laesst man halt die Anzahl aller
                            // Datensaetze laufen.
                            sumData[0][colu] = "n = " + rowsCount;
                        }
                    }

                    else {
                        sum = 0.0;
                        count = 0;

                        // räusper... muss die Zeile sein, die "direkt" über der Summenzeile liegt...das wäre
                        // dann direkt 0 (NULL)
                        for (int row = 0; row < rowsCount; row++) {
                            // Es sind alle Zeilen zu berechnen.
                            if (e != null || selectedRows.isEmpty() || selectedRows.contains(row)) {
                                Object value = getWrappedComponent().getValueAt(row, idxData);

                                // Darstellungsobjecte wie Color Rendererreste rauswerfen...
                                if (value instanceof ColorValue) {
                                    // Colour wrappers are unwrapped so their numeric value can
                                    // count.
                                    value = ((ColorValue) value).getValue();
                                }

                                // Nur echte Zahlen integrieren, Strings und alles andere egal.
                                if (value instanceof Number) {
                                    count++;
                                    sum += ((Number) value).doubleValue();
                                }
                            }
                        }

                        if (tc.getSummaryType() == TableColumnPreferences.SummaryType.AVERAGE) {
                            // The result is rounded to two places. With no numeric value, count is
                            // 0 and sum / count is NaN before rounding.
                            sumData[0][colu] = new ImageIconData(ICO_SCHNITT, new Double(Statistics.roundValue((sum / count), 2)));
                        }

                        else {
                            sumData[0][colu] = new ImageIconData(ICO_SUM, new Double(Statistics.roundValue(sum, 2)));
                        }

                    }
                }

                // SumTable laesst sich nur anzeigen wenn Daten vorhanden sind
                parent.setSumTableParentVisible(sumDone);
            }

            // der Model der Sumtabelle kann ja sich auch nicht selbst drucken und anzeigen
            parent.tableSUM.tableChanged(new TableModelEvent(parent.getModel()));
        }
    }

    /** darf nicht überschrieben werden, da Model kaputte Anzahlen liefern darf */
    public Object getRecord(int row) {
        return sumData[row];
    }

    protected void setData(Object[][] data) {
        // Explicit data switches auto-summing off and shows the sum table. null switches it back
        // on and hides the table.
        parent.noAutoSum = data != null;
        parent.setSumTableParentVisible(parent.noAutoSum);
        sumData = data != null ? data : new Object[0][];
    }

    @Override
    public Object getValue(int i) {
        return sumData[i];
    }

    @Override
    public Object getValueAt(int row, int col) {
        try {
            return sumData[row][col];
        } catch (Exception e) {
            // Any missing or out-of-range cell reads as "-".
            return "-";
        }
    }

    @Override
    public int getRowCount() {
        return sumData.length;
    }

    @Override
    public int getColumnCount() {
        return columnModel.getColumnCount() > 0 ? columnModel.getColumnCount() : 0;
    }

    /** spezielle Maustasten */
    @Override
    public void mouseClicked(MouseEvent e) {
        // A double click recalculates, limited to the selected rows if any are selected.
        if (e.getClickCount() == 2) {
            tableChanged(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent ev) {
        // The name must match this string exactly. The event is not null, so all rows are summed
        // regardless of selection.
        if (ev.getPropertyName().equals("Table Settings Dialog Closed")) {
            tableChanged(new TableModelEvent(this));
            parent.revalidate();
            parent.repaint();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}

}
