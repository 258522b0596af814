/*
 * Panel preset with a GuiFormLayout whose cell helpers it forwards, so constraints can be built
 * from the panel itself; the layout must stay a GuiFormLayout because getLayout casts to it.
 */
package com.peldato.gui.layout;

import com.jgoodies.forms.layout.CellConstraints;

import javax.swing.JPanel;

public class GuiFormPanel extends GuiPanel
{
   public GuiFormPanel()
   {
      this(new GuiFormLayout());
   }
   
   public GuiFormPanel(GuiFormLayout layout)
   {
      super(layout);
      // Uses the background colour a plain JPanel gets by default.
      setBackground(new JPanel().getBackground());
   }
      
   @Override
   public GuiFormLayout getLayout()
   {
      // Throws ClassCastException if setLayout later installed a different layout manager.
      return (GuiFormLayout)super.getLayout();
   }
      
   public CellConstraints xy(int col, int row)
   {
      return getLayout().xywh(col, row, 1, 1);
   }

   public CellConstraints xy(int col, int row, String colAlignment)
   {
      return getLayout().xy(col, row, colAlignment, "default");
   }

   public CellConstraints xy(int col, int row,
                     String colAlignment, String rowAlignment)
   {
      return getLayout().xywh(col, row, 1, 1, colAlignment, rowAlignment);
   }

   public CellConstraints xyw(int col, int row, int colSpan)
   {
      return getLayout().xywh(col, row, colSpan, 1);
   }

   public CellConstraints xyw(int col, int row, int colSpan, String colAlignment)
   {
      return getLayout().xywh(col, row, colSpan, 1, colAlignment, "default");
   }

   public CellConstraints xywh(int col, int row, int colSpan, int rowSpan)
   {
      return getLayout().xywh(col, row, colSpan, rowSpan);
   }

   public CellConstraints xywh(int col, int row, int colSpan, int rowSpan,
                        String colAlignment, String rowAlignment)
   {
      return getLayout().xywh(col, row, colSpan, rowSpan, colAlignment, rowAlignment);
   }
}
