/*
 * Lets a single click on a column header of an SLTable sort by that column and marks the header
 * with an up or down triangle. addMouseListenerToHeaderInTable puts a SortTrigger on the header,
 * and removeMouseListenerFromHeaderInTable takes the stored trigger off the table passed in.
 * Clicks do nothing while sortingEnabled is false. Whether the marker goes after or before the
 * header text depends on getSortCharBehind().
 */
package com.peldato.gui.apptoolkit.data;

import com.peldato.gui.apptoolkit.gui.SLTable;
import com.peldato.gui.util.table.JTableSorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** 
 * Der <code>JTableSorter</code> wird innerhalb dieser Klasse erweitert, um das Sortieren 
 * per Mausklick auf die Spaltenk&ouml;pfe einer <code>SLTable</code> zu erm&ouml;glichen.
 */
public class SLTableSorter extends JTableSorter { 

   /* ************************************************* ATTRIBUTES ***************************************************/
	protected MouseListener sortTrigger = null;
	
	/**
	 * Nur wenn dieses Flag auf <code>true</code> gesetzt ist, wird die Tabelle beim 
	 * Mausklick auf einen Spaltenkopf sortiert. 
	 */
	protected boolean sortingEnabled = true; 

	/* ************************************************* AUFBAU *******************************************************/
	public SLTableSorter(TableModel tm) {
		super(tm);
		this.setAutoSortEnabled(false);
	}
	
	/**
	 * Der &uuml;bergebenen Tabelle wird ein <code>MouseListener</code> hinzugef&uuml;gt, der auf 
	 * Mausklicks auf die Titeleinteile reagiert. 
	 */
	public void addMouseListenerToHeaderInTable(SLTable slTable) {
		// Each call overwrites the field, so only the most recent trigger can later be removed.
		sortTrigger = new SortTrigger(slTable);
		slTable.getTableHeader().addMouseListener(sortTrigger);
	}
	
	/**
	 * Der <code>MouseListener</code> wird von dieser Tabelle entfernt. 
	 */
	public void removeMouseListenerFromHeaderInTable(SLTable slTable) {
		// Clearing the field makes a repeated call do nothing.
		if (sortTrigger != null) {
			slTable.getTableHeader().removeMouseListener(sortTrigger);
			sortTrigger = null;
		}
	}
	
	public void setSortingEnabled(boolean sortingEnabled) {
		this.sortingEnabled = sortingEnabled;
	}
	
	public boolean isSortingEnabled() { return sortingEnabled; }
	
	/* ************************************************** INTERN ******************************************************/
	/**
	 * Privater inner Mouselistener. 
	 */
	private class SortTrigger extends MouseAdapter {
	
		/* ********************************************** ATTRIBUTES **************************************************/
		private SLTable slTable;
		
		/* ********************************************** AUFBAU ******************************************************/
		public SortTrigger(SLTable slTable) {
			this.slTable = slTable;
		}
		
		/* ******************************************* L*S*T*E*N*E*R ************************************************/
		public void mouseClicked(MouseEvent me) {
			if (!sortingEnabled)
				return;
			boolean ascending = true;
			final TableColumnModel TABLE_COLUMN_MODEL = slTable.getColumnModel();
			// The click's x position maps to a view column and then to a model column, so sorting
			// follows the data even after columns are dragged; -1 means no column was hit.
			final int VIEW_COLUMN_AT_X = TABLE_COLUMN_MODEL.getColumnIndexAtX(me.getX());
			int column = slTable.convertColumnIndexToModel(VIEW_COLUMN_AT_X);
			// Only single clicks on a column sort; double clicks are ignored.
			if ((me.getClickCount() == 1) && (column != -1)) {
				if (getSortCharBehind()) {			
					// First pass strips the marker from every header; the triangle and its space
					// are two characters, hence length - 2. Only if the clicked column showed the
					// up triangle does the new sort go descending, so "Name ▲" becomes "Name ▼"
					// and any other state sorts ascending.
					for (int i = 0; i < slTable.getColumnCount(); i++) {
						final TableColumn col = TABLE_COLUMN_MODEL.getColumn(i);
						// The cast requires every header value to be a String.
						final String header = (String)col.getHeaderValue();
						if (header.endsWith("\u25b2") || 
								header.endsWith("\u25bc")) {
							col.setHeaderValue(header.substring(0, header.length() - 2));
							if (i == VIEW_COLUMN_AT_X && (header.endsWith("\u25b2")))
								ascending = false;
						}
					}
					// The clicked column gets the new marker, the sort uses the model index, and
					// the header is revalidated and repainted to show the changed text.
					final TableColumn col = TABLE_COLUMN_MODEL.getColumn(VIEW_COLUMN_AT_X);
					final String header = (String)col.getHeaderValue();
					if (ascending)
						col.setHeaderValue(header + " \u25b2");
					else
						col.setHeaderValue(header + " \u25bc");
					sortByColumn(column, ascending);
					slTable.getTableHeader().revalidate();
					slTable.getTableHeader().repaint();
				} else {
					// Same steps with the marker in front: "▲ Name" loses its first two
					// characters, the triangle and the space.
					for (int i = 0; i < slTable.getColumnCount(); i++) {
						final TableColumn col = TABLE_COLUMN_MODEL.getColumn(i);
						final String header = (String)col.getHeaderValue();
						if (header.startsWith("\u25b2") || header.startsWith("\u25bc")) {
							col.setHeaderValue(header.substring(2));
							if (i == VIEW_COLUMN_AT_X && (header.startsWith("\u25b2")))
								ascending = false;
						}
					}
					final TableColumn col = TABLE_COLUMN_MODEL.getColumn(VIEW_COLUMN_AT_X);
					final String header = (String)col.getHeaderValue();
					if (ascending)
						col.setHeaderValue("\u25b2 " + header);
					else
						col.setHeaderValue("\u25bc " + header);
					sortByColumn(column, ascending);
					slTable.getTableHeader().revalidate();
					slTable.getTableHeader().repaint();
				}
			}
		}
		
	} /* Ende von SortTrigger */
	
} /* Ende von SLTableSorter */
