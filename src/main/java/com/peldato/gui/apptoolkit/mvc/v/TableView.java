/*
 * Swing table view that sorts rows when a column header is clicked, keeps sorted view rows mapped
 * back to model rows, and tells registered listeners about painting and cell clicks or key
 * presses. setModel wraps any model that has columns in a nested sorter, which adds a mouse
 * listener to the table header, and disposes the previous sorter so that listener is removed. The
 * row helpers all convert view indices through that sorter before reading the underlying model, so
 * callers always get model rows or row objects. When the view is disabled, key and mouse events
 * are dropped and a translucent colour is painted over the visible area.
 */
package com.peldato.gui.apptoolkit.mvc.v;

import com.peldato.gui.apptoolkit.mvc.c.CellEventTrigger;
import com.peldato.gui.apptoolkit.mvc.c.Controller;
import com.peldato.gui.apptoolkit.mvc.c.PaintEventTrigger;
import com.peldato.gui.apptoolkit.mvc.event.CellEvent;
import com.peldato.gui.apptoolkit.mvc.event.CellListener;
import com.peldato.gui.apptoolkit.mvc.event.PaintEvent;
import com.peldato.gui.apptoolkit.mvc.event.PaintListener;
import com.peldato.gui.apptoolkit.mvc.m.ActionRegister;
import com.peldato.gui.apptoolkit.mvc.m.ColumnDescriptionModel;
import com.peldato.gui.apptoolkit.mvc.m.Context;
import com.peldato.gui.apptoolkit.mvc.m.DefaultActionRegister;
import com.peldato.gui.apptoolkit.mvc.m.Model;
import com.peldato.gui.apptoolkit.mvc.m.RowModel;
import com.peldato.gui.util.GuiUtilities;
import com.peldato.gui.util.table.JTableSorter;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableView extends JTable implements View, PaintEventTrigger, CellEventTrigger {
  /**
   * Colour with an alpha component, filled over the visible rectangle in paintComponent while the
   * table is disabled.
   */
  protected static final Color DISABLED_FOREGROUND = new Color(230,230,230,125);
  
  protected Controller controller; 
  /**
   * Null when the current model has no columns or is null; every row-mapping method then treats
   * view rows as model rows.
   */
  protected TableSorter tableSorter = null;
  /**
   * Read by the header sort trigger on every click, so changing it takes effect at once without
   * rebuilding the sorter.
   */
  protected boolean sortable = true;

  public TableView() { this(null); }
  
  public TableView(Controller controller) {
    this.controller = controller;
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent me) {
        this_mouseClicked(me);
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent ke) {
        this_keyPressed(ke);
      }
    });
  }
  
  public Controller getController() { return controller; }
  public ActionRegister getActions() { return new DefaultActionRegister(); }

  public void addActionListener(ActionListener al) {
    listenerList.add(ActionListener.class,al);
  }
  
  public void removeActionListener(ActionListener al) {
    listenerList.remove(ActionListener.class,al);
  }
  
  public void propertyChange(PropertyChangeEvent evt) { }

  public void connect(Model model) {
    model.addPropertyChangeListener(this);
  }
  
  public void disconnect(Model model) {
    model.removePropertyChangeListener(this);
  }
  
  public void addPaintListener(PaintListener pl) {
    listenerList.add(PaintListener.class,pl);
  }
  
  public void removePaintListener(PaintListener pl) {
    listenerList.remove(PaintListener.class,pl);
  }

  public void addCellListener(CellListener cl) {
    listenerList.add(CellListener.class,cl);
  }
  
  public void removeCellListener(CellListener cl) {
    listenerList.remove(CellListener.class,cl);
  }
  
  /**
   * Disposing the old sorter first detaches its header mouse listener; otherwise each model change
   * would leave another listener that sorts a stale model. A model with zero columns is set
   * without a sorter. Preferred widths are read from each column context's "WIDTH" parameter and
   * applied only when it is an Integer, by column index c in the column model.
   */
  public void setModel(TableModel tm) {
    if(tableSorter != null) {
      tableSorter.dispose();
      tableSorter = null;
    }
    if((tm != null)&&(tm.getColumnCount() > 0)) {
      tableSorter = new TableSorter(this,tm);
      super.setModel(tableSorter);
    }
    else {
      super.setModel(tm);
    }
    if(tm instanceof ColumnDescriptionModel) {
      ColumnDescriptionModel CDM = (ColumnDescriptionModel)tm;
      final int COLUMN_COUNT = CDM.getColumnCount();
      for(int c=0;c < COLUMN_COUNT;c++) {
        Context COLUMN_CONTEXT = CDM.getColumnContext(c);
        if(COLUMN_CONTEXT != null) {
          Object WIDTH = COLUMN_CONTEXT.getParameter("WIDTH");
          if(WIDTH instanceof Integer) getColumnModel().getColumn(c).setPreferredWidth((Integer)WIDTH);
        }
      }
    }
  }
  
  /**
   * The change runs later through GuiUtilities.invokeLater, so isEnabled() may still return the
   * old value right after this call. Any cell editor is removed, and header column dragging
   * follows the enabled state.
   */
  public void setEnabled(final boolean ENABLED) {
    Runnable UI_JOB = new Runnable() {
      public void run() {
        TableView.super.setEnabled(ENABLED);
        removeEditor();
        if(getTableHeader() != null) getTableHeader().setReorderingAllowed(ENABLED);
        revalidate();
        repaint();
      }
    };
    GuiUtilities.invokeLater(UI_JOB);
  }
  
  /**
   * Paint listeners receive phase 0 before the table paints and phase 1 after, so a listener can
   * draw underneath or on top of the cells.
   */
  protected void paintComponent(Graphics g) {
    firePaintEvent(new PaintEvent(this,g,0));
    super.paintComponent(g);
    firePaintEvent(new PaintEvent(this,g,1));
    
    if(!isEnabled()) {
      Rectangle VISIBLE_RECT = getVisibleRect();
      g.setColor(DISABLED_FOREGROUND);
      g.fillRect(VISIBLE_RECT.x,VISIBLE_RECT.y,VISIBLE_RECT.width,VISIBLE_RECT.height);
    }
  }
  
  /**
   * Dropping key and mouse events here also stops the cell events fired from the click and key
   * listeners. The header is a separate component, so the sort trigger checks isEnabled() itself.
   */
  protected void processEvent(AWTEvent awte) {
    if((!isEnabled())&&((awte instanceof KeyEvent)||(awte instanceof MouseEvent))) return;
    super.processEvent(awte);
  }
  
  /**
   * Returns the model passed to setModel, not the sorter that wraps it.
   */
  public TableModel getDataModel() { return (tableSorter != null ? tableSorter.getModel() : getModel()); }

  public void setSortable(boolean sortable) {
    this.sortable = sortable;
  }
  
  public boolean isSortable() { return sortable; }
  
  public int getSelectedModelRow() { return getModelRow(getSelectedRow()); }
  
  /**
   * Any view row outside 0..getRowCount()-1, including -1 for "no selection", gives -1.
   */
  public int getModelRow(int row) {
    if((row < 0)||(row >= getRowCount())) return -1;
    return (tableSorter != null ? tableSorter.getSortedRowIndex(row) : row);
  }
  
  /**
   * Reverse mapping by a linear scan of all view rows, so it costs one lookup per row. Without a
   * sorter the argument is returned unchanged and is not range-checked; with a sorter, a model row
   * that is not shown gives -1.
   */
  public int getViewRow(int row) {
    if(tableSorter == null) return row;
    final int ROW_COUNT = getRowCount();
    
    for(int r=0;r < ROW_COUNT;r++) {
      if(tableSorter.getSortedRowIndex(r) == row) return r;
    }
    return -1;
  }
  
  /**
   * View rows are sorted before mapping, so the result follows the on-screen order. Invalid rows
   * (-1) and repeated model rows are skipped. Example: selected view rows {2,0} become {0,2},
   * which might map to model rows {5,1}.
   */
  public int[] getSelectedModelRows() {
    int[] SELECTED_ROWS = getSelectedRows();
    if(SELECTED_ROWS == null) return new int[0];
    
    ArrayList<Integer> ROW_LIST = new ArrayList<Integer>(SELECTED_ROWS.length);
    Arrays.sort(SELECTED_ROWS);
    for(int r=0;r < SELECTED_ROWS.length;r++) {
      Integer NEXT_ROW = getModelRow(SELECTED_ROWS[r]);
      if((NEXT_ROW != -1)&&(!ROW_LIST.contains(NEXT_ROW))) ROW_LIST.add(NEXT_ROW);
    }
    Iterator<Integer> ROW_ITERATOR = ROW_LIST.iterator();
    int[] SELECTED_MODEL_ROWS = new int[ROW_LIST.size()];
    
    for(int r=0;ROW_ITERATOR.hasNext();r++) { SELECTED_MODEL_ROWS[r] = ROW_ITERATOR.next().intValue(); }
    return SELECTED_MODEL_ROWS;
  }
  
  /**
   * A RowModel supplies its own row object. Otherwise an Object[] is built with one value per view
   * column, read from the model at column index c.
   */
  public Object getRowObject(int row) {
    TableModel TM = (tableSorter != null ? tableSorter.getModel() : getModel());
    final int MODEL_ROW = getModelRow(row);
    if((MODEL_ROW < 0)||(MODEL_ROW >= TM.getRowCount())) return null;
    
    if(TM instanceof RowModel) return ((RowModel)TM).getRow(MODEL_ROW);
    else {
      Object[] ROW_OBJECT = new Object[getColumnCount()];
      for(int c=0;c < ROW_OBJECT.length;c++) ROW_OBJECT[c] = TM.getValueAt(MODEL_ROW,c);
      return ROW_OBJECT;
    }
  }
  
  public Object getSelectedRowObject() { return getRowObject(getSelectedRow()); }
  
  /**
   * Same row-object rule as getRowObject, applied to each model row from getSelectedModelRows; an
   * empty selection gives an empty array.
   */
  public Object[] getSelectedRowObjects() {
    TableModel TM = (tableSorter != null ? tableSorter.getModel() : getModel());
    final int[] SELECTED_MODEL_ROWS = getSelectedModelRows();
    Object[] SELECTED_ROW_OBJECTS = new Object[SELECTED_MODEL_ROWS.length]; 
    
    for(int r=0;r < SELECTED_ROW_OBJECTS.length;r++) {
      if(TM instanceof RowModel) SELECTED_ROW_OBJECTS[r] = ((RowModel)TM).getRow(SELECTED_MODEL_ROWS[r]);
      else {
        Object[] ROW_OBJECT = new Object[getColumnCount()];
        for(int c=0;c < ROW_OBJECT.length;c++) ROW_OBJECT[c] = TM.getValueAt(SELECTED_MODEL_ROWS[r],c);
        SELECTED_ROW_OBJECTS[r] = ROW_OBJECT;
      }
    }
    return SELECTED_ROW_OBJECTS;
  }
  
  protected void firePaintEvent(PaintEvent pe) {
    EventListener[] PAINT_LISTENERS = listenerList.getListeners(PaintListener.class);
    for(int l=0;l < PAINT_LISTENERS.length;l++) ((PaintListener)PAINT_LISTENERS[l]).viewPainted(pe);
  }

  protected void fireCellEvent(CellEvent ce) {
    EventListener[] CELL_LISTENERS = listenerList.getListeners(CellListener.class);
    for(int l=0;l < CELL_LISTENERS.length;l++) ((CellListener)CELL_LISTENERS[l]).cellTriggered(ce);
  }
  
  /**
   * Row and column are the current selection in view indices, not the clicked cell, and are -1
   * when nothing is selected.
   */
  protected void this_mouseClicked(MouseEvent me) {
    fireCellEvent(new CellEvent(this,me,0,getSelectedRow(),getSelectedColumn()));
  }
  
  protected void this_keyPressed(KeyEvent ke) {
    fireCellEvent(new CellEvent(this,ke,0,getSelectedRow(),getSelectedColumn()));
  }
  
  /**
   * Listens on the owning table's header for the whole of its life; the owner must call dispose
   * before dropping it, as setModel does.
   */
  protected static class TableSorter extends JTableSorter {
    private static String ASCENDING = "\u0394";
    private static String DESCENDING = "\u2207";

    private TableView tableView;
    private MouseListener sortTrigger;
    
    public TableSorter(TableView tableView,TableModel tm) {
      super(tm);
      this.tableView = tableView;
      sortTrigger = createSortTrigger();
      this.tableView.getTableHeader().addMouseListener(sortTrigger);
    }
    
    // Header click: strips old sort marks, marks the clicked column and toggles its direction
    private MouseListener createSortTrigger() {
      return new MouseAdapter() {
        public void mouseClicked(MouseEvent me) {
          // Single clicks only, on a real column. First all existing direction markers are
          // stripped from every header. The clicked column is sorted descending only if it already
          // carried the ascending marker; otherwise it is sorted ascending, so repeated clicks
          // alternate. getSortCharBehind() chooses whether the marker and a space are appended to
          // the header text or prepended to it, which is why two characters are cut off. Header
          // values must be non-empty Strings.
          if((!tableView.isSortable())||(!tableView.isEnabled())) return;
          TableColumnModel columnModel = tableView.getColumnModel();
          final int viewColumn = columnModel.getColumnIndexAtX(me.getX());
          // Headers can be reordered, so the x position gives a view column, which is converted to
          // the model column that sortByColumn expects.
          final int column = tableView.convertColumnIndexToModel(viewColumn);
          
          if(me.getClickCount() == 1 && column != -1) {
            boolean ascending = true;
            
            if(getSortCharBehind()) {
              for(int i=0;i < tableView.getColumnCount();i++) {
                TableColumn col1 = columnModel.getColumn(i);
                String header1 = (String)col1.getHeaderValue();
                
                if((header1.substring(header1.length()-1).equals(ASCENDING))||
                   (header1.substring(header1.length()-1).equals(DESCENDING))) {
                  col1.setHeaderValue(header1.substring(0,header1.length()-2));
                  if((i == viewColumn)&&(header1.substring(header1.length()-1).equals(ASCENDING))) ascending = false;
                }
              }
              TableColumn col = columnModel.getColumn(viewColumn);
              String header = (String)col.getHeaderValue();
              
              if(ascending) col.setHeaderValue(header+" "+ASCENDING);
              else col.setHeaderValue(header+" "+DESCENDING);
              sortByColumn(column,ascending);
              
              tableView.getTableHeader().revalidate();
              tableView.getTableHeader().repaint();
            }
            else {
              for(int i=0;i < tableView.getColumnCount();i++) {
                TableColumn col1 = columnModel.getColumn(i);
                String header1 = (String)col1.getHeaderValue();
                
                if((header1.startsWith(ASCENDING))||(header1.startsWith(DESCENDING))) {
                  col1.setHeaderValue(header1.substring(2));
                  if((i == viewColumn)&&(header1.startsWith(ASCENDING))) ascending = false;
                }
              }
              TableColumn col = columnModel.getColumn(viewColumn);
              String header = (String)col.getHeaderValue();
              
              if(ascending) col.setHeaderValue(ASCENDING+" "+header);
              else col.setHeaderValue(DESCENDING+" "+header);
              sortByColumn(column,ascending);
              
              tableView.getTableHeader().revalidate();
              tableView.getTableHeader().repaint();
            }
          }
        }
      };
    }

    /**
     * Removes only the header listener that this sorter added.
     */
    public void dispose() { tableView.getTableHeader().removeMouseListener(sortTrigger); }
  }
}
