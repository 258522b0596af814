/*
 * Shows a column of a DO as a read-only check box: a GuiDoItem reads the raw column value, and
 * setValue maps it to TRUE or FALSE before passing it to the inherited check box. The label comes
 * from the same GuiDoItem.
 */
package com.peldato.gui;

import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.feature.LabelEnabled;
import com.peldato.resource.ResourceString;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;

/**
 * bindet ein GUI CheckBox an ein FeldObject
 */
public class GuiDoCheckBox extends GuiCheckBox implements LabelEnabled {

	private static final long serialVersionUID = 5890718092006055286L;

	GuiDoItem item = null;

	/**
	 * baut einen logisch gebundenen Checkbox
	 * 
	 * @param column Spaltenbeschreibung
	 */
	public GuiDoCheckBox(ColumnInfo column) {
		super();
		item = new GuiDoItem(column);
		setEditable(false);
	}

	/**
	 * setzt DO auf diesem Feld
	 * 
	 * @param value
	 */
	public void setValue(DO value) {
		try {
			Object val = item.getValue(value);
			// Stays FALSE for null, for any type other than Number or String, and for values that
			// match no rule below.
			Boolean bVal = Boolean.FALSE;
			if (val != null) {
				if (val instanceof Number) {
					int iVal = ((Number) val).intValue();
					// The number is cut to int first, so 0.5 becomes 0 and stays FALSE, 2 gives
					// TRUE, and negative values stay FALSE.
					if (iVal > 0) {
						bVal = Boolean.TRUE;
					}
				} else if (val instanceof String) {
					String sval = (String) val;
					// The match ignores case, so "true", "j" and "Y" give TRUE, while "yes" or "1"
					// as text stay FALSE.
					if (sval.equalsIgnoreCase("TRUE") || sval.equalsIgnoreCase("J") || sval.equalsIgnoreCase("Y")) {
						bVal = Boolean.TRUE;
					}
				}

			}
			super.setValue(bVal);
		} catch (NullPointerException npx) {
			// A NullPointerException during the lookup clears the box instead of opening an error
			// dialog.
			super.setValue(Boolean.valueOf(false));
		} catch (Exception e) {
			GuiOptionPane.showExceptionDialog(this, e);
		}
	}

	@Override
	public ResourceString getLabel() {
		if (item == null) {
			return new ResourceString(0);
		}
		return item.getLabel();
	}

}
