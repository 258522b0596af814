/*
 * Combines Swing's TableModel with GuiTableRowModel's typed row access, and declares shared action
 * ids for moving rows up or down and adding, deleting or editing items.
 */
package com.peldato.gui.table;

import com.peldato.gui.event.GuiActionId;

import javax.swing.table.TableModel;

/**
 * GuiTableModel bildet eine Spalten zu einer Daten-Zeile
 * 
 */
public interface GuiTableModel<Type> extends TableModel, GuiTableRowModel<Type> {

    GuiActionId MOVE_UP = new GuiActionId(0, 67070);
    GuiActionId MOVE_DOWN = new GuiActionId(0, 67071);

    GuiActionId ADD_ITEM = new GuiActionId(0, 77013);
    GuiActionId DEL_ITEM = new GuiActionId(0, 77012);
    GuiActionId EDIT_ITEM = new GuiActionId(0, 77002);

}
