/*
 * Static JTable helpers: a row search and ending an active cell edit. Each public searchTable
 * stores the table and an optional list of column indexes in static fields, then calls the private
 * search. The search scans rows either from the top or, with next, from the row after the
 * selection. It selects and returns the first row that has a matching String or Number cell. It
 * returns -1 when nothing matches or an exception occurs.
 */
package com.peldato.gui.util.table;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class JTableUtils {

	private static Vector columnIndexes;
	private static JTable table;


	public static int searchTable(JTable newtable, boolean next, String sSearchString) {

		table = newtable;
		// A null column list means every column is searched.
		columnIndexes = null;

		return(searchTable(next, sSearchString));

	}
	
	
	public static int searchTable(JTable newtable, Vector columnIndexes, boolean next, String sSearchString) {

		table = newtable;
		JTableUtils.columnIndexes = columnIndexes;

		return(searchTable(next, sSearchString));

	}

	public static int searchTable(JTable newtable, int columnId, boolean next, String sSearchString) {

		table = newtable;
		columnIndexes = new Vector();
        // The index is autoboxed to Integer, which matches the boxed column index that contains
        // checks later.
        columnIndexes.add(columnId);
        
		return(searchTable(next, sSearchString));

	}
	
	private static int searchTable(boolean next, String sSearchString) {

		int iStart = 0, iFind = -1;
		
		try {

			if (next) {
				// With no selection, getSelectedRow gives -1, so the scan starts at row 0.
				iStart = table.getSelectedRow();
				
				iStart++;
					if (iStart >= table.getRowCount()) {
						iStart = 0;
					}
			}
	
			// The scan does not wrap past the end: with 10 rows and row 5 selected, only rows 6 to
			// 9 are checked.
			for (int j = iStart; j < table.getRowCount() && iFind <= -1; j++) {
				 for (int c = 0; c < table.getColumnCount() && iFind <= -1; c++) {
					  if ((columnIndexes == null) || (columnIndexes.contains(c) == true)) {
						  Object o = table.getValueAt(j, c);
						  // empty cells are skipped
						  if (o == null) {
							  continue;
						  }
		                  // Only the immediate superclass is checked, so direct Number subclasses
		                  // such as Integer or Double match.
		                  if (o.getClass().getSuperclass() == Number.class) {
		                	   String s = o.toString();

		                	   // A cell matches when its text contains the search string anywhere.
		                	   if (s.startsWith(sSearchString)  ||  (s.indexOf(sSearchString) >= 0)) {
				                    iFind = j;
				                    // break leaves the column loop, and iFind now being set also
				                    // ends the row loop.
				                    break;
				               }
		                  } else if (o.getClass() == String.class) {
				               String s = (String) o;
				               s = s.toUpperCase();
				               if (s.startsWith(sSearchString)  ||  (s.indexOf(sSearchString) >= 0)) {
				                    iFind = j;
				                    break;
				               }
			              }
					  }
				 }
			}
			
			if (iFind >= 0) {
				// A match becomes the single selected row.
				table.setRowSelectionInterval(iFind, iFind);
			}
			
			return(iFind);

		} catch (Exception e) {
			// Any exception during the scan is printed, and the method falls through to return -1.
			System.err.println("Error in modul searchTable:" + e.getMessage());
		}

		return(-1);
		
	}	

	
	/*
	 * Funktion beendet gerade stattfindende Eingabevorgänge.
	 */
	public static void stopCellEditing(JTable table){

		int col = table.getEditingColumn();
		int row = table.getEditingRow();

		 // Both indexes are -1 when no cell is being edited, so nothing is stopped.
		 if (col >= 0  &&  row >= 0) {
			 TableCellEditor tcellEditor = table.getCellEditor(row, col);
			 tcellEditor.stopCellEditing();
		 }

	}

}
