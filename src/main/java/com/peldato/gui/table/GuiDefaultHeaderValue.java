/*
 * Wraps a table column as a header value, so the header renderer reads the column's default
 * caption and default tooltip live on each call; toString yields the caption.
 */
package com.peldato.gui.table;

public class GuiDefaultHeaderValue
{
    GuiDefaultTableColumn  guiColumn = null;

    public GuiDefaultHeaderValue(GuiDefaultTableColumn guiColumn)
    {
        this.guiColumn = guiColumn;
    }

    public String getCaption()
    {
        return guiColumn.getDefaultCaption();
    }

    public String getToolTip()
    {
        return guiColumn.getToolTip().getDefault();
    }

    public String toString()
    {
        return getCaption();
    }
}
