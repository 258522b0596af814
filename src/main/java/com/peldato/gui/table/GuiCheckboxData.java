/*
 * Immutable pairing of a checkbox state with an accompanying string, both fixed at construction.
 */
package com.peldato.gui.table;

public class GuiCheckboxData {
    private boolean value;
    private String string;

    public GuiCheckboxData(boolean b, String aString) {
        value = b;
        string = aString;
    }

    public String getString() {
        return string;
    }

    public boolean isValue() {
        return value;
    }

}
