/*
 * Carries the list of items for a combo list cell, kept as the given reference.
 */
package com.peldato.gui.table;

import java.util.List;

public class GuiComboListData<Type> {

    private List<Type> data;

    public GuiComboListData(List<Type> attributeList) {
        super();
        this.data = attributeList;
    }

    public List<Type> getData() {
        return data;
    }

}
