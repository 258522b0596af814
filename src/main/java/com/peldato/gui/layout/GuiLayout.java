package com.peldato.gui.layout;

import java.awt.LayoutManager;

/**
 * Abstraktes Layout-Verhalten für alle Gui-Layouts.
 */
public interface GuiLayout extends LayoutManager
{
}
