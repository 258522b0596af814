/*
 * Horizontal separator: a panel fixed at 0 by 2 pixels holding an opaque gray label fixed at 6 by
 * 1 pixels in grid column 2, with horizontal weight 2 and horizontal fill. As a GuiHSpace added to
 * a GuiGridBagLayout, it gets a row of its own spanning 100 columns, with 10 pixels above and 9
 * below.
 */
package com.peldato.gui.layout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class GuiHLine extends GuiHSpace
{
    final static Dimension DEF_HLINE_SIZE = new Dimension( 0, 2 );
    final static Dimension DEF_LINE_SIZE = new Dimension( 6, 1 );

    public GuiHLine()
    {
        // Right part
        JLabel lbl_right = new JLabel();
        lbl_right.setOpaque( true );
        lbl_right.setBackground( Color.gray );
        lbl_right.setSize( DEF_LINE_SIZE );
        lbl_right.setMaximumSize( DEF_LINE_SIZE );
        lbl_right.setMinimumSize( DEF_LINE_SIZE );
        lbl_right.setPreferredSize( DEF_LINE_SIZE );
        
        // Complete H line
        setLayout( new GuiGridBagLayout() );
        this.add( lbl_right,
                new GridBagConstraints(
                        2, 0, 1, 1, 2, 0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets( 0, 0, 0, 0 ), 0, 0) );
        this.setSize( DEF_HLINE_SIZE );
        this.setMaximumSize( DEF_HLINE_SIZE );
        this.setMinimumSize( DEF_HLINE_SIZE );
        this.setPreferredSize( DEF_HLINE_SIZE );
    }
}
