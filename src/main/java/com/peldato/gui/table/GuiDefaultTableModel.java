/*
 * Adapts a list of rows held by MultiValueModel to a Swing-style table. Cell reads, edits and
 * editability are addressed by row index, and each row is handed to the row model registered for
 * its class, or to this model when there is none. This model reads DO rows through a
 * DataObjectAccessor, writes FieldObject rows through a FieldObjectAccessor and uses Object[] rows
 * by position, with columnIndexArray mapping a column index to its FieldInfo. The setValues
 * overloads replace the rows and can rebuild the column model, whose widths are estimated from
 * caption, field length and rendered cell text. setColumnModel hands each new column model to the
 * attached GuiTable.
 */
package com.peldato.gui.table;

import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.tools.GuiTableJoinedDORow;
import com.peldato.gui.treetable.GuiTreeTable;
import com.peldato.gui.util.ColorValue;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.FieldInfo;
import com.peldato.util.container.FieldObject;
import com.peldato.util.container.FieldObjectAccessor;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;
import com.peldato.util.persistence.DataObjectAccessor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class GuiDefaultTableModel<Type> extends MultiValueModel implements GuiTableModel<Type> {
	protected ResourcePool resPool = ResourcePool.getInstance();
	/**
	 * Field initializers run before any constructor body, so an overriding
	 * createDefaultColumnModel is already called here, before a subclass's own fields are set.
	 */
	protected GuiDefaultColumnModel columnModel = createDefaultColumnModel();
	protected GuiTable table;
	protected String tableId = "";

	/**
	 * Maps a column index to the FieldInfo shown there. It stays null until
	 * calculateColumnModelFromList runs, and while it is null DO and joined rows are not looked
	 * up.
	 */
	protected ArrayList<FieldInfo> columnIndexArray;
	/**
	 * Replaced on every FieldObject write in setValueAt, using the class of the row being written.
	 */
	protected FieldObjectAccessor dataAccess;
	/**
	 * A single instance reused by getColumnValue calls, so each call overwrites what the previous
	 * call returned.
	 */
	protected ColorValue colorValue;
	
	//Mapping für Zeilenmodelle
	protected Map<Class, GuiTableRowModel> rowModels = new HashMap<>();
	
	private GuiDefaultTableModel() {
	}
	
	/**
	 * tableId is set before initColumns so that columns added there get the right table prefix.
	 */
	public GuiDefaultTableModel(String _tableId) {
		this();
		tableId = _tableId;
		initColumns();
	}

	public GuiDefaultTableModel(String _tableId, GuiDefaultColumnModel _columnModel) {
		this();
		tableId = _tableId;
		// The given column model replaces the default one before initColumns fills it.
		columnModel = _columnModel;
		initColumns();
	}

	protected GuiDefaultColumnModel createDefaultColumnModel() {
		return new GuiDefaultColumnModel();
	}

	public <RowType> GuiDefaultTableModel<Type> addRowModel(Class<RowType> rowType, GuiTableRowModel<RowType> rowModel) {
		rowModels.put(rowType, rowModel);
		return this;
	}

	/** The row model registered for the row's class, or this model when there is none. */
	protected GuiTableRowModel getRowModel(Object row) {
		// Keyed by the exact runtime class, so a subclass of a registered row type falls back to
		// this model.
		return rowModels.getOrDefault(row.getClass(), this);
	}
	
	public void initColumns() {
		
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Class<?> getColumnClass(int i) {
		return String.class;
	}

   	/**
   	* Retrieve column count
   	*/
	@Override
	public int getColumnCount() {return columnModel.getColumnCount();}

   	/**
   	* Retrieve column name
   	*/
	@Override
	public String getColumnName(int column) {
		return ((GuiDefaultTableColumn) columnModel.getColumn(column)).getDefaultCaption();
	}

   	/**
   	* Returns the number of rows.
   	*/
	@Override
	public int getSize() {
 		return getRowCount();
	}

	/**
	* Get the number of rows in this data table.
	*/
	@Override
	public int getRowCount() {
		// Calls the parent's getSize directly; calling getSize here would recurse through the
		// override above.
		return super.getSize();
	}
	
	public void setValues(List<? extends FieldObject> listi, boolean calculateColumnModel) {
		// A null list is treated as empty. Unlike the array overloads, tableId is not taken from
		// the first row here.
		if (listi == null) {listi = new ArrayList<FieldObject>();}
		super.setValues(listi);
		if (calculateColumnModel) {
			setColumnModel(calculateColumnModelAll());
		}
	}
	
    public void fireTableDataChanged() {
    	fireValuesChanged();
    }

	public void setValues(List<? extends FieldObject> values, List<FieldInfo> columns) {
		// Null values become an empty list. If tableId is still empty, the first row's simple
		// class name becomes the table id.
		if (values == null) {values = new ArrayList<FieldObject>();}
		super.setValues(values);
		if (values.size() > 0) {
			if (tableId == null || tableId.length() == 0) {
				tableId = values.get(0).getClass().getSimpleName();
			}
		}
		// The column model is always rebuilt here; a null or empty column list falls back to
		// calculateColumnModelAll.
		setColumnModel(calculateColumnModelFromList(columns));
	}

	public void setValues(FieldObject[] newValues, boolean calculateColumnModel) {
		if (newValues == null) {newValues = new FieldObject[0];}
		// Unchecked array cast from FieldObject[] to the model's row type.
		super.setValues((Type[])newValues);
		if (newValues.length > 0) {
			if (tableId == null || tableId.length() == 0) {
				tableId = newValues[0].getClass().getSimpleName();
			}
		}
		if (calculateColumnModel) {
			setColumnModel(calculateColumnModelAll());
		}
	}
	
	public void setValues(FieldObject[] values, List<FieldInfo> columns) {
		if (values == null) {values = new FieldObject[0];}
		super.setValues((Type[])values);
		if (values.length > 0) {
			if (tableId == null || tableId.length() == 0) {
				tableId = values[0].getClass().getSimpleName();
			}
		}
		setColumnModel(calculateColumnModelFromList(columns));
	}

	public void setFieldInfoList(List<FieldInfo> columns) {
		setColumnModel(calculateColumnModelFromList(columns));
	}

	public List<FieldInfo> getFieldInfoList() {
		return columnIndexArray;
	}

	/**
	 * Builds a new column model from the given fields and replaces columnIndexArray. Each
	 * FieldInfo is cast to Enum, so the list must hold enum constants. Width starts at the
	 * caption's minimum width plus 20 and is raised to the field length times 8, capped at 180,
	 * then to the widest rendered cell, with 500 as the upper limit. Example: caption 60 px gives
	 * 80, maxLength 30 gives 240, capped to 180, so width is 180 unless a cell renders wider.
	 */
	public GuiDefaultColumnModel calculateColumnModelFromList(List<? extends FieldInfo> listi) {
		if (listi == null || listi.size() == 0) {
			return calculateColumnModelAll();
		}
		
		columnIndexArray = new ArrayList<>();
		int idx = 0;
		GuiDefaultColumnModel _columnModel = createDefaultColumnModel();
		// Die Berechnung der Spalten Breite
		// vergleicht die Caption Länge
		// versus Feldlänge zzgl. Reserve für kurze
		// Caption -> einigermaßen vernünftiges Ergbnis.

		Iterator<? extends FieldInfo> iter = listi.iterator();
		JLabel widthCheck = new JLabel();
		if (getTable() != null) {
			widthCheck.setFont(getTable().getFont());
		}
		while (iter.hasNext()) {
			FieldInfo col = iter.next();
			columnIndexArray.add(col);
	
			ResourceString colName = null;
			// A resource id of 0 means there is no text resource, so the caption shows the enum
			// name in brackets.
			if (col.getResourceId() != 0) {
				colName = new ResourceString(col.getResourceId());
			} else {
				colName = new ResourceString("[" + ((Enum)col).name() + "]");
			}
			widthCheck.setText(colName.toString());
			int width = widthCheck.getMinimumSize().width + 20;
	
			int maxWidth = col.getMaxLength() * 8;
			if (maxWidth > 180) {
				maxWidth = 180;
			}
			if (maxWidth > width)
				width = maxWidth;
			try {

				// Cells are read through columnIndexArray, which already holds the fields up to
				// this column. If no table is attached, table.getWrappedComponent() throws, and
				// the catch keeps the width from caption and field length.
				for (int i = 0; i < getRowCount(); i++) {
					int datewidth = GuiDefaultTableCellRenderer.getInstance()
							.getRendererComponent(table.getWrappedComponent(), getValueAt(i, idx)).getMinimumSize().width + 20;
					if (width < datewidth) {
						width = datewidth;
					}
				}
			} catch (Exception ex) {
				// Breite aus den Daten ist optional, dann bleibt die Caption-Breite
			}
			
			if (width > 500) {
				width = 500;
			}
			// The column id is the position followed by a dot and the enum name, for example
			// "0.NAME" for the first column.
			_columnModel.addColumn(tableId, idx + "." + ((Enum)col).name(), colName, idx++, width);
		}
		calculateColumnWidth(0);
	
		return _columnModel;
	}
	
	/**
	 * Sets each column of the current column model to the widest of caption and rendered cell
	 * values, plus 20 px, at most 500. A rowLimit of 0 or less measures every row; for example, 10
	 * stops after row index 9.
	 */
	public GuiDefaultTableModel calculateColumnWidth(int rowLimit) {

		// die Breite der Spalte ermitteln
		
		Iterator<GuiDefaultTableColumn> iter = columnModel.getAllColumns().iterator();
		int idx = 0;
		JLabel widthCheck = new JLabel();
		if (getTable() != null) {
			widthCheck.setFont(getTable().getFont());
		}
		Object lastVal = null;
		Object newVal = null;
		while (iter.hasNext()) {
			GuiDefaultTableColumn colu = iter.next();
			widthCheck.setText(colu.getDefaultCaption());
			int width = widthCheck.getMinimumSize().width + 20;
			// The preferred size replaces the minimum-size width measured just above.
			width = widthCheck.getPreferredSize().width + 20;
			try {
				for (int i = 0; i < getRowCount(); i++) {
					// In a tree table the first column is measured from the tree row's text with
					// 40 px extra, instead of from the cell value.
					if (idx == 0 && colu.getCellRenderer() instanceof GuiTreeTable.TreeCellRenderer) {
						GuiTreeTable.TreeCellRenderer renderer = (GuiTreeTable.TreeCellRenderer)colu.getCellRenderer();
						int datewidth = new JLabel(renderer.getTree().getRow(i).toString()).getMinimumSize().width + 40;
						width = Math.max(width, datewidth);
						continue;
					}
					newVal = getValueAt(i, idx);
					if (lastVal != null && ("" + lastVal).length() >= ("" + newVal).length()) continue;
					//Optimierung
					int datewidth = colu.getCellRenderer()
							.getTableCellRendererComponent(table.getWrappedComponent(), newVal, false, false, i, idx)
							.getMinimumSize().width + 20;
					if (width < datewidth) {
						width = datewidth;
					}
					// The limit is checked after the row is measured, so exactly rowLimit rows
					// count.
					if (rowLimit > 0 && i + 1 >= rowLimit) {
						break;
					}
				}
			} catch (Exception e) {
				 e.printStackTrace();
			}
			if (width > 500) {
				width = 500;
			}
			colu.setWidth(width);
			idx++;
		}
		return this;
	}

	/**
	 * Scales every visible column in proportion so that their widths add up to about the given
	 * width. Example: visible widths 100 and 300 with target 200 become 50 and 150. Integer
	 * division truncates, so the sum can end a few pixels short.
	 */
	public GuiDefaultTableModel resizeToWidth(int width) {
		int currentWidth = 0;
		for (GuiDefaultTableColumn column : columnModel.getAllColumns()) {
			if (column.isVisible()) {
				currentWidth += column.getWidth();
			}
		}
		for (GuiDefaultTableColumn column : columnModel.getAllColumns()) {
			if (column.isVisible()) {
				column.setWidth(column.getWidth() * width / currentWidth);
			}
		}
		return this;
	}
	
	private GuiDefaultColumnModel calculateColumnModelAll(String nix) {
		return createDefaultColumnModel();
	}

	private GuiDefaultColumnModel calculateColumnModelAll() {
		// Columns can only be derived from DO rows, taken from the first row's entity class. With
		// no rows, or with other row types, an empty column model is returned.
		if (getRowCount() > 0 && getValue(0) instanceof DO) {
			if (tableId == null || tableId.length() == 0) {
				tableId =  getValue(0).getClass().getSimpleName();
			}
			try {
				DataObjectAccessor mydataAccess = new DataObjectAccessor(((DO) getValue(0)).getClass());
				return calculateColumnModelFromList(new ArrayList(mydataAccess.getColumnEnum()));
			} catch (Exception ex) {
				// A failure is shown to the user and leaves the table with no columns.
				GuiOptionPane.showExceptionDialog(null, ex);
				return createDefaultColumnModel();
			}
		} else {
			return createDefaultColumnModel();
		}
	}
	
	private void setColumnModel(GuiDefaultColumnModel model) {
		// The old model is emptied before it is replaced.
		columnModel.removeAll();
		columnModel = model;
		if (table != null) {
			table.setColumnModel(columnModel);
		}
	}

	/**
	* return the value in a cell at row and column
	* @param rowIndex int
	* @param columnIndex int
	* @return Object
	*/
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		Object row = getValue(rowIndex);
		// Wir brauchen den Row-Type, um das richtige Row-Model zu finden
		// --> wenn Row-Modell fehlt, Delegation an das aktuelle Table-Model
		return row != null ? getRowModel(row).getValueAt(row, columnIndex) : getValueAt((Type) row, columnIndex); 
	}
	
	//Accessor wird je Entity-Klasse wiederverwendet
	private DataObjectAccessor doDataAccessor = null;
	
    @Override
	public Object getValueAt(Type value, int columnIndex) {
      // A joined row is replaced by its value for this column, and the checks below then apply to
      // that value.
      if (value instanceof GuiTableJoinedDORow && columnIndexArray != null) {
		        GuiTableJoinedDORow aDo = ((GuiTableJoinedDORow)value);
		        value = (Type) aDo.getValueByColumn((ColumnInfo)columnIndexArray.get(columnIndex));
      }
      if (value instanceof DO && columnIndexArray != null) {
    	  try {
    		  // The accessor is built again only when the entity class differs from the one it was
    		  // built for.
    		  if (doDataAccessor == null || !doDataAccessor.getEntityClass().equals(((DO) value).getClass())){
    			  doDataAccessor = new DataObjectAccessor(((DO) value).getClass());
    		  }
    		  return doDataAccessor.getValue((DO)value, (Enum)columnIndexArray.get(columnIndex));
    	  } catch (Exception e) {
    		  // Any read failure is shown in the cell as "- err -" instead of propagating to the
    		  // table.
    		  return "- err -";
    	  }         
      	}

      if (value instanceof Object[] ) {
         // Array rows use the column index directly as the array position.
         return ((Object[]) value)[columnIndex];
      }
      try {
    	  // Any other row type is looked up by its position and sent back through getValueAt(int,
    	  // int) when a row model is registered for its class. Without one it is shown as "- err -".
    	  if (value == null || !rowModels.containsKey(value.getClass())) {
    		  return "- err -";
    	  }
    	  return getValueAt(getValueList().indexOf(value), columnIndex);
      } catch (StackOverflowError e) {
    	  return "- err -";
      }
   }

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		Object row = getValue(rowIndex);
		return row != null ? getRowModel(row).isCellEditable(row, columnIndex) : isCellEditable((Type)row, columnIndex); 
	}

	// Listener werden nicht registriert
	@Override
	public void removeTableModelListener(TableModelListener listener) {
	}

	@Override
    public void addTableModelListener(TableModelListener listener) {
    }
    

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		Object row = getValue(rowIndex);
		if (row != null) {
			getRowModel(row).setValueAt(value, row, columnIndex);
		} else {
			setValueAt(value, (Type) row, columnIndex);
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void setValueAt(Object value, Type row, int columnIndex) {
		// FieldObject rows are written only once columnIndexArray maps the column to a field.
		if (row instanceof FieldObject && columnIndexArray != null) {
			try {
				// Created from the class of the FieldObject row being written.
				dataAccess = new FieldObjectAccessor(((FieldObject) row).getClass());
				dataAccess.setValue((FieldObject) row, columnIndexArray.get(columnIndex), value);
			} catch(Exception e) {
				GuiOptionPane.showExceptionDialog(null, e);
				// On a failed write the dialog is shown and no change is fired.
				return;
			}
		} else if (row instanceof Object[]) {
			((Object[]) row)[columnIndex] = value;
		}
		// Fired for every row type, including rows that neither branch above writes to.
		this.fireTableDataChanged();
	}

	protected void setTable(GuiTable table) {
		this.table = table;
	}
	public GuiTable getTable() {
		return table;
	}

	//*******************************************************************
	// ColumnModel mit Inhalt fuellen
	//*******************************************************************
	
	protected GuiDefaultTableColumn addColumn(String columnId, ResourceString columnName, 
											  int index, int width) {
		return columnModel.addColumn(tableId, columnId, columnName, index, width);
	}
	
	protected GuiDefaultTableColumn addColumn(String columnId, ResourceString columnName, 
											  int index, int width, TableCellRenderer rend) {
		return columnModel.addColumn(tableId, columnId, columnName, index, width, rend);
	}
	
	protected GuiDefaultTableColumn addColumn(String columnId, ResourceString columnName, 
											  int index, int width, TableCellRenderer rend, TableCellEditor edit) {
		return columnModel.addColumn(tableId, columnId, columnName, index, width, rend, edit);
	}

	/**
	 * Null and the text "null" in any letter case both become an empty string.
	 */
	public String trimValue(String value) {
		return value == null || value.equalsIgnoreCase("null")?"":value;
	}
	
	/**
	 * Foreground colors are chosen by the sum of the red, green and blue parts: 330 or less gets
	 * white text, anything higher gets black. Example: (100,100,100) sums to 300 and gets white;
	 * (200,200,200) sums to 600 and gets black.
	 */
	protected ColorValue getColorValue(Object value, Color color, Color selectionColor, String toolTip) {
		if (colorValue == null) {
			colorValue = new ColorValue(value, color, selectionColor, toolTip);
		}
		colorValue.setColorValue(value, color, selectionColor, toolTip);
		if ((selectionColor.getBlue() + selectionColor.getRed() + selectionColor.getGreen()) <= 330) {
			colorValue.setSelectionForeground(Color.WHITE);
		} else {
			colorValue.setSelectionForeground(Color.BLACK);
		}

		if ((color.getBlue() + color.getRed() + color.getGreen()) <= 330) {
			colorValue.setForeground(Color.WHITE);
		} else {
			colorValue.setForeground(Color.BLACK);
		}
		return colorValue;
	}

	public String getTableId() {
		return tableId;
	}
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
	public void setHidden(String columnId, boolean hidden) {
		// Only the first column with a matching id is changed; an unknown id changes nothing.
		for (GuiDefaultTableColumn c : columnModel.getAllColumns()) {
			if (c.getColumnId().equals(columnId)) {
				c.setHidden(hidden);
				return;
			}
		}
	}
}
