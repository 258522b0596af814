/*
 * Adds chainable setters to GridBagConstraints: style turns a TableLayoutConstants bit mask into
 * the inherited fill and anchor fields, and weight sets both weights. Each returns this, so calls
 * can follow TableLayout.td() directly.
 */
package com.peldato.gui.util.layout;

import java.awt.GridBagConstraints;

public class TableLayoutConstraints extends GridBagConstraints
{
    /**
     * Lets the TableLayoutConstants values be written as C.X, because the inherited
     * GridBagConstraints fields CENTER, NORTH, HORIZONTAL and others share those names but hold
     * different values.
     */
    private interface C extends TableLayoutConstants
    {
    }
    
    // rows: vertical style bits >> 4, columns: horizontal style bits
    static int[][] ANCHORS =
    {
        { CENTER, WEST,      EAST,      CENTER },
        { NORTH,  NORTHWEST, NORTHEAST, NORTH  },
        { SOUTH,  SOUTHWEST, SOUTHEAST, SOUTH  },
        { CENTER, WEST,      EAST,      CENTER }
    };

    public TableLayoutConstraints style(int style)
    {
        // Without any fill bits, the fill field keeps its previous value.
        switch (style & C.BOTH)
        {
            case C.HORIZONTAL:
                fill = HORIZONTAL;
                break;
                
            case C.VERTICAL:
                fill = VERTICAL;
                break;
                
            case C.BOTH:
                fill = BOTH;
                break;
        }
        
        // Example: NORTH | EAST is 0x12, giving column 2 and row 0x10 >> 4 = 1, so ANCHORS[1][2]
        // is NORTHEAST; a zero in one group falls back to the centre of that axis.
        int anchorX = style & C.CENTER;
        int anchorY = style & C.MIDDLE;
        // With no anchor bits at all, the anchor field is left unchanged.
        if ((anchorX != 0) || (anchorY != 0))
            anchor = ANCHORS[anchorY >> 4][anchorX];
        
        return this;
    }

    public TableLayoutConstraints weight(double x, double y)
    {
        weightx = x;
        weighty = y;
        
        return this;
    }

    /**
     * For serialization
     */
    private static long serialVersionUID = 7796030569095196418L;
}
