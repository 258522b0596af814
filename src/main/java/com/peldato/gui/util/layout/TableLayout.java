/*
 * Keeps one shared constraints object as a cursor for building table-like GridBag forms: tr()
 * starts the next row, and td(width) advances to the next cell and returns that same object to
 * pass with add(). Because td adds the previous cell's width first, td(), td(2), td() on a row
 * give gridx 1, 2 and 4.
 */
package com.peldato.gui.util.layout;

import java.awt.GridBagLayout;

public class TableLayout extends GridBagLayout implements TableLayoutConstants
{
    public TableLayoutConstraints tc = new TableLayoutConstraints();
    
    public TableLayout()
    {
	tc.gridy = 0;
	tc.gridx = 0;
    }
	 
    public TableLayout tr()
    {
        tc.gridx = 0;
        tc.gridwidth = 1;
        tc.gridy++;
        
        return this;
    }
    
    public TableLayoutConstraints td()
    {
        return td(1);
    }

    public TableLayoutConstraints td(int width)
    {
        tc.gridx += tc.gridwidth;
        tc.gridwidth = width; 
        
        return tc;
    }
    
    /**
     * For serialization
     */
    private static long serialVersionUID = 2246182761777864054L;
}
