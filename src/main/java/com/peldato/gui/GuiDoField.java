/*
 * Shows one column of a FieldObject as read-only text. A GuiDoItem reads the value, which setValue
 * turns into a string: dates use a pattern read from ResourcePool string 54795 in the default
 * locale, and every other value uses its string form. The label also comes from the GuiDoItem.
 */
package com.peldato.gui;

import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.feature.LabelEnabled;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.FieldInfo;
import com.peldato.util.container.FieldObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * bindet ein GUI Feld an ein FeldObject
 */
public class GuiDoField extends GuiTextField implements LabelEnabled {

    private static final long serialVersionUID = -8708973273020135591L;

    GuiDoItem item = null;

    /**
     * baut einen logisch gebundenen Text
     * 
     * @param column
     *            Spaltenbeschreibung
     */
    public GuiDoField(FieldInfo column) {
        super();
        item = new GuiDoItem(column);
        setEditable(false);
    }

    /**
     * setzt DO auf diesem Feld
     * 
     * @param aDOObject
     */
    public void setValue(FieldObject aDOObject) {
        // Starts empty, so both a null value and a NullPointerException leave the field showing an
        // empty string.
        String sVal = "";
        try {
            Object val = item.getValue(aDOObject);
            if (val != null) {
                if (val instanceof Date) {
                    // The pattern is fetched and a new formatter is built on each call, so a
                    // changed resource string takes effect on the next setValue.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ResourcePool.getInstance().getString(54795),
                            Locale.getDefault());
                    sVal = simpleDateFormat.format((Date) val);
                } else {
                    // Uses the value's string form, so Integer 42 shows as "42".
                    sVal = val + "";
                }
            }
            super.setValue(sVal);
        } catch (NullPointerException npx) {
            super.setValue(sVal);
        } catch (Exception e) {
            // Any other exception opens a dialog with no parent and leaves the field's previous
            // text in place.
            GuiOptionPane.showExceptionDialog(null, e);
        }
    }
    /* (non-Javadoc)
     * @see com.peldato.gui.feature.LabelEnabled#getLabel()
     */
    @Override
    public ResourceString getLabel() {
        return item.getLabel();
    }

}
