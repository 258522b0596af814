package com.peldato.gui.table;

/**
 * Row-object counterpart of the TableModel accessors. By default a model is read-only: setValueAt
 * ignores the value and isCellEditable returns false.
 */
public interface GuiTableRowModel<Type> {

    /**
     * Zugriff auf ein Attribut.
     * 
     * @param row
     *            Daten-Zeile
     * @param columnIndex
     *            aktuelle Spalte
     * @return Wert den wir ermittlen
     */
    Object getValueAt(Type row, int columnIndex);

    /**
     * Setzen eines Attribut (wenn es es erlaubt, dann gibts das wirklich).
     * 
     * @param value
     *            der neue Wert des gewählten Feldes
     * @param row
     *            Daten-Zeile
     * @param columnIndex
     *            aktuelle Spalte
     */
    default void setValueAt(Object value, Type row, int columnIndex) {}

    /**
     * Dürfen wir dieses Feld überhaupt editieren wollen.
     * 
     * @param row
     *            Daten-Zeile
     * @param columnIndex
     *            aktuelle Spalte
     * @return sind wir editierbar
     */
    default boolean isCellEditable(Type row, int columnIndex) {
        return false;
    }

}
