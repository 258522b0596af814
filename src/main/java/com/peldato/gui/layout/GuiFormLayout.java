/*
 * Wraps a JGoodies FormLayout so callers place components in logical cells while gap columns and
 * rows are inserted for them. addColumns and addRows append related specs separated by related
 * gaps and put an unrelated gap between successive calls. finishLayout appends the trailing gaps.
 * The xy helpers and the group setters then turn logical 0-based indices into real 1-based
 * FormLayout indices with offset + 2*index. Every AWT layout call is passed straight to the
 * wrapped FormLayout, which holds all the layout state.
 */
package com.peldato.gui.layout;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

public class GuiFormLayout implements LayoutManager2, GuiLayout
{
    private FormLayout formLayout = new FormLayout();
   /**
    * Real index of logical column or row 0: 2 when a leading gap occupies index 1, otherwise 1.
    */
   private int offset;
      
    public GuiFormLayout()
    {
       this(true);
    }
    
   public GuiFormLayout(boolean leadingGaps)
   {
      this.offset = leadingGaps ? 2 : 1;
   }
       
    /**
     * With leading gaps, addColumns(a), addColumns(b), addColumns(c, d) give gap, a, unrelated
     * gap, b, unrelated gap, c, related gap, d, so logical column 3 (d) sits at 2 + 2*3 = 8; the
     * mapping holds only because exactly one gap lies between any two specs.
     */
    public GuiFormLayout addColumns(ColumnSpec... relatedColumns)
    {
       if (formLayout.getColumnCount() == 0)
       {
          if (offset == 2)
          {
             addRealColumns(FormSpecs.RELATED_GAP_COLSPEC);
          }
       }
       else
       {
          addRealColumns(FormSpecs.UNRELATED_GAP_COLSPEC);
       }
       
       for (int c=0; c<relatedColumns.length; ++c)
       {
          if (c != 0)
             addRealColumns(FormSpecs.RELATED_GAP_COLSPEC);
          
          addRealColumns(relatedColumns[c]);
       }
       
        return this;
    }
            
    /**
     * Same gap scheme as addColumns, which the row half of the xywh mapping relies on.
     */
    public GuiFormLayout addRows(RowSpec... relatedRows)
    {
       if (formLayout.getRowCount() == 0)
       {
          if (offset == 2)
          {
             addRealRows(FormSpecs.RELATED_GAP_ROWSPEC);
          }
       }
       else
       {
          addRealRows(FormSpecs.UNRELATED_GAP_ROWSPEC);
       }

       for (int r=0; r<relatedRows.length; ++r)
       {
          if (r != 0)
             addRealRows(FormSpecs.RELATED_GAP_ROWSPEC);

          addRealRows(relatedRows[r]);
       }
       
        return this;
    }
            
    /**
     * Appends specs verbatim with no gaps; calling it directly between addColumns calls shifts
     * every later column away from the offset + 2*index mapping.
     */
    public GuiFormLayout addRealColumns(ColumnSpec... realColumns)
    {
       for (ColumnSpec realColumn : realColumns)
       {
          formLayout.appendColumn(realColumn);
       }
      return this;
    }

    public GuiFormLayout addRealRows(RowSpec... realRows)
    {
       for (RowSpec realRow : realRows)
          formLayout.appendRow(realRow);
      return this;
    }
            
    /**
     * Rewrites the passed arrays in place from logical to real indices, e.g. {0, 2} becomes {2, 6}
     * with leading gaps, so the caller's arrays hold real indices afterwards.
     */
    public GuiFormLayout setColumnGroups(int[]... columnGroups)
    {
       for (int i=0; i < columnGroups.length; ++i)
       {
          for (int j=0; j < columnGroups[i].length; ++j)
             columnGroups[i][j] = offset + 2*columnGroups[i][j];
       }
       
      formLayout.setColumnGroups(columnGroups);
      return this;
    }

    public GuiFormLayout setRowGroups(int[]... rowGroups)
    {
       for (int i=0; i < rowGroups.length; ++i)
       {
          for (int j=0; j < rowGroups[i].length; ++j)
             rowGroups[i][j] = offset + 2*rowGroups[i][j];
       }
       
      formLayout.setRowGroups(rowGroups);
      return this;
    }
            
    /**
     * Adds the trailing gap column and row; call it once, after the last addColumns and addRows.
     */
    public GuiFormLayout finishLayout()
   {
      addRealColumns(FormSpecs.RELATED_GAP_COLSPEC);
      addRealRows(FormSpecs.RELATED_GAP_ROWSPEC);
      return this;
   }
            
   public FormLayout formLayout()
   {
      return formLayout;
   }
            
   public CellConstraints xy(int col, int row)
   {
      return xywh(col, row, 1, 1);
   }

   public CellConstraints xy(int col, int row, String colAlignment)
   {
      return xy(col, row, colAlignment, "default");
   }

   public CellConstraints xy(int col, int row,
                     String colAlignment, String rowAlignment)
   {
      return xywh(col, row, 1, 1, colAlignment, rowAlignment);
   }

   public CellConstraints xyw(int col, int row, int colSpan)
   {
      return xywh(col, row, colSpan, 1);
   }

   public CellConstraints xyw(int col, int row, int colSpan, String colAlignment)
   {
      return xywh(col, row, colSpan, 1, colAlignment, "default");
   }

   public CellConstraints xywh(int col, int row, int colSpan, int rowSpan)
   {
      // With leading gaps, xywh(1, 0, 2, 1) yields row 2, column 4, one row high and three columns
      // wide, covering logical column 1, the gap after it and logical column 2.
      return new CellConstraints().rchw(offset + 2*row, offset + 2*col, 2*rowSpan-1, 2*colSpan-1);
   }

   public CellConstraints xywh(int col, int row, int colSpan, int rowSpan,
                        String colAlignment, String rowAlignment)
   {
      // Alignments are joined row first, the vertical-then-horizontal order rchw reads its encoded
      // alignments in.
      return new CellConstraints().rchw(offset + 2*row, offset + 2*col, 2*rowSpan-1, 2*colSpan-1,
                           rowAlignment + ", " + colAlignment);
   }

   /**
    * The LayoutManager2 methods from here on only forward to formLayout, so components need
    * real-index CellConstraints such as those the xy helpers build.
    */
   public void addLayoutComponent(String name, Component comp)
   {
      formLayout.addLayoutComponent(name, comp);
   }

   public void layoutContainer(Container parent)
   {
      formLayout.layoutContainer(parent);
   }

   public Dimension minimumLayoutSize(Container parent)
   {
      return formLayout.minimumLayoutSize(parent);
   }

   public Dimension preferredLayoutSize(Container parent)
   {
      return formLayout.preferredLayoutSize(parent);
   }

   public void removeLayoutComponent(Component comp)
   {
      formLayout.removeLayoutComponent(comp);
   }

   public void addLayoutComponent(Component comp, Object constraints)
   {
      formLayout.addLayoutComponent(comp, constraints);
   }

   public Dimension maximumLayoutSize(Container target)
   {
      return formLayout.maximumLayoutSize(target);
   }

   public float getLayoutAlignmentX(Container target)
   {
      return formLayout.getLayoutAlignmentX(target);
   }

   public float getLayoutAlignmentY(Container target)
   {
      return formLayout.getLayoutAlignmentY(target);
   }

   public void invalidateLayout(Container target)
   {
      formLayout.invalidateLayout(target);
   }
}
