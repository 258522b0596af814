/*
 * Grid with a fixed column count whose rows grow with the components added.
 */
package com.peldato.gui.layout;

import java.awt.GridLayout;

public class GuiGridLayout extends GridLayout implements GuiLayout
{
   public GuiGridLayout(int columns)
   {
      super(-1, columns);
   }
}
