/*
 * Declares, as abstract interface methods, the public and protected methods of Swing's JTable on
 * top of JComponentInterface. It also extends the listener and capability interfaces JTable itself
 * implements, so the type reacts to model, column-model, selection and cell-editor events, scrolls
 * inside a viewport and is accessible. Methods fall into column-model handling, selection,
 * editing, rendering, geometry and model access; parameter names are kept as n, n1, b and b1, in
 * the same order JTable's matching methods use.
 */
package com.peldato.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.EventObject;

import javax.accessibility.Accessible;
import javax.swing.ListSelectionModel;
import javax.swing.Scrollable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.TableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This interface provides all signatures of JTablefunctions<br>
 * included into javax.swing.JTable (public or protected).<br>
 * If new methods are added to JComponentInterface, they must be<br>
 * defined here, too.<br>
 * It supports easy implementation of Superclasses to javax.swing classes.<br>
 */

public abstract interface JTableInterface extends Accessible,
                            CellEditorListener,
                            JComponentInterface,
                            ListSelectionListener,
                            Scrollable,
                            TableColumnModelListener,
                            TableModelListener
{
  /**
   * Column-model changes: columns are added, removed and moved in view order without changing the
   * table model.
   */
  public abstract void addColumn(TableColumn column);
  /**
   * Extends the current column selection by the closed interval between the two indexes; the row
   * version below does the same for rows.
   */
  public abstract void addColumnSelectionInterval(int n, int n1);
  public abstract void addRowSelectionInterval(int n, int n1);
  /**
   * Changes the selection for one cell; the two flags give the toggle and extend behaviour of Ctrl
   * and Shift clicks.
   */
  public abstract void changeSelection(int n, int n1, boolean b, boolean b1);
  public abstract void clearSelection();
  /**
   * Returns -1 when the point lies outside every column; rowAtPoint behaves the same for rows.
   */
  public abstract int columnAtPoint(Point point);
  /**
   * View and model column indexes differ once columns are moved or removed, so these convert
   * between the two.
   */
  public abstract int convertColumnIndexToModel(int n);
  public abstract int convertColumnIndexToView(int n);
  /**
   * Rebuilds the columns from the current table model, discarding the existing ones.
   */
  public abstract void createDefaultColumnsFromModel();
  /**
   * Starts editing only if the cell is editable and an editor accepts; the overload also passes
   * the triggering event.
   */
  public abstract boolean editCellAt(int n, int n1);
  public abstract boolean editCellAt(int n, int n1, EventObject eventObject);
  public abstract boolean getAutoCreateColumnsFromModel();
  public abstract int getAutoResizeMode();
  public abstract TableCellEditor getCellEditor();
  public abstract TableCellEditor getCellEditor(int n, int n1);
  /**
   * The boolean selects whether intercell spacing is included in the returned bounds.
   */
  public abstract Rectangle getCellRect(int n, int n1, boolean b);
  public abstract TableCellRenderer getCellRenderer(int n, int n1);
  public abstract boolean getCellSelectionEnabled();
  /**
   * Looks up a column by its identifier object, not by index.
   */
  public abstract TableColumn getColumn(Object object);
  public abstract Class getColumnClass(int n);
  public abstract int getColumnCount();
  public abstract TableColumnModel getColumnModel();
  public abstract String getColumnName(int n);
  public abstract boolean getColumnSelectionAllowed();
  /**
   * Editing row and column are -1 while no cell is being edited.
   */
  public abstract int getEditingColumn();
  public abstract int getEditingRow();
  public abstract Component getEditorComponent();
  public abstract Color getGridColor();
  public abstract Dimension getIntercellSpacing();
  public abstract TableModel getModel();
  public abstract int getRowCount();
  public abstract int getRowHeight();
  /**
   * Row heights can differ per row; the no-argument form returns the default height.
   */
  public abstract int getRowHeight(int n);
  public abstract int getRowMargin();
  public abstract boolean getRowSelectionAllowed();
  public abstract int getSelectedColumn();
  public abstract int getSelectedColumnCount();
  /**
   * Selected column and row indexes are returned in view order.
   */
  public abstract int[] getSelectedColumns();
  public abstract int getSelectedRow();
  public abstract int getSelectedRowCount();
  public abstract int[] getSelectedRows();
  public abstract Color getSelectionBackground();
  public abstract Color getSelectionForeground();
  public abstract ListSelectionModel getSelectionModel();
  public abstract boolean getShowHorizontalLines();
  public abstract boolean getShowVerticalLines();
  public abstract JTableHeader getTableHeader();
  public abstract TableUI getUI();
  /**
   * Cell access uses view indexes, converted to model indexes before reaching the model;
   * setValueAt works the same.
   */
  public abstract Object getValueAt(int n, int n1);
  public abstract boolean isCellEditable(int n, int n1);
  public abstract boolean isCellSelected(int n, int n1);
  public abstract boolean isColumnSelected(int n);
  public abstract boolean isEditing();
  public abstract boolean isRowSelected(int n);
  public abstract void moveColumn(int n, int n1);
  /**
   * Both return the component used for one cell after configuring the editor or renderer with its
   * value and state.
   */
  public abstract Component prepareEditor(TableCellEditor tableCellEditor, int n, int n1);
  public abstract Component prepareRenderer(TableCellRenderer tableCellRenderer, int n, int n1);
  public abstract void removeColumn(TableColumn column);
  public abstract void removeColumnSelectionInterval(int n, int n1);
  /**
   * Drops the current editor without committing its value.
   */
  public abstract void removeEditor();
  public abstract void removeRowSelectionInterval(int n, int n1);
  public abstract int rowAtPoint(Point point);
  public abstract void selectAll();
  public abstract void setAutoCreateColumnsFromModel(boolean b);
  /**
   * Takes one of JTable's AUTO_RESIZE_* constants, which decide how columns share a width change.
   */
  public abstract void setAutoResizeMode(int n);
  public abstract void setCellEditor(TableCellEditor tableCellEditor);
  public abstract void setCellSelectionEnabled(boolean b);
  public abstract void setColumnModel(TableColumnModel tableColumnModel);
  public abstract void setColumnSelectionAllowed(boolean b);
  public abstract void setColumnSelectionInterval(int n, int n1);
  public abstract void setEditingColumn(int n);
  public abstract void setEditingRow(int n);
  public abstract void setGridColor(Color color);
  public abstract void setIntercellSpacing(Dimension dimension);
  public abstract void setModel(TableModel tableModel);
  public abstract void setPreferredScrollableViewportSize(Dimension dimension);
  public abstract void setRowHeight(int n);
  /**
   * Sets the height of one row only, leaving the default height for the others.
   */
  public abstract void setRowHeight(int n, int n1);
  public abstract void setRowMargin(int n);
  public abstract void setRowSelectionAllowed(boolean b);
  public abstract void setRowSelectionInterval(int n, int n1);
  public abstract void setSelectionBackground(Color color);
  public abstract void setSelectionForeground(Color color);
  /**
   * Takes a ListSelectionModel mode constant for single, single-interval or multiple selection.
   */
  public abstract void setSelectionMode(int n);
  public abstract void setSelectionModel(ListSelectionModel listSelectionModel);
  /**
   * Sets horizontal and vertical grid lines together; the two setters below control each alone.
   */
  public abstract void setShowGrid(boolean b);
  public abstract void setShowHorizontalLines(boolean b);
  public abstract void setShowVerticalLines(boolean b);
  public abstract void setTableHeader(JTableHeader tableHeader);
  /**
   * Installs the look-and-feel delegate that paints the table.
   */
  public abstract void setUI(TableUI tableUI);
  public abstract void setValueAt(Object object, int n, int n1);
  public abstract void sizeColumnsToFit(boolean b);
  /**
   * The int overload resizes columns starting from the given one, the boolean form from the last.
   */
  public abstract void sizeColumnsToFit(int n);
}
