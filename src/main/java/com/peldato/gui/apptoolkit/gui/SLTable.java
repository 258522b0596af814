package com.peldato.gui.apptoolkit.gui;

import com.peldato.gui.apptoolkit.data.SLTableModel;
import com.peldato.gui.apptoolkit.data.SLTableSorter;
import com.peldato.gui.util.table.TableClipAdapter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**A JTable with:<br>
                  1. TableClipAdapter feature<br>
                  2. TabledSorter feature<br>
                  3. Locking feature<br>
                  4. Extensive pick/search feature.<br>
                  <br>
                  NOTE:<br>
                  === The PickCell() method is case insensitive. So when the pick returns, odds are that you have <br>
                        not picked the exact cell you want. So, instead of a breaking loop upon return value,<br>
                        it is often necessary to set the pickCellText property of this object and continue with the<br>
                        matching loop.<br>
                  <br>
                  === If you don't like the highlighter for the located cell in the pickCell() methods,<br>
                        disable it by setting the markPickCell property to false.<br>
 */

public class SLTable extends JTable {
  /**
   * Alpha 75 keeps the shade translucent, so cell content painted underneath by
   * super.paintComponent stays readable.
   */
  protected static final Color LOCKED_SELECTION_BG_COLOR = new Color(125, 125, 255, 75);

  protected SLTableSorter tableSorter;
  /**
   * Integer row indices in view space, kept in insertion order. The last element is what
   * getSelectedRow() reports while locked.
   */
  protected Vector frozenRows = new Vector();
  protected boolean locked;
  protected Point pickCellPosition;
  protected String pickCellText;
  protected boolean markPickCell;

  public SLTable() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


/*-----------------------------------------(Methods: Build GUI)---------------------------------------------------------
*/

  private void jbInit() throws Exception {
    // 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION and 0 is AUTO_RESIZE_OFF, so columns
    // keep their own widths and a horizontal scroll bar appears when needed.
    setSelectionMode(2);
    setAutoResizeMode(0);

    // The adapter attaches itself to this table, so no reference is kept here.
    new TableClipAdapter(this);  //Enables copy of selection rows to clipboard.

    validate();
  } //--- End of jbInit()



/*-----------------------------------------(Methods: Others)------------------------------------------------------------
*/

  public void setModel(TableModel tm) {
    // Detach the header listener from the old sorter first, or header clicks would go on sorting a
    // model that is no longer shown.
    if (tableSorter != null) {
      tableSorter.removeMouseListenerFromHeaderInTable(this);
      tableSorter = null;
    }

    if (!(tm instanceof SLTableModel)) {
      // A null model or one without columns is set unwrapped and tableSorter stays null.
      // pickCell() and pickNextCell() then return null, and the row index methods skip the
      // view-to-model mapping.
      if (tm != null && tm.getColumnCount() > 0) {
        tableSorter = new SLTableSorter(tm);
        super.setModel(tableSorter);
        tableSorter.addMouseListenerToHeaderInTable(this);
      } else {
        super.setModel(tm);
      }

      return;
    }

    SLTableModel SLTM = (SLTableModel)tm;
    TableColumn[] TABLE_COLUMNS = SLTM.createTableColumns();
    int COLUMN_COUNT_NEW = TABLE_COLUMNS.length;

    //--- Wrap the model in a sorter.
    tableSorter = new SLTableSorter(SLTM);
    // Setting the model may create default columns from it. They are all replaced below by the
    // columns the SLTableModel defines.
    super.setModel(tableSorter);

    //--- Remove all previous columns
    Enumeration columns = getColumnModel().getColumns();
    // Copy the columns first so that removing them does not change the enumeration being walked.
    Vector columnList = new Vector();

    while (columns.hasMoreElements()) {
      TableColumn TC = (TableColumn)columns.nextElement();
      columnList.add(TC);
    } //--- End while(columns.hasMoreElements())...

    columns = columnList.elements();

    while (columns.hasMoreElements()) {
      TableColumn TC = (TableColumn)columns.nextElement();
      removeColumn(TC);
    } //--- End while(columns.hasMoreElements())...

    //--- Add pre-defined table columns.
    for (int col = 0; col < COLUMN_COUNT_NEW; col++) {
      addColumn(TABLE_COLUMNS[col]);
    } //--- End for (int col = 0; col < COLUMN_COUNT_NEW; col++)

    // The listener is added only after the final columns are in place.
    tableSorter.addMouseListenerToHeaderInTable(this);
  } //--- End of setModel(<model>)



  /**Returns the SLTableSorter if any associated with this object.<br>
                          <br>
                          Otherwise null.
     @return The SLTableSorter object if any associated with this object.
   */

  public SLTableSorter getTableSorter() {
    return tableSorter;
  } //--- End of getTableSorter()



  /**Overrides the superclass method to allow for special handling of locked selections.
     @param start The index of the row to start with.
     @param end The index of the row to end with.
   */

  public void addRowSelectionInterval(int start, int end) {
    // While locked, the JTable selection is left alone and only the frozen list changes. Removing
    // before adding avoids duplicates and moves the row to the end, so getSelectedRow() returns
    // the most recently added row.
    if (locked) {
      for (int row = start; row <= end; row++) {
        Integer ROW = row;

        frozenRows.removeElement(ROW);
        frozenRows.addElement(ROW);
      }  //--- End for (int row = start; row <= end; row++)
    } else {
      super.addRowSelectionInterval(start, end);
    } //--- End if (locked) ... else
  } //--- End of addRowSelectionInterval()



  /**Overrides the superclass method to allow for special handling of locked selections.
     @param start The index of the row to start with.
     @param end The index of the row to end with.
   */

  public void removeRowSelectionInterval(int start, int end) {
    // While locked, only the frozen list shrinks. The visible JTable selection stays as it is.
    if (locked) {
      for (int row = start; row <= end; row++) {
        Integer ROW = row;

        frozenRows.removeElement(ROW);
      }  //--- End for (int row = start; row <= end; row++)
    } else {
      super.removeRowSelectionInterval(start, end);
    } //--- End if (locked) ... else
  } //--- End of removeRowSelectionInterval()



  /**Overrides the superclass method to allow for special handling of locked selections.
     @param start The index of the row to start with.
     @param end The index of the row to end with.
   */

  public void setRowSelectionInterval(int start, int end) {
    if (locked) {
      // The frozen list is replaced, not cleared in place. If start > end, no row gets added and
      // the list stays empty.
      frozenRows = new Vector();

      for (int row = start; row <= end; row++) {
        frozenRows.addElement(row);
      }  //--- End for (int row = start; row <= end; row++)
    } else {
        super.setRowSelectionInterval(start, end);
    } //--- End if (locked) ... else
  } //--- End of setRowSelectionInterval()



  /**Overrides the superclass method to enable locked table selection.
     @return If locked, the last frozen row, otherwise the selected row of the superclass. -1 if there is none.
   */

  public int getSelectedRow() {
    if (locked) {
      return (!frozenRows.isEmpty() ? ((Integer)frozenRows.lastElement()).intValue() : -1);
    } else {
      return super.getSelectedRow();
    } //--- End if (locked) ... else
  } //--- End of getSelectedRow()



  /**Overrides the superclass method to enable locked table selection.<br>
                          <br>
                          This is not the same as getSelectedModelRows() though. Use that<br>
                          method except when the passed in row has also to be the model row for rendering<br>
                          purposes of the table renderer<br>
     @return The current selection of rows but in table row view space.
   */

  public int[] getSelectedRows() {
    if (locked) {
      // The order is insertion order, not ascending as in the unlocked case.
      int FR_COUNT = frozenRows.size();
      int[] SELECTED_ROWS = new int[FR_COUNT];

      for (int fr = 0; fr < FR_COUNT; fr++) {
        SELECTED_ROWS[fr] = ((Integer)frozenRows.elementAt(fr)).intValue();
      } //--- End for (int fr = 0; fr < FR_COUNT; fr++)

      return SELECTED_ROWS;
    } else {
      return super.getSelectedRows();
    } //--- End if (locked) ... else
  } //--- End of getSelectedRows()



  /**Returns the current row selection but in model space (as opposed
                          to the table row view model). That means if you have a rearranged
                          view or sorted view of the table model, calling table.getSelectedRows()
                          may locate wrong rows. This method though *will* find the correct rows.
     @return The currently selected rows but in actual model row space.
   */

  public int[] getSelectedModelRows() {
    // With no rows, an empty array is returned even if a frozen list is still held.
    int[] SELECTED_ROWS = (getRowCount() > 0 ? getSelectedRows() : new int[0]);

    if (tableSorter == null) {
      return SELECTED_ROWS;
    }

    //--- Get the model rows behind all the sorted rows rows and use them in return.
    int SELECTED_ROW_COUNT = (SELECTED_ROWS != null ? SELECTED_ROWS.length : 0);

    for (int row = 0; row < SELECTED_ROW_COUNT; row++) {
      // Each index is converted in place, from view row to model row.
      SELECTED_ROWS[row] = tableSorter.getSortedRowIndex(SELECTED_ROWS[row]);
    } //--- End for (int row = 0; row < SELECTED_ROW_COUNT; row++)

    return SELECTED_ROWS;
  } //--- End of getSelectedModelRows()



  /**Returns the current row selection but in model space
                          (as opposed to the table row view model). That means if you have a rearranged
                          view or sorted view of the table model, calling table.getSelectedRows()
                          will locate wrong rows. This method though *will* find the correct row.
     @return The currently selected row but in actual model row space.
   */

  public int getSelectedModelRow() {
    // Frozen rows can outlive a shrinking table, so the index is clamped. Example: frozen row 7
    // with 5 rows gives 4, and with 0 rows it gives -1.
    int SELECTED_ROW = Math.min(getSelectedRow(), getRowCount() - 1);

    if ((SELECTED_ROW != -1) && (tableSorter != null)) {
      return tableSorter.getSortedRowIndex(SELECTED_ROW);
    } else {
      return SELECTED_ROW;
    } //--- End if ((SELECTED_ROW != -1) && (tableSorter != null)) ... else
  } //--- End of getSelectedModelRow()



  /**Returns the base model index to the row model viewed
                          in the table row model at index tableRowIndex.
     @param tableRowIndex A specific row index in the currently viewed table.
     @return The base model index where the data behind this index may be found.
   */

  public int getModelRowIndex(int tableRowIndex) {
    // Out-of-range indices return -1 without asking the sorter.
    if ((tableRowIndex < 0) || (tableRowIndex >= getRowCount())) {
      return -1;
    }

    if (tableSorter != null) {
      return tableSorter.getSortedRowIndex(tableRowIndex);
    } else {
      return tableRowIndex;
    } //--- End if (tableSorter != null) ... else
  } //--- End of getModelRowIndex(tableRowIndex)

  

  /**Returns an object array reflecting the currently selected rows,
                          holding one visible row object of the SLTableModel per selected row.
     @return A object array with all objects found for the current row selection,
             or null if the model is no SLTableModel.
   */

  public Object[] getSelectedRowObjects() {
    TableModel TM;

    // The sorter wraps the real model, so it is unwrapped to reach the SLTableModel.
    if(tableSorter == null){

       TM = getModel();

    }else{

       TM = tableSorter.getModel();

    }

    if (!(TM instanceof SLTableModel)) {
      return null;
    }

    SLTableModel SLTM = (SLTableModel)TM;
    int[] SELECTED_MODEL_ROWS = getSelectedModelRows();
    int SELECTED_ROW_COUNT = (SELECTED_MODEL_ROWS != null ? SELECTED_MODEL_ROWS.length : 0);
    Object[] SELECTED_ROW_OBJECTS = new Object[SELECTED_ROW_COUNT];

    for (int row = 0; row < SELECTED_ROW_COUNT; row++) {
      // A model row index is used directly as the index into the model's visible rows list.
      SELECTED_ROW_OBJECTS[row] = SLTM.getVisibleRows().elementAt(SELECTED_MODEL_ROWS[row]);
    } //--- End for (int row = 0; row < SELECTED_ROW_COUNT; row++)

    return SELECTED_ROW_OBJECTS;
  } //--- End of getSelectedRowObjects()



  /**Returns the visible row object for the currently selected row.
     @return The visible row object for the currently selected row, or null if there is none.
   */

  public Object getSelectedRowObject() {
    TableModel TM;

    if(tableSorter == null){

       TM = getModel();

    }else{

       TM = tableSorter.getModel();

    }

    if (!(TM instanceof SLTableModel)) {
      return null;
    }

    SLTableModel SLTM = (SLTableModel)TM;
    int SELECTED_MODEL_ROW = getSelectedModelRow();

    // The model row is checked against the model's current row count before indexing.
    if ((SELECTED_MODEL_ROW < 0) || (SELECTED_MODEL_ROW >= SLTM.getRowCount())) {
      return null;
    }

    return SLTM.getVisibleRows().elementAt(SELECTED_MODEL_ROW);
  } //--- End of getSelectedRowObject()



  /**Checks for the specified object being in the table underlying
                          model's list of visible row objects. It doesn't say
                          as such that the requested object is being displayed though.
                          Returns the index of the object in the backing visible row list
                          of this table's SLTableModel.
                          An index of -1 indicates the object was not found.
     @param rowObject The row object to get the index of in this table's backing model.
     @return The index of the requested object in the table backing visible rows list.
   */

  public int getRowIndex(Object rowObject) {
    TableModel TM;

    if(tableSorter == null){

      TM = getModel();

    }else{

       TM = tableSorter.getModel();

    }
    
    if (!(TM instanceof SLTableModel)) {
      return -1;
    }

    SLTableModel SLTM = (SLTableModel)TM;

    // indexOf() matches by equals() and returns the first match, or -1.
    return SLTM.getVisibleRows().indexOf(rowObject);
  } //--- End of getRowIndex(rowObject)



  /**Tries to return the index of the specified object in the currently sorted
                          view of the table's backing model's list of visible rows.
     @param rowObject The object to get the table index (if any) for.
     @return The index of the specified object in the currently viewed rows for this table.
   */

  public int getSortedRowIndex(Object rowObject) {
    int ROW_INDEX = getRowIndex(rowObject);

    if (tableSorter == null) {
      return ROW_INDEX;
    }

    if (ROW_INDEX == -1) {
      return -1;
    }

    int ROW_COUNT = tableSorter.getRowCount();

    // A linear scan over all view rows finds the one mapped to the model row. The result is a view
    // row index.
    for (int row = 0; row < ROW_COUNT; row++) {
      if (tableSorter.getSortedRowIndex(row) == ROW_INDEX) {
        return row;
      }
    } //--- End for (int row = 0; row < ROW_COUNT; row++)

    return -1;
  } //--- End of getSortedRowIndex(rowObject)
  


 /**Picks a cell in this table by searching for a string.<br>
                         <br>
                         If not null, the return value of this method is a point
                         with x being the row index of the found
                         cell and y being the model column index.<br>
 @param pickCellText The text to search for.
 @return The point holding the coordinates for the found cell.
 */

 public Point pickCell(String pickCellText) {
   // Picking is only possible on a sorter-wrapped model.
   if (tableSorter == null) {
     return null;
   } //--- End if (tableSorter == null)

   int ROW_COUNT = tableSorter.getRowCount();
   int COLUMN_COUNT = tableSorter.getColumnCount();
   
   // The scan is row-major, so the first match is the lowest row, then the lowest column within
   // it. The match is a case-insensitive substring test.
   for (int row = 0; row < ROW_COUNT; row++) {
     for (int col = 0; col < COLUMN_COUNT; col++) {
       Object CELL_VALUE = tableSorter.getValueAt(row, col);

       if (CELL_VALUE != null) {
         String CELL_TEXT = CELL_VALUE.toString().toUpperCase();

         if (CELL_TEXT.indexOf(pickCellText.toUpperCase()) != -1) {
           // The search text is kept for later pickNextCell() calls.
           this.pickCellText = pickCellText;
           this.pickCellPosition = new Point(row, col);
           markPickCell = true;

           // While locked, this replaces the frozen rows rather than the visible selection.
           setRowSelectionInterval(row, row);
           scrollRectToVisible(getCellRect(row, convertColumnIndexToView(col), false));
           
           revalidate();
           repaint();

           return this.pickCellPosition;
         } //--- End if (CELL_TEXT.indexOf(pickCellText.toUpperCase()) != -1)
       } //--- End if (CELL_VALUE != null)
     } //--- End for (int col = 0; col < COLUMN_COUNT; col++)
   } //--- End for (int row = 0; row < ROW_COUNT; row++)

   return null;
 } //--- End of pickCell(pickCellText)



 /**Picks the next cell in this table by searching for a string.<br>
                         <br>
                         If not null, the return value of this method is a point
                         with x being the row index of the found
                         cell and y being the model column index.<br>
                         <br>
                         This method only searches for the pickCellText string, which will
                         be kept for this object upon the first successful call to
                         pickCell(<String>).<br>
 @return The point holding the coordinates of the found cell.
 */

 public Point pickNextCell() {
   if ((pickCellPosition == null) || (pickCellText == null)) {
     return null;
   } //--- End if ((pickCellPosition == null) || (pickCellText == null))

   if (tableSorter == null) {
     return null;
   } //--- End if (tableSorter == null)

   int ROW_COUNT = tableSorter.getRowCount();
   int COLUMN_COUNT = tableSorter.getColumnCount();

   // Zero rows or columns would make the modulo steps below divide by zero.
   if ((ROW_COUNT == 0) || (COLUMN_COUNT == 0)) {
     return null;
   } //--- End if ((ROW_COUNT == 0) || (COLUMN_COUNT == 0))

   int startRow = pickCellPosition.x;
   // The search starts at the cell after the last hit and wraps to the next row after the last
   // column. Example: 3 columns and a last hit at (4,2) give a start at (5,0). With 10 rows, a hit
   // at (9,2) restarts at (0,0).
   int startCol = (pickCellPosition.y + 1) % COLUMN_COUNT;
   
   if (startCol == 0) {
     startRow = (startRow + 1) % ROW_COUNT;
   } //--- End if (startCol == 0)

   // The scan runs only to the end of the table and does not wrap around again. If nothing is
   // found, pickCellPosition keeps the previous hit.
   for (int row = startRow; row < ROW_COUNT; row++) {
     for (int col = startCol; col < COLUMN_COUNT; col++) {
       Object CELL_VALUE = tableSorter.getValueAt(row, col);

       if (CELL_VALUE != null) {
         String CELL_TEXT = CELL_VALUE.toString().toUpperCase();

         if (CELL_TEXT.indexOf(pickCellText.toUpperCase()) != -1) {
           this.pickCellPosition = new Point(row, col);
           markPickCell = true;

           setRowSelectionInterval(row, row);
           scrollRectToVisible(getCellRect(row, convertColumnIndexToView(col), false));

           revalidate();
           repaint();
           
           return this.pickCellPosition;
         } //--- End if (CELL_TEXT.indexOf(pickCellText.toUpperCase()) != -1)
       } //--- End if (CELL_VALUE != null)
     } //--- End for (int col = 0; col < COLUMN_COUNT; col++)

     // Only the start row begins at startCol. Every following row begins at column 0.
     startCol = 0;
   } //--- End for (int row = 0; row < ROW_COUNT; row++)

   return null;
 } //--- End of pickNextCell()



 /**Turns locking of the current selection on or off. If true, every subsequent selection
                          made will not change the values returned by getSelectedRows(),
                          getSelectedRow(), getSelectedRowObject() and getSelectedRowObjects() while
                          setLocked(true) is in effect.<br>
                          The locked selection can still be modified through the row selection
                          interval methods while being locked.<br>
                          The table won't be sortable while locked.<br>
 @param locked If true, locked selection is turned on. Otherwise it is turned off.
 */

 public void setLocked(boolean locked) {
   // Skip repeated calls, so a second lock does not re-snapshot the frozen rows.
   if (locked == this.locked) {
     return;
   } //--- End if (locked == this.locked)
   
   if (locked) {
     this.locked = true;
     
     // Row selection is turned off so clicks no longer change what is shown as selected. Column
     // reordering is turned off too.
     setRowSelectionAllowed(false);
     getTableHeader().setReorderingAllowed(false);
     setForeground(Color.darkGray);
     setGridColor(Color.lightGray);
     
     if (tableSorter != null) {
       tableSorter.setSortingEnabled(false);
     } //--- End if (tableSorter != null)
     
     // super is called because this.locked is already true, and the override would return the
     // frozen list instead of the real selection.
     int[] SELECTED_ROWS = super.getSelectedRows();
     int SELECTED_ROW_COUNT = (SELECTED_ROWS != null ? SELECTED_ROWS.length : 0);
     
     frozenRows.removeAllElements();
     
     for (int row = 0; row < SELECTED_ROW_COUNT; row++) {
       frozenRows.addElement(SELECTED_ROWS[row]);
     } //--- End for (int row = 0; row < SELECTED_ROW_COUNT; row++)
   } else {
     setRowSelectionAllowed(true);
     getTableHeader().setReorderingAllowed(true);
     setForeground(Color.black);
     setGridColor(Color.black);

     Enumeration FROZEN_ROWS = frozenRows.elements();
     
     // Clear first, so that only the frozen rows are selected afterwards.
     clearSelection();
     
     while (FROZEN_ROWS.hasMoreElements()) {
       int SELECTED_ROW = ((Integer)FROZEN_ROWS.nextElement()).intValue();
       
       // Rows that no longer exist after the table shrank are dropped.
       if ((SELECTED_ROW >= 0) && (SELECTED_ROW < getRowCount())) {
         // super is called because this.locked is still true until the end of this branch, and the
         // override would only change the frozen list.
         super.addRowSelectionInterval(SELECTED_ROW, SELECTED_ROW);
       } //--- End if ((SELECTED_ROW >= 0) && (SELECTED_ROW < getRowCount()))
     } //--- End while (FROZEN_ROWS.hasMoreElements())

     // The list is emptied only after its rows have been copied back into the real selection.
     frozenRows.removeAllElements();

     if (tableSorter != null) {
       tableSorter.setSortingEnabled(true);
     } //--- End if (tableSorter != null)
     
     // The flag is cleared last. The row selection calls above rely on it still being set.
     this.locked = false;
   } //--- End if (locked) ... else
   
   //--- ========================================

   revalidate();
   repaint();
 } //--- End of setLocked(<indicator>)


 
 /**Returns whether this table is currently locked or not.
    @return True if this table is locked. Otherwise false.
  */
 
 public boolean isLocked() {
   return locked;
 } //--- End of isLocked()



 /**Overrides the paintComponent() method of the superclass to shade the locked rows
                        and to mark the pickCell if set.
    @param gr The graphics object to paint on.
  */
 
 public void paintComponent(Graphics gr) {
   super.paintComponent(gr);

   if (locked) {
     int FROZEN_ROW_COUNT = frozenRows.size();
     
     gr.setColor(LOCKED_SELECTION_BG_COLOR);
     
     for (int rect = 0; rect < FROZEN_ROW_COUNT; rect++) {
       int FROZEN_ROW = ((Integer)frozenRows.elementAt(rect)).intValue();

       // Rows past the current row count are not shaded.
       if (FROZEN_ROW < getRowCount()) {
         Rectangle FROZEN_ROW_RECT = getCellRect(FROZEN_ROW, 0, false);
         
         // The shade spans the full table width, starting at column 0's x.
         gr.fillRect(FROZEN_ROW_RECT.x, FROZEN_ROW_RECT.y, getWidth(), FROZEN_ROW_RECT.height);
       } //--- End if (FROZEN_ROW < getRowCount())
     } //--- End for (int rect = 0; rect < FROZEN_ROW_COUNT; rect++)
   } //--- End if (locked)

   //--- ========================================
   
   if (markPickCell) {
     // markPickCell is only set together with pickCellPosition, so the point is non-null here.
     Rectangle CELL_RECT = getCellRect(pickCellPosition.x, convertColumnIndexToView(pickCellPosition.y), false);
     
     gr.setColor(Color.red);
     // The rectangle is grown by 2 pixels on each side so the rounded frame sits just outside the
     // cell.
     gr.drawRoundRect(CELL_RECT.x - 2, CELL_RECT.y - 2, CELL_RECT.width + 3, CELL_RECT.height + 3, 10, 10);
   } //--- End if (markPickCell)
 } //--- End of paintComponent()



 /**Overrides the superclass method to keep the row selection after a change in the model.
    @param tme The table model event specifying the change in the table model.
  */
 
 public void tableChanged(TableModelEvent tme) {
   // The selection is captured before super.tableChanged() can reset it. While locked, this is the
   // frozen list.
   int[] SELECTED_ROWS = getSelectedRows();
   int SELECTED_ROW_COUNT = SELECTED_ROWS.length;

   markPickCell = false;  //Invalidate the pickcell highlighter.
   
   if (pickCellPosition != null) {
     // After a change, pickNextCell() restarts near the top, at cell (0,1).
     pickCellPosition = new Point(0, 0);
   } //--- End if (pickCellPosition != null)

   //--- Let the superclass process the model change...
   super.tableChanged(tme);
   //--- ... and clear the selection.
   clearSelection();

   // The frozen list is rebuilt by the add calls below, which feed it while locked and feed the
   // real selection otherwise.
   frozenRows = new Vector();

   //--- Register the previous selection rows still in range in the table again.
   int ROW_COUNT = getRowCount();

   for (int sr = 0; sr < SELECTED_ROW_COUNT; sr++) {
     // Rows are kept by index, not by row object. Indices past the new end are dropped.
     if (SELECTED_ROWS[sr] < ROW_COUNT) {
       addRowSelectionInterval(SELECTED_ROWS[sr], SELECTED_ROWS[sr]);
     } //--- End if (SELECTED_ROWS[sr] < ROW_COUNT)
   } //--- End for (int sr = 0; sr < SELECTED_ROW_COUNT; sr++)

   // Whenever rows exist, at least row 0 ends up selected.
   if ((getRowCount() > 0) && (getSelectedRows().length == 0)) {
     setRowSelectionInterval(0, 0);
   } //--- End if ((getRowCount() > 0) && (getSelectedRows().length == 0))

   //--- Re-enable auto sorting for changes not coming from the sorter itself.
   if ((tableSorter != null) && (tme.getSource() != tableSorter)) {
     tableSorter.setAutoSortEnabled(true);
   } //--- End if ((tableSorter != null) && (tme.getSource() != tableSorter))
 } //--- End of tableChanged(<tableevent>)

} //--- End of class SLTable
