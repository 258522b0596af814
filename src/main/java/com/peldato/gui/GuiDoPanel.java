/*
 * Wraps a GuiTable in a border panel to list FieldObjects of one type, with columns described by a
 * list of FieldInfo. Columns can be given up front or through setColumnList. If the list is still
 * empty when data arrives, setData lets the table model derive the columns from the values and
 * keeps the result for later calls. The selection getters cast the table's selected objects back
 * to the element type.
 */
package com.peldato.gui;

import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.table.GuiTable;
import com.peldato.util.container.FieldInfo;
import com.peldato.util.container.FieldObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel Component on DataObjekte
 * 
 * @param <Typ>
 */
public class GuiDoPanel<Typ extends FieldObject> extends GuiBorderPanel implements GuiWrappedComponent {

	private static final long serialVersionUID = -7534439372004056550L;

	List<FieldInfo> myColumns = null;

	GuiTable myTable = new GuiTable();

	public GuiDoPanel() {
		// With no columns given, the column model is built from null, and the first setData
		// derives the real columns.
		this(null);
	}

	/**
	 * constructor
	 * 
	 * @param columns the columns of the table
	 */
	public GuiDoPanel(List<FieldInfo> columns) {
		myColumns = columns;
		myTable.setColumnModel(myTable.getModel().calculateColumnModelFromList(myColumns));
		add(myTable);
	}

	public Typ getSelectedValue() {
		// Unchecked cast: the table must hold only objects of the element type, or the caller
		// fails when it uses the result.
		return (Typ) myTable.getSelectedValue();
	}

	/**
	 * set data of table
	 * 
	 * @param values
	 */
	public void setData(List<Typ> values) {
		// Derives columns only while none are known; after the first call myColumns holds the
		// model's list, so later calls keep those columns unless that list was empty.
		if (myColumns == null || myColumns.size() == 0) {
			myTable.getModel().setValues(values, true);
			myColumns = myTable.getModel().getFieldInfoList();
		} else {
			myTable.getModel().setValues(values);
		}
	}

	public void setColumnList(List<FieldInfo> cols) {
		myColumns = cols;
		myTable.setColumnModel(myTable.getModel().calculateColumnModelFromList(myColumns));
	}

	/* (non-Javadoc)
	 * @see com.peldato.gui.feature.GuiWrappedComponent#getWrappedComponent()
	 */
	@Override
	public GuiTable getWrappedComponent() {
		return myTable;
	}

	/**
	 * get das selektierte
	 * 
	 * @param listi
	 * @return
	 */
	public ArrayList<Typ> getSelectedValues(ArrayList<Typ> listi) {
		// A given list gets the selected rows appended after its current content; null starts a
		// new list. An empty selection returns the list unchanged.
		if (listi == null) {
			listi = new ArrayList<Typ>();
		}
		Object[] res = myTable.getSelectedValues();
		for (int i = 0; i < res.length; i++) {
			listi.add((Typ) res[i]);
		}
		return listi;
	}

}
