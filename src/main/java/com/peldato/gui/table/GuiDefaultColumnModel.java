/*
 * Column model that keeps a master list of every column and shows the table only part of it.
 * Hidden columns are left out altogether; the rest are numbered by an inner position, and visible
 * ones also by a view position and sit in the inherited column list. refreshModel and
 * refreshTableHeader rebuild that list from the master list, moves rewrite both kinds of position,
 * and a VISIBILITY change on any column triggers a rebuild. Every property event the model
 * receives is also passed on to its own listeners.
 */
package com.peldato.gui.table;

import com.peldato.resource.ResourceString;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class GuiDefaultColumnModel extends DefaultTableColumnModel {
    private static final long serialVersionUID = 6570505723059685352L;

    protected GuiDefaultTableCellEditor defaultCellEditor = new GuiDefaultTableCellEditor();
    protected GuiDefaultTableCellRenderer defaultCellRenderer = GuiDefaultTableCellRenderer.getInstance();
    
    /**
     * Ids ever handed out by addColumn; removal does not free them.
     */
    private Set<String> columnIdentifiers = new HashSet<String>();
    private List<GuiDefaultTableColumn> originalColumns = new ArrayList<GuiDefaultTableColumn>();

    /**
     * Master list of all columns in insertion order; the inherited tableColumns holds only the
     * shown ones.
     */
    private List<GuiDefaultTableColumn> defaultColumns = new ArrayList<GuiDefaultTableColumn>();
    private List<PropertyChangeListener> propertyChangeListeners = new ArrayList<PropertyChangeListener>();

    public static String COLUMNMODELCHANGED = "COLUMNMODELCHANGED" ;
    
    public GuiDefaultColumnModel() {
        super();
    }
  
    /**
     * Columns are copied without rebuilding the view or recording their ids.
     */
    public GuiDefaultColumnModel(List<GuiDefaultTableColumn> columns) {
        super();
        for (GuiDefaultTableColumn column : columns) {
            defaultColumns.add(column);
        }
    }

    /**
     * Does nothing, so columns offered through the standard API, such as those a JTable creates
     * from its data model, are dropped.
     */
    public @Override void addColumn(TableColumn column) {
    }

    public GuiDefaultTableColumn addColumn(final String tableId, String columnId, ResourceString columnName, int index, int width) {
        return addColumn(tableId, columnId, columnName, index, width, defaultCellRenderer, defaultCellEditor);
    }

    public GuiDefaultTableColumn addColumn(final String tableId, String columnId, ResourceString columnName, int index, int width, TableCellRenderer rend) {
        return addColumn(tableId, columnId, columnName, index, width, rend, defaultCellEditor);
    }

    public GuiDefaultTableColumn addColumn(final String tableId, String columnId, ResourceString columnName, int index, int width, TableCellEditor edit) {
        return addColumn(tableId, columnId, columnName, index, width, defaultCellRenderer, edit);
    }

    public GuiDefaultTableColumn addColumn(final String tableId, String columnId, ResourceString columnName, int index, int width, TableCellRenderer rend, TableCellEditor edit) {
        return addColumn(tableId, columnId, columnName, index, width, rend, edit, null);
    }
    
    /**
     * A taken id gets the first free suffix: with price and price_1 taken, price becomes price_2.
     */
    public GuiDefaultTableColumn addColumn(final String tableId, String columnId, ResourceString columnName, int index, int width, TableCellRenderer rend, TableCellEditor edit, TableCellRenderer headerRenderer) {
       
    	if(this.columnIdentifiers.contains(columnId)){
    		int counter = 1;
    		while (true){
	    		if(this.columnIdentifiers.contains(columnId+"_"+counter)){
	    			counter++;
	    		}else{
	    			columnId += "_"+counter;
	    			break;
	    		}
    		}    		
    	}
    	this.columnIdentifiers.add(columnId);
    	
    	GuiDefaultTableColumn column = new GuiDefaultTableColumn(rend, edit, tableId, columnId, columnName, index, width);    
    	this.defaultColumns.add(column);
    	
    	if (headerRenderer != null){
    		column.setHeaderRenderer(headerRenderer);
    	}
    	
        refreshModel();
    	return column;
    }

	/**
	 * Indexes the master list, not the view order.
	 */
	public GuiDefaultTableColumn getRealColumn(int i) {
		return this.defaultColumns.get(i);
	}
	
    /**
     * Fills tableColumns directly, in sorted order, with the visible columns that are not hidden.
     */
    public void refreshTableHeader(JTable table) {
        this.tableColumns.removeAllElements();
        List<GuiDefaultTableColumn> allCols = getAllUnHiddenColumnsSorted();
        for (GuiDefaultTableColumn column : allCols) {
            if (!column.isVisible()) {
                continue;
            }
            this.tableColumns.add(column);
        }
       
        // If none qualifies, the first master column is shown so the header is never empty.
        if ((this.tableColumns.isEmpty()) && (!this.defaultColumns.isEmpty())) {
        	this.tableColumns.add(this.defaultColumns.get(0));
        }
        
        if(table.getTableHeader() != null){
        	table.getTableHeader().setColumnModel(this);
        }
    }

    
    /**
     * Stored positions are rewritten only when the column changes place.
     */
    public @Override void moveColumn(int oldPos, int newPos) {
    	super.moveColumn(oldPos, newPos);
    	if (oldPos == newPos) return;
    	moveColumns(oldPos, newPos, -1, -1);
    }
    
    /**
     * Converts between visible positions and positions including invisible columns
     * (whichever pair is given as -1 is computed) and stores the new column order.
     */
    protected void moveColumns(int columnPos, int newPos, int columnPosWithInvisible, int newPosWithInvisible) {
        // Visible positions given: count invisible columns up to each. Example: unhidden A, B
        // (invisible), C, D; moving visible 1 to visible 2 meets B at index 1, which is within 1+0
        // and 2+0, so both counts become 1 and the inner positions come out as 2 and 3.
        if ((columnPosWithInvisible == -1) && (newPosWithInvisible == -1)) {
        	columnPosWithInvisible = 0;
        	newPosWithInvisible = 0; 
        	
        	List<GuiDefaultTableColumn> cols = getAllUnHiddenColumnsSorted();
        	Iterator<GuiDefaultTableColumn> iter = cols.iterator();
        	
        	int posV = 0;
        	GuiDefaultTableColumn column = null;
        	while(iter.hasNext()) {
        		column = iter.next();
        		if (!column.isVisible()) {
        			if (posV <= (columnPos + columnPosWithInvisible)) {
        				columnPosWithInvisible++;
        			}
        			if (posV <= (newPos + newPosWithInvisible)) {
        				newPosWithInvisible++;
        			}
        		}
        		posV++;
        	}
        	columnPosWithInvisible += columnPos;
        	newPosWithInvisible += newPos;
        	
        	
        } 
        else if ((columnPos == -1) && (newPos == -1)) {
	
            // Inner positions given: subtract each invisible column before them, giving visible 1
            // to 2 for inner 2 to 3 in the same example.
            columnPos = columnPosWithInvisible;
            newPos = newPosWithInvisible;
            
            List<GuiDefaultTableColumn> cols = getAllUnHiddenColumnsSorted();
        	Iterator<GuiDefaultTableColumn> iter = cols.iterator();
        	
        	int posV = 0;
        	GuiDefaultTableColumn column = null;
        	while(iter.hasNext()) {
        		column = iter.next();
        		if (!column.isVisible()) {
        			if (columnPosWithInvisible >= posV) {
        				columnPos--;
        			}
        			if (newPosWithInvisible > posV || (newPosWithInvisible == posV && columnPosWithInvisible < newPosWithInvisible )) {
        				newPos--;
        			}
        		}
        		posV++;
        	}
        	
            // An invisible column has no place among the shown ones, so only a visible one moves
            // there.
            column = getAllUnHiddenColumnsSorted().get(columnPosWithInvisible);
            
            if (column.isVisible()) {
            	super.moveColumn(columnPos, newPos);
            }
        }
        
        // Renumbers a reordered copy: in the example A, B, D, C get inner positions 0 to 3 and A,
        // D, C view positions 0 to 2; hidden columns keep theirs.
        List<GuiDefaultTableColumn> cols = new ArrayList<GuiDefaultTableColumn>(getAllUnHiddenColumnsSorted());
        GuiDefaultTableColumn column = cols.remove(columnPosWithInvisible);
        cols.add(newPosWithInvisible, column);
        
        Iterator<GuiDefaultTableColumn> iter = cols.iterator();
        
        int pos = 0, posi = 0;
        while(iter.hasNext()) {
        	column = iter.next();
        	if (column.isVisible()) {
        		column.setPosition(pos++);
        	} 
        	column.setInnerPosition(posi++);
    	
        }
    }

    /**
     * Rebuilds the shown columns from the master list in insertion order, giving non-hidden
     * columns consecutive inner positions and adding only visible ones through the superclass,
     * since the override ignores adds.
     */
    public void refreshModel() {
        while (getColumnCount() > 0) {
            super.removeColumn(getColumn(0));
        }
        int innerPos = 0;
        for (GuiDefaultTableColumn defaultColumn : this.defaultColumns) {
            // The model is taken off each column and registered again below, hidden columns
            // included.
            if (defaultColumn.getPropertyChangeListeners().length > 0) {
            	defaultColumn.removePropertyChangeListener(this);
            }
            if (!defaultColumn.isHidden()) {
            	defaultColumn.setInnerPosition(innerPos++);
                if (defaultColumn.isVisible()) {
                	super.addColumn(defaultColumn);
                }
            }
        	defaultColumn.addPropertyChangeListener(this);
        }
        
        // Its name is not VISIBILITY, so it starts no further rebuild.
        propertyChange(new PropertyChangeEvent(this, COLUMNMODELCHANGED, 1, 0));
    }
    
    /**
     * Gives -1 when no shown column has the model index.
     */
    public int getPosByIndex(int columnIndex) {
    	GuiDefaultTableColumn column = getColumnWithIndex(columnIndex);
    	return (column == null) ? -1 : column.getPosition();
    }

	public GuiDefaultTableColumn  getColumnWithIndex(int columnIndex) {
    	for (TableColumn column : this.tableColumns) {
    		if (((GuiDefaultTableColumn)column).getModelIndex() ==  columnIndex) return (GuiDefaultTableColumn)column;
    	}
    	return null;
    }

    /**
     * Position among all columns sorted, hidden ones included; -1 if absent.
     */
    protected int  getIndexBySpecialPos(int columnIndex) {
    	Iterator<GuiDefaultTableColumn> iter = getClonedListOfAllColumnsSorted().iterator();
    	int idx = 0;
    	while(iter.hasNext()) {
    		GuiDefaultTableColumn element = iter.next();
    		if (element.getModelIndex() ==  columnIndex) return idx;
    		idx++;
    	}
    	return -1;
    }
    
    /**
     * Any failure, such as a position out of range, gives -1.
     */
    public int getIndexByPos(int pos) {
    	try {
    		return ((GuiDefaultTableColumn)this.tableColumns.get(pos)).getModelIndex();
    	} catch (Exception ex) {
    		return -1;
    	}
    }
    
    /**
     * Removal reaches the master list too, so the column does not come back on the next rebuild.
     */
    public @Override void removeColumn(TableColumn column) {
        this.defaultColumns.remove((GuiDefaultTableColumn) column);
        super.removeColumn(column);
    }

    /**
     * Swaps in a new list, so a list got earlier from getAllColumns keeps its columns.
     */
    public void removeAll() {
        this.defaultColumns = new ArrayList<GuiDefaultTableColumn>();
        refreshModel();
    }
    
    public void addAll(List<GuiDefaultTableColumn> undoBaseList) {
        this.defaultColumns.addAll(undoBaseList);
        refreshModel();
    }

    /**
     * The live master list; changes through it show only after the next rebuild.
     */
    public List<GuiDefaultTableColumn> getAllColumns() {
        return this.defaultColumns;
    }
    
    public List<GuiDefaultTableColumn> getOriginalColumns() {
        return this.originalColumns;
    }
    
    /**
     * Sorts a copy by the columns' natural order; the master list is untouched.
     */
    public List<GuiDefaultTableColumn> getClonedListOfAllColumnsSorted() {
    	List<GuiDefaultTableColumn> allCols = new ArrayList<GuiDefaultTableColumn>(this.defaultColumns);
        Collections.sort(allCols);
        return allCols;
    }
    
    /**
     * Invisible columns stay here; inner positions index into this list.
     */
    public List<GuiDefaultTableColumn> getAllUnHiddenColumnsSorted() {
        List<GuiDefaultTableColumn> ratList = new ArrayList<GuiDefaultTableColumn>();

        for (GuiDefaultTableColumn mesDefaultTableColumn : getClonedListOfAllColumnsSorted()) {
            if (mesDefaultTableColumn.isHidden()) {
                continue;
            } else {
            	ratList.add(mesDefaultTableColumn);
            }
        }

        return ratList;
    }

	@Override
	public void propertyChange(PropertyChangeEvent evt) {		
		// A visibility change rebuilds the shown columns before the event is passed on.
		if (evt.getPropertyName().equals("VISIBILITY")) {
			refreshModel();
		}
		
		super.propertyChange(evt);
		
		// Every event, COLUMNMODELCHANGED included, reaches the listeners registered here.
		for (PropertyChangeListener propertyChangeListener : this.propertyChangeListeners){
			propertyChangeListener.propertyChange(evt);
		}
	}

	public void removePropertyChangeListener(
			PropertyChangeListener propertyChangeListener) {
		if (propertyChangeListener != null){
			this.propertyChangeListeners.remove(propertyChangeListener);
		}	
	}

	/**
	 * Duplicates are kept and each copy is notified.
	 */
	public void addPropertyChangeListener(
			PropertyChangeListener propertyChangeListener) {
		this.propertyChangeListeners.add(propertyChangeListener);
	}
}
