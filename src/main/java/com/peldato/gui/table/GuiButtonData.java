/*
 * Plain holder of a cell button's label and icon, read through two getters.
 */
package com.peldato.gui.table;

import javax.swing.Icon;

/**
 * Holds the label and icon of a button shown in a table cell. Neither can change after
 * construction.
 */
public class GuiButtonData {
    /**
     * Neither value is checked, so either may be null.
     */
    private String label;
    private Icon icon;

    public GuiButtonData(String aLabel, Icon anIcon) {
        label = aLabel;
        icon = anIcon;
    }

    public String getLabel() {
        return label;
    }

    public Icon getIcon() {
        return icon;
    }

}
