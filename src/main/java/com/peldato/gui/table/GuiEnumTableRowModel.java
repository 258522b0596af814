/*
 * Row model that reads, writes and checks cells by column enum; GuiEnumTableModel calls the
 * enum-based methods, not the int-based ones.
 */
package com.peldato.gui.table;

public interface GuiEnumTableRowModel<T, E extends Enum> extends GuiTableRowModel<T> {
    @Override
    default Object getValueAt(T row, int columnIndex) {
    	return null;
    }
    Object getValueAt(T row, E columnEnum);
    default void setValueAt(Object value, T row, E columnEnum) {
    }
    default boolean isCellEditable(T row, E columnEnum) {
        return false;
    }
}
