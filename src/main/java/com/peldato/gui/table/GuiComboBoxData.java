/*
 * Holds the list of choices for a combo box together with the item to select, and shows the
 * selected item as its text.
 */
package com.peldato.gui.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GuiComboBoxData<Type> {

    private Type toSelect;

    private List<Type> dataList;

    public GuiComboBoxData() {
        dataList = new ArrayList<Type>();
    }

    /**
     * The list is set before the selection because setToSelect reads it.
     */
    public GuiComboBoxData(Type aObject, List<Type> aDataList) {
        setData(aDataList);
        setToSelect(aObject);
    }

    /**
     * Appends to the current list in place, so a list passed to setData or the constructor is
     * changed too.
     */
    public GuiComboBoxData addData(Type... datas) {
        this.dataList.addAll(Arrays.asList(datas));
        return this;
    }

    public Type getToSelect() {
        return toSelect;
    }

    /**
     * The selection is stored even when no list element matches it, so it need not be one of the
     * choices.
     */
    public GuiComboBoxData setToSelect(Type aObject) {
        if (!dataList.contains(aObject)) {
            Iterator<Type> i = dataList.iterator();
            while (i.hasNext()) {
                Type item = i.next();
                if (item.equals(aObject)) {
                    aObject = item;
                    break;
                }
            }
        }
        toSelect = aObject;
        return this;
    }

    public List<Type> getData() {
        return dataList;
    }

    public GuiComboBoxData setData(List<Type> aDataList) {
        dataList = aDataList;
        return this;
    }

    /**
     * A null selection shows as an empty string.
     */
    public @Override String toString() {
    	Type selected = getToSelect();
    	return (selected == null) ? "" : selected.toString();
    }
    
}
