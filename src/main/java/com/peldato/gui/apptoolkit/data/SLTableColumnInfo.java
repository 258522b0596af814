/*
 * Holds the header text, an optional identifier object and a width for one table column;
 * SLTableModel reads these to build its Swing columns. Only the name can change after
 * construction.
 */
package com.peldato.gui.apptoolkit.data;

/** 
 * Container f&uuml;r die beschreibenden Informationen einer Tabellenspalte. 
 */
public class SLTableColumnInfo  { 
   
   /* ************************************************* ATTRIBUTES ******************************************************/
   protected String columnName; 
   protected Object columnIdentifier;
   protected int columnWidth;

   /* *************************************************** AUFBAU *******************************************************/
   public SLTableColumnInfo(String columnName) {
      // Constructors without a width use 75, and those without an identifier pass null, which
      // SLTableModel treats as leaving the TableColumn's own identifier in place.
      this(columnName, null, 75);
   }

   public SLTableColumnInfo(String columnName, int columnWidth) {
      this(columnName, null, columnWidth);
   }

   public SLTableColumnInfo(String columnName, Object columnIdentifier) {
      this(columnName, columnIdentifier, 75);
   }

   public SLTableColumnInfo(String columnName, Object columnIdentifier, int columnWidth) {
      this.columnName = columnName;
      this.columnIdentifier = columnIdentifier;
      this.columnWidth = columnWidth;
   }

   /* ************************************************* GET/SET METHODS ************************************************/
   public Object getColumnIdentifier() { return columnIdentifier; }

   public String getColumnName() { return columnName; }

   public int getColumnWidth() { return columnWidth; }
   
   /* *************************************************** MODIFICATION *************************************************/
   /** 
    * Ändert den Spaltennamen. 
    */
   public void setColumnName(String newColumnName) { 
      // Changing the name does not update a TableColumn that was already built from this info.
      this.columnName = newColumnName;
	}  
} /* Ende von SLTableColumnInfo */
