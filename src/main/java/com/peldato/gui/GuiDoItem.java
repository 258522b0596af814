/*
 * Reads one column value from a data object and builds that column's label, for display fields
 * such as GuiDoField and GuiDoCheckBox. getValue first unwraps a joined table row to the DO that
 * holds the column, then reads the field through a DataObjectAccessor. That accessor is cached and
 * rebuilt only when the DO class changes. Errors open an exception dialog, and the read then
 * returns null.
 */
package com.peldato.gui;

import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.tools.GuiTableJoinedDORow;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.FieldInfo;
import com.peldato.util.container.FieldObject;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;
import com.peldato.util.persistence.DataObjectAccessor;

/**
 * Holder eines Eintrages
 */
public class GuiDoItem {

	private static final long serialVersionUID = -8708973273020135591L;

	FieldInfo fieldInfo = null;

	/**
	 * Cached accessor for the entity class of the last DO read; getValue replaces it whenever a DO
	 * of another class arrives.
	 */
	DataObjectAccessor doAccessor = null;

	/**
	 * baut einen logisch gebundenen Eintrag
	 *
	 * @param column Spaltenbeschreibung
	 */
	public GuiDoItem(FieldInfo column) {
		super();
		fieldInfo = column;
	}

	/**
	 * holt den Wert dieses Feldes aus dem DO
	 *
	 * @param aDOObject
	 */
	public Object getValue(FieldObject aDOObject) {
		if (aDOObject == null) {
			LogHandler.debug("GuiDoItem.getValue::got nullable DOObject for Field:" + fieldInfo.toString());
			return null;
		}
		Object val = null;
		try {
			// unterstuetzt generische Daten im TableCell
			Object doObject = aDOObject;
			if (aDOObject instanceof GuiTableJoinedDORow) {
				// For joined rows the field must be a ColumnInfo; otherwise the cast fails and the
				// catch below shows the error and returns null.
				doObject = ((GuiTableJoinedDORow) aDOObject).getValueByColumn((ColumnInfo) fieldInfo);
			}
			if (doObject != null) {
				// Rebuilds only when the class differs, so reading the same DO type again reuses
				// the accessor, while alternating classes rebuild it on each call.
				if (doAccessor == null || !doAccessor.getEntityClass().equals(doObject.getClass())) {
					doAccessor = new DataObjectAccessor(((DO) doObject).getClass());
				}
				// The field info must be an Enum constant and the object a DO; a failed cast ends
				// in the dialog below.
				val = doAccessor.getValue((DO) doObject, (Enum) fieldInfo);
			} else {
				LogHandler.warn("GuiDoItem.getValue::found invalid DOObject:" + aDOObject.getClass() + " for Field:" + fieldInfo.toString());
			}
		} catch (Exception e) {
			GuiOptionPane.showExceptionDialog(null, e);
		}
		return val;
	}

	/**
	 * get the label for this value Item
	 * 
	 */
	public ResourceString getLabel() {
		if (fieldInfo == null) {
			return new ResourceString(0);
		}
		// Id 0 means no resource text; the label then falls back to the enum name in brackets, so
		// constant NAME gives "[NAME]".
		if (fieldInfo.getResourceId() != 0) {
			return new ResourceString(fieldInfo.getResourceId());
		}
		return new ResourceString("[" + ((Enum) fieldInfo).name() + "]");
	}

}
