/*
 * Tree node that wraps any object and builds child nodes when that object is a TreeParentNode.
 * Every child count resynchronizes. A new child array from getChildren rebuilds the node array,
 * and wrappers of identical child objects are reused, so their state carries over.
 */
package com.peldato.gui.util.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

@SuppressWarnings({"serial","rawtypes"})
public class TreeNodeWrapper
    extends DefaultMutableTreeNode
{
    // children holds the last array returned by getChildren, and nodes matches it index for index.
    Object[] children = new Object[0];
    TreeNodeWrapper[] nodes = new TreeNodeWrapper[0];
    private static final long serialVersionUID = 1L;

    TreeNodeWrapper(Object wrapped) {
        // Only TreeParentNode objects allow children.
        super(wrapped, wrapped instanceof TreeParentNode);
    }

    public int getChildCount() {
        resynchronize();
        return nodes.length;
    }

    public Object getObjectAt(int index) {
        return children[index];
    }

    public TreeNode getChildAt(int index) {
        return nodes[index];
    }

    public String toString() {
        if(this.userObject instanceof TreeNodeLabel) {
            return ((TreeNodeLabel)userObject).getNodeLabel();
        }
        return userObject.toString();
    }

    protected void resynchronize() {
        if(userObject instanceof TreeParentNode) {
            Object[] tmpChildren = ((TreeParentNode)userObject).getChildren();
            // Arrays are compared by reference, so only a newly returned array triggers a rebuild;
            // an array changed in place does not.
            if(tmpChildren != children) {
                // If getChildren returns null, the node has no children, and children is then
                // stored as null.
                TreeNodeWrapper[] tmpNodes = tmpChildren == null ? new TreeNodeWrapper[0] :
                    new TreeNodeWrapper[tmpChildren.length];
                for(int tn = 0; tn < tmpNodes.length; tn++) {
                    for(int n = 0; n < nodes.length; n++) {
                        // Children are matched by identity. For example, old children [a, b] and
                        // new children [b, c] reuse b's wrapper and create a new one for c.
                        if(nodes[n].userObject == tmpChildren[tn]) {
                            tmpNodes[tn] = nodes[n];
                            break;
                        }
                    }
                    if(tmpNodes[tn] == null) {
                        tmpNodes[tn] = new TreeNodeWrapper(tmpChildren[tn]);
                    }
                }
                children = tmpChildren;
                nodes = tmpNodes;
            }
        }
    }
}
