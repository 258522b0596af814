/*
 * Panel laid out by a GuiGridLayout with the given number of columns.
 */
package com.peldato.gui.layout;

public class GuiGridPanel extends GuiPanel
{
    public GuiGridPanel(int columns)
    {
        super(new GuiGridLayout(columns));
    }
}
