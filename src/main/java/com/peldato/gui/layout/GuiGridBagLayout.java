/*
 * Extends GridBagLayout with a cell cursor and column-wide label alignment. next and newline
 * advance a cursor of last column, row and width, and addLayoutComponent moves it to any explicit
 * GridBagConstraints, so cursor and explicit placement mix. GuiLabelComponent instances are
 * grouped by grid column; each addition marks its group, and the next layoutContainer gives every
 * label in a marked group the group's largest minimum label width before the normal layout runs.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiLabelComponent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * GuiGridBagLayout is an implementation of a GridBagLayout.
 * It places components cell by cell in a grid with the given number of columns
 * and synchronizes the label widths of label components in the same column.
 * 
 * Syntaxe of use  :
 * 
 * GuiGridBagLayout layout = new GuiGridBagLayout( number_of_column );
 * Panel panel = new Panel();
 * panel.setLayout(layout);
 * Button toto_button = new Button("Toto");
 * layout.addLayoutComponent( toto_button, layout.cell(int x, int y) ); // coordinates
 * 
 */

public class GuiGridBagLayout extends GridBagLayout implements GuiLayout
{

    /**
     * Cells per row before next wraps; the no-argument constructor uses Integer.MAX_VALUE, so its
     * rows end only at newline.
     */
    private int columns;

    /**
     * lastX of -1 means nothing is placed yet on row lastY; lastW is the width of the last cell,
     * so next skips over spanned columns.
     */
    private int lastX = -1;
    private int lastY = 0;

    private int lastW = 1;
    private int count = 0;

    /**
     * Label groups keyed by column, e.g. "2_" for gridx 2, and the keys due for re-alignment at
     * the next layout.
     */
    private HashMap<String, ArrayList<GuiLabelComponent>> syncronizableGuiLabelComponent = new HashMap<String, ArrayList<GuiLabelComponent>>();
    private ArrayList<String> layoutKeyToAdjustLabelWidth = new ArrayList<String>();

    public GuiGridBagLayout()
    {

        this(Integer.MAX_VALUE);
    }

    public GuiGridBagLayout(int columns)
    {

        super();
        this.columns = columns;
    }

    @Override public void addLayoutComponent(java.awt.Component comp, Object constraints)
    {

        GridBagConstraints gbc = null;

        // A horizontal space always gets a row to itself: it starts a new row unless the cursor is
        // already at a row start, and the extra newline puts the next component on the following
        // row.
        if (comp instanceof GuiHSpace)
        {
            if (lastX != -1)
            {
                constraints = newline();
            }
            else
            {
                constraints = next();
            }
            newline();
            // gridwidth 100 lets the line span up to 100 columns.
            if (comp instanceof GuiHLine)
            {
                ((GridBagConstraints) constraints).gridwidth = 100;
                ((GridBagConstraints) constraints).insets = new Insets(10, 0, 9, 0);
            }
            else if (comp instanceof GuiHTitelLine)
            {
                ((GridBagConstraints) constraints).gridwidth = 100;
                ((GridBagConstraints) constraints).insets = new Insets(0, 0, 0, 0);
            }
        }
        else if (constraints == null)
        {
            constraints = next();
        }
        else if (constraints instanceof GridBagConstraints)
        {
            // The cursor moves to explicit constraints, so a following next continues after this
            // cell's width.
            gbc = (GridBagConstraints) constraints;
            lastX = gbc.gridx;
            lastY = gbc.gridy;
            lastW = gbc.gridwidth;
        }
        if (comp instanceof GuiLabelComponent)
        {
            // Keyed by column only, so labels in one column on different rows share one width.
            String key = ((GridBagConstraints) constraints).gridx + "_";
            ArrayList<GuiLabelComponent> coordlist = syncronizableGuiLabelComponent.get(key);

            if (coordlist == null) coordlist = new ArrayList<GuiLabelComponent>();
            coordlist.add((GuiLabelComponent) comp);
            ((GuiLabelComponent) comp).setParentLayoutKey(key);
            ((GuiLabelComponent) comp).setParentLayout(this);
            reAdjustLabelWidth(key);
            syncronizableGuiLabelComponent.put(key, coordlist);
        }
        super.addLayoutComponent(comp, constraints);
    }

    @Override public void removeLayoutComponent(java.awt.Component comp)
    {
        // Removes the label from the first group list holding it, then breaks out to the shared
        // removal below; if no group holds it, removal runs and returns inside the loop.
        if (comp instanceof GuiLabelComponent)
        {
            Iterator iter = syncronizableGuiLabelComponent.entrySet().iterator();
            do
            {
                if (!iter.hasNext())
                {
                    super.removeLayoutComponent(comp);
                    return;
                }
                Object listo = ((Map.Entry) iter.next()).getValue();
                if (listo instanceof ArrayList)
                {
                    if (((ArrayList) listo).contains(comp))
                    {
                        ((ArrayList) listo).remove(comp);
                        break;
                    }
                }
            } while (true);
        }
        super.removeLayoutComponent(comp);
    }

    @Override public void layoutContainer(java.awt.Container parent)
    {
        doAllLayoutAdjustLabelWidth(parent);
        super.layoutContainer(parent);
    }

    public void reAdjustLabelWidth(String layoutKey)
    {
        if (!layoutKeyToAdjustLabelWidth.contains(layoutKey))
        {
            layoutKeyToAdjustLabelWidth.add(layoutKey);
        }
    }

    private void doAllLayoutAdjustLabelWidth(java.awt.Container parent)
    {
        Iterator<String> iter = layoutKeyToAdjustLabelWidth.iterator();
        while (iter.hasNext())
        {
            String key = iter.next();
            if (syncronizableGuiLabelComponent.containsKey(key))
            {
                ArrayList<GuiLabelComponent> checker = new ArrayList<GuiLabelComponent>(syncronizableGuiLabelComponent.get(key));
                adjustLabelWidth(checker);
            }
        }
        // Runs only when some group was marked: clearing the marks lets later layouts skip the
        // work, and revalidating the container's parent applies the new label widths.
        if (layoutKeyToAdjustLabelWidth.size() > 0)
        {
            layoutKeyToAdjustLabelWidth.clear();
            parent.getParent().validate();
        }
    }

    /**
     * Two passes: widths 40, 65 and 52 give 65, which is then set on every label so the column
     * lines up.
     */
    private void adjustLabelWidth(ArrayList<GuiLabelComponent> coordlist)
    {
        Iterator iter = coordlist.iterator();
        int minimumLabelwidth = 0;
        GuiLabelComponent element;
        while (iter.hasNext())
        {
            element = (GuiLabelComponent) iter.next();
            if (minimumLabelwidth < element.getMinimumLabelWidth())
            {
                minimumLabelwidth = element.getMinimumLabelWidth();
            }
        }
        iter = coordlist.iterator();
        while (iter.hasNext())
        {
            element = (GuiLabelComponent) iter.next();
            element.setMinimumLabelWidth(minimumLabelwidth);
        }
    }

    public GuiGridBagConstraints newline()
    {

        // Skip a line and put the cursor at line beginning
        lastX = -1;
        // If the returned cell is not passed as constraints, lastX stays -1 and the next call to
        // next() also yields column 0 of this row.
        lastY++;
        lastW = 1;
        // The returned cell is column 0 of the new row, so the next add continues in column 1.
        return new GuiGridBagConstraints(0, lastY);
    }

    public GuiGridBagConstraints next()
    {

        // Go to the next cell in the line. Go to the next line if end of line is reached
        lastX += lastW;
        // With 3 columns, next gives (0,0), (1,0), (2,0), then lastX reaches 3 and the cell
        // becomes (0,1).
        if (lastX >= columns)
        {
            lastX = 0;
            lastY++;
        }
        lastW = 1;
        return new GuiGridBagConstraints(lastX, lastY);
    }

    /**
     * Leaves the cursor unchanged until the constraint is passed to addLayoutComponent.
     */
    public GuiGridBagConstraints cell(int col, int row)
    {

        // Arrive a cell where it is wanted (cell coordinates in the grid)
        return new GuiGridBagConstraints(col, row);
    }

}
