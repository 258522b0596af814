/*
 * Lays out children with a GuiGridBagLayout subclass and can paint borders around rectangles of
 * grid cells. Cursor calls such as next, newline, span and weight go to that layout. addBorder
 * records a cell range, and after the children are painted each recorded border is drawn around
 * the components in its range, sized from their current bounds and insets. Insets set on the panel
 * replace those of every GridBagConstraints added afterwards.
 */
package com.peldato.gui.layout;

import com.peldato.util.logging.LogHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * GuiGridBagPanel is a panel using a GuiGridBagLayout.
 * Components are placed cell by cell in a grid with the given number of columns;
 * borders can be painted around ranges of grid cells.
 * 
 * Syntaxe of use  :
 * 
 * GuiGridBagPanel panel = new GuiGridBagPanel( number_of_column );
 * Button b1, b2;
 * panel.add(b1, panel.next());
 * panel.add(b2, panel.next());
 * 
 */

public class GuiGridBagPanel extends GuiPanel
{
    InnerGuiGridbagLayout layout;
    Insets insets;

    public GuiGridBagPanel()
    {

        this(Integer.MAX_VALUE);
    }

    public GuiGridBagPanel(int columns)
    {

        // The layout given to the superclass is replaced at once by the inner layout, which the
        // cursor and border methods use.
        super(new GuiGridBagLayout(columns));
        this.layout = new InnerGuiGridbagLayout(columns);
        setLayout(this.layout);
    }

    public void setInsets(java.awt.Insets insets)
    {
        this.insets = insets;
    }

    public GuiGridBagConstraints newline()
    {
        return layout.newline();
    }

    public GuiGridBagConstraints next()
    {
        return layout.next();
    }

    public GuiGridBagConstraints cell(int col, int row)
    {

        // Arrive a cell where it is wanted (cell coordinates in the grid)
        return new GuiGridBagConstraints(col, row);
    }

    /**
     * Each starts from next(), so the cursor advances one cell first; span(2, 1) on an empty panel
     * gives cell (0,0) two columns wide, and once added the following next lands in column 2.
     */
    public GuiGridBagConstraints span(int cols, int rows)
    {
        return next().span(cols, rows);
    }

    public GuiGridBagConstraints anchor(int anchor)
    {
        return next().anchor(anchor);
    }

    public GuiGridBagConstraints weight(double xWeight, double yWeight)
    {
        return next().weight(xWeight, yWeight);
    }

    public GuiGridBagConstraints fill(int fill)
    {
        return next().fill(fill);
    }

    public void addBorder(Border border, Rectangle rect)
    {
        addBorder(border, rect.getLocation(), rect.getSize());
    }

    /**
     * Converts to inclusive corner cells: position (1, 2) with size (3, 2) covers columns 1 to 3
     * and rows 2 to 3.
     */
    public void addBorder(Border border, Point pos, Dimension size)
    {
        addBorder(border, pos.x, pos.y, pos.x + size.width - 1, pos.y + size.height - 1);
    }

    public void addBorder(Border border, Point p1, Point p2)
    {
        addBorder(border, p1.x, p1.y, p2.x, p2.y);
    }

    public void addBorder(Border border, int x1, int y1, int x2, int y2)
    {
        layout.addBorder(border, x1, y1, x2, y2);
    }

    @Override public void paint(java.awt.Graphics g)
    {
        super.paint(g);
        // Borders are drawn after super.paint, so they appear over the children.
        layout.paintBorder(this, g);
    }

    // *************** InnerClass **********************************************************
    // **************************************************************************************
    class InnerGuiGridbagLayout extends GuiGridBagLayout
    {
        private ArrayList<BorderHolder> borders = new ArrayList<BorderHolder>();

        class BorderHolder
        {
            Border bord;
            int x1,
                x2;
            int y1,
            	y2 = 0;

            public BorderHolder(Border bord, int x1, int y1, int x2, int y2)
            {
                this.bord = null;
                this.bord = bord;
                this.x1 = x1;
                this.x2 = x2;
                this.y1 = y1;
                this.y2 = y2;
            }
        }

        public InnerGuiGridbagLayout()
        {
            super();
        }

        public InnerGuiGridbagLayout(int columns)
        {
            super(columns);
        }

        /**
         * Coordinates are grid cells, not pixels; paintBorder works out pixel bounds on each
         * paint.
         */
        protected void addBorder(Border border, int x1, int y1, int x2, int y2)
        {
            borders.add(new BorderHolder(border, x1, y1, x2, y2));
            for(Component key : comptable.keySet())
            {
                GridBagConstraints cont = this.lookupConstraints(key);
                if (cont.gridy == y1)
                {
                }
            }
        }

        public void addLayoutComponent(Component comp, Object constraints)
        {
            // The panel's insets override those of the constraints, even ones built with noInsets.
            if (constraints instanceof GridBagConstraints && insets != null) {
                ((GridBagConstraints)constraints).insets = insets;
            }
            // Borders are taken out, each existing component's ipady is set to 0 through the live
            // constraints from lookupConstraints, and the borders are recorded again in the same
            // order after the component is added.
            ArrayList removedBorder = removeAllBorder();
            super.addLayoutComponent(comp, constraints);
            Iterator iter = removedBorder.iterator();
            while (iter.hasNext())
            {
                BorderHolder element = (BorderHolder) iter.next();
                addBorder(element.bord, element.x1, element.y1, element.x2, element.y2);
            }
        }

        private ArrayList removeAllBorder()
        {
            ArrayList<BorderHolder> removedborder = new ArrayList<BorderHolder>(borders);
            for (Component key : comptable.keySet())
            {
                GridBagConstraints cont = this.lookupConstraints(key);
                cont.ipady = 0;
            }
            borders.clear();
            return removedborder;
        }

        protected void paintBorder(GuiGridBagPanel comp, Graphics grp)
        {
            int idx1 = 0;
            for(BorderHolder element : borders)
            {
                idx1++;
                // Starting offsets and base size of the border; a TitledBorder starts further up
                // and left with a larger base size.
                int x = 4, 
                	y = 8, 
                	width = 0, 
                	height = 5;
                if (element.bord instanceof TitledBorder)
                {
                    y = 15;
                    x = 6;
                    width = 4;
                    height = 14;
                }
                Point pnt = null;
                for (Component key : comptable.keySet())
                {
                    GridBagConstraints cont = this.lookupConstraints(key);
                    // Width sums the top row of the range and height the left column, each with
                    // insets; two top-row components of 100 and 50 pixels with 5-pixel insets give
                    // 0 + 110 + 60 = 170 for a plain border.
                    if (cont.gridy <= element.y2 && cont.gridx <= element.x2 &&
                    cont.gridy >= element.y1 && cont.gridx >= element.x1)
                    {
                        if (cont.gridy == element.y1)
                        {
                            width += key.getSize().width;
                            width += cont.insets.left + cont.insets.right;
                        }
                        if (cont.gridx == element.x1)
                        {
                            height += key.getSize().height;
                            height += cont.insets.top + cont.insets.bottom;
                        }
                    }
                    // The component in the top-left cell fixes the origin; the border is drawn
                    // from its location moved left by x and up by y.
                    if (cont.gridy == element.y1 && cont.gridx == element.x1)
                    {
                        pnt = key.getLocation();
                    }
                }
                // A range with no component in its top-left cell, or one adding no width, is
                // logged and skipped, and the remaining borders are still painted.
                if (pnt == null || width == 0 || height == 0)
                {
                    LogHandler.fatal("please use GuiBorderPanel.setBorder() with valid coords " + element);
                    continue;
                }
                element.bord.paintBorder(comp, grp, pnt.x - x, pnt.y - y, width, height);
            }
        }

    }
}
