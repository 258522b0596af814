/*
 * Base table model that takes its column layout from an array of SLTableColumnInfo and shows a
 * filtered list of row objects. setTableData stores the raw data, rebuilds visibleRows by passing
 * each element of an Object[] through isVisibleRowObject, and fires a full data change;
 * getRowCount then reports the filtered size. createTableColumnInfos, getValueAt and
 * isVisibleRowObject are hooks for subclasses; their defaults give zero columns, placeholder cell
 * text and a filter that drops only nulls. Renderers and editors per column are kept in tables
 * keyed by column index and applied when createTableColumns builds the columns.
 */
package com.peldato.gui.apptoolkit.data;

import com.peldato.resource.ResourcePool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** 
 * Dieses TableModel erzeugt die Spaltenmodelle für eine SLTable und verwaltet die Daten zu den 
 * tabellarischen Einträgen.
 * Es selektiert die darzustellenden Daten aus dem gepflegten Tabellarium und hält sie in 
 * <b>visibleRows</b>.
 * Die Pflege der darzustellenden Daten ist grundsätzlich abstrakt. Eine Ableitung dieser Klasse
 * muss die darzustellenden Daten aus dem gepflegten Tabellarium filtern
 * (isVisibleRowObject(), updateVisibleRows()).
 */
public class SLTableModel extends AbstractTableModel implements PropertyChangeListener { 

   /* ************************************************* ATTRIBUTES **************************************************/
   protected static final ResourcePool resPool = ResourcePool.getInstance(); 
   protected SLTableColumnInfo[] tableColumnInfos;
   protected Vector visibleRows = new Vector();
   /** 
    * Diese Datenstruktur enthält die Gesamtheit aller tabellarischen Daten. Darzustellende Objekte 
    * müssen von isVisibleRowObject() positiv beschieden werden oder visibleRows von einem vollkomen
    * anderen Ursprung abgeleitet werden.
    */    
   protected Object tableData = null;
   protected Hashtable cellRendererTable;
   protected Hashtable cellEditorTable;

   /* ************************************************* AUFBAU *****************************************************/
   public SLTableModel() {
      // Runs inside the superclass constructor, so a subclass override executes before the
      // subclass's own field initializers.
      this.tableColumnInfos = createTableColumnInfos(); 
   }
   
   public void setTableData(Object tableData) {
   	this.tableData = tableData;
   	// The rows are rebuilt before the event, so listeners that read the row count while handling
   	// it see the new rows.
   	updateVisibleRows();
   	this.fireTableDataChanged();
   }
   
   public Object getTableData() { return tableData; }
   
   /**
    * Liefert die aufsummierte Breite aller Tabellenspalten.
    */
   public int getWidthTable() {
   	// Example: widths 75, 120 and 40 sum to 235; with no columns the result is 0.
   	int WIDTH_TABLE = 0;
   	for (int i = 0; i < getColumnCount(); i++) {
			WIDTH_TABLE += getTableColumnInfo(i).getColumnWidth();
		}
		return WIDTH_TABLE;
   }
   
   /* ************************************************* GET/SET METHODS ******************************************/
   public Vector getVisibleRows() { return visibleRows; }
   
   public SLTableColumnInfo getTableColumnInfo(int col) {
   		// Out-of-range indexes return null instead of throwing; createTableColumns only asks for
   		// indexes from 0 to getColumnCount()-1.
   		if ((col >= 0) && (col < getColumnCount())) {
   				return tableColumnInfos[col];
   		}
   		return null;
   }

   /* ********************************************** CREATING ************************************************/
   protected SLTableColumnInfo[] createTableColumnInfos() {
      // Subclasses return their own infos; the array length becomes getColumnCount().
      return (new SLTableColumnInfo[0]);
   }

   public void setCellRendererForColumn(TableCellRenderer tcr, int col) {
   		if (cellRendererTable == null) {
   			// The table is created on first use; setting the same column again replaces the
   			// earlier renderer.
   			this.cellRendererTable = new Hashtable(getColumnCount());
   		}
			cellRendererTable.put(Integer.valueOf(col), tcr);
   }
   
   public TableCellRenderer getCellRendererForColumn(int col) {
   		// Null means either nothing was ever registered or this column has none;
   		// createTableColumns then leaves the column's default.
   		if (cellRendererTable == null) {
   				return null;
   		}
			return (TableCellRenderer)cellRendererTable.get(Integer.valueOf(col));
   }
   
   public void setCellEditorForColumn(TableCellEditor tce, int col) {
   		if (cellEditorTable == null) {
   			cellEditorTable = new Hashtable(getColumnCount());
   		}
   		cellEditorTable.put(Integer.valueOf(col), tce);
   }
   
   public TableCellEditor getCellEditorForColumn(int col) {
   		if (cellEditorTable == null) {
   				return null;
   		}
   		return (TableCellEditor)cellEditorTable.get(Integer.valueOf(col));
   }
   
   public TableColumn[] createTableColumns() {
      int col = 0;
      final int COLUMN_COUNT = getColumnCount();
      final TableColumn[] TABLE_COLUMNS = new TableColumn[COLUMN_COUNT];
      for (col = 0; col < COLUMN_COUNT; col++) { 
         final SLTableColumnInfo TCI = getTableColumnInfo(col);
         final TableCellRenderer TCR = getCellRendererForColumn(col);
         final TableCellEditor TCE = getCellEditorForColumn(col);
         // Each TableColumn gets its model index and the info's width, so view column i starts out
         // mapped to model column i.
         TABLE_COLUMNS[col] = new TableColumn(col, TCI.getColumnWidth());
         TABLE_COLUMNS[col].setHeaderValue(TCI.getColumnName());
         // Identifier, renderer and editor are set only when present, otherwise TableColumn keeps
         // its own defaults.
         if (TCI.getColumnIdentifier() != null)
         	TABLE_COLUMNS[col].setIdentifier(TCI.getColumnIdentifier());
         if (TCR != null)
         	TABLE_COLUMNS[col].setCellRenderer(TCR);
         if (TCE != null)
         	TABLE_COLUMNS[col].setCellEditor(TCE);
      }   
      return TABLE_COLUMNS;
   }

   /* ********************************************** MODIFICATION *******************************************/
   protected void updateVisibleRows() {
		// A new Vector replaces the old one, so a reference got earlier from getVisibleRows keeps
		// the old rows. Data that is not an Object[], null included, yields no rows; data {a,
		// null, b} with the default filter gives [a, b].
		visibleRows = new Vector();
		if (tableData instanceof Object[]) {
			int row = 0;
			final Object[] ROW_OBJECTS = (Object[])tableData;
			final int ROW_COUNT = ROW_OBJECTS.length;
			for (row = 0; row < ROW_COUNT; row++) {
				if (isVisibleRowObject(ROW_OBJECTS[row])) {
					visibleRows.addElement(ROW_OBJECTS[row]);
				}
			}
		}
   }   
   
   /**
    * Entscheidet, ob das übergebene Tabelleninformationsobjekt durch dieses Model 
    * repräsentiert werden soll oder nicht.
    */
   protected boolean isVisibleRowObject(Object dataObject) { 
   		if (dataObject == null)
   			return false;	
   		return true;
   }
   
   /* ******************************************* AUSGABEVERHALTEN ****************************************/
   public int getColumnCount() { 
      return this.tableColumnInfos.length;
   }

   public int getRowCount() {
      return this.visibleRows.size();
   }

   public Object getValueAt(int row, int col) {
      // Placeholder text such as "[2][0]"; subclasses supply real cell values.
      return ("[" + row + "][" + col + "]");
   }

   /**
    * setValueAt does nothing and isCellEditable is false for every cell, so the base model is
    * read-only.
    */
   public void setValueAt(Object value, int row, int col) { }
   
   public boolean isCellEditable(int row, int col) { return false; }
      
   public String getColumnName(int col) {
      // Indexes the array directly, so an out-of-range column throws here, unlike
      // getTableColumnInfo.
      return this.tableColumnInfos[col].getColumnName();
   }
  
   /* ********************************************** REGISTRIERTE EREIGNISSE *******************************************/
   public void propertyChange(PropertyChangeEvent pce) { }
   
   /* ******************************************** CHANGE METHODS ********************************************/
   public void insertRow(Object rowObject, int row) {
		// Row changes act only on visibleRows, not on tableData, so the next updateVisibleRows
		// discards them; each change fires a full data-changed event.
		this.visibleRows.insertElementAt(rowObject, row);
		fireTableDataChanged();
	}
	
	public void removeRow(Object rowObject) {
		// Removes the first element equal to rowObject; if none matches, nothing changes but the
		// event still fires.
		this.visibleRows.removeElement(rowObject);
		fireTableDataChanged();		
	}
   
   public void removeRow(int row) {
      // The index-based changes throw ArrayIndexOutOfBoundsException from Vector for an invalid
      // row.
      this.visibleRows.removeElementAt(row);
      fireTableDataChanged(); 
   }

   public void replaceRow(Object rowObject, int row) {
      this.visibleRows.setElementAt(rowObject, row);
      fireTableDataChanged(); 
   }

} /* Ende von SLTableModel */
