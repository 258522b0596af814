/*
 * Supplies the child objects that a TreeNodeWrapper turns into child nodes.
 */
package com.peldato.gui.util.swing.tree;

public interface TreeParentNode extends TreeNodeLabel
{
    Object[] getChildren();
}
