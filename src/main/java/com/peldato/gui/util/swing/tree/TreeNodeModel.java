/*
 * Swing tree model that wraps the caller's root object in a TreeNodeWrapper. Child counts, leaf
 * state and children are then read from the wrappers. Objects that are not wrappers count as
 * leaves with no children. A reload first lets a TreeMutableNode refresh its own data.
 */
package com.peldato.gui.util.swing.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

@SuppressWarnings("serial")
public class TreeNodeModel
    extends DefaultTreeModel
{
    private static final long serialVersionUID = 1L;

    public TreeNodeModel(TreeNodeLabel root) {
        super(new TreeNodeWrapper(root));
    }

    public void setRoot(TreeNodeLabel root) {
        setRoot(new TreeNodeWrapper(root));
    }

    public int getChildCount(Object parent) {
        if(parent instanceof TreeNodeWrapper) {
            return ((TreeNodeWrapper)parent).getChildCount();
        }
        return 0;
    }

    public boolean isLeaf(Object node) {
        if(node instanceof TreeNodeWrapper) {
            // Leaf state is decided by counting children, so a TreeParentNode with no children is
            // shown as a leaf.
            return ((TreeNodeWrapper)node).getChildCount() == 0;
        }
        return true;
    }

    public Object getChild(Object parent, int index) {
        if(parent instanceof TreeNodeWrapper) {
            // getChildAt reads the cached array without resynchronizing, so indexes refer to the
            // children seen by the last getChildCount call.
            return ((TreeNodeWrapper)parent).getChildAt(index);
        }
        return null;
    }

    public void reload(TreeNode node) {
        if(node instanceof TreeNodeWrapper) {
            Object nodeObj = ((TreeNodeWrapper)node).getUserObject();
            if(nodeObj instanceof TreeMutableNode) {
                ((TreeMutableNode)nodeObj).reloadNode();
            }
        }
        // The wrapped object's reloadNode runs first, so the reload that Swing fires afterwards
        // sees the refreshed children.
        super.reload(node);
    }
}
