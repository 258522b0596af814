/*
 * Row object of a tree table; each column index has a value, an editable flag and a setter.
 */
package com.peldato.gui.util.swing.treetable;

import com.peldato.gui.util.swing.tree.TreeNodeLabel;

public interface TreeTableNode
    extends TreeNodeLabel
{

	public int getColumnCount();
	
    public Object getColumn(int column);

    public void setColumn(int column, Object value);

    public boolean isEditable(int column);
}
