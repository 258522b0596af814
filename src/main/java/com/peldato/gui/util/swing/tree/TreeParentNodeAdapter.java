/*
 * Labelled list of child objects exposed as a TreeParentNode. Children added with addNode appear
 * only after reloadNode copies the list into a new array. Because the array is new,
 * TreeNodeWrapper rebuilds its child nodes.
 */
package com.peldato.gui.util.swing.tree;

import java.util.ArrayList;

public class TreeParentNodeAdapter
    extends ArrayList
    implements TreeParentNode, TreeMutableNode
{
    protected String label;
    protected Object[] nodes = null;

    public TreeParentNodeAdapter(String label) {
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public TreeParentNodeAdapter addNode(Object node) {
        add(node);
        return this;
    }

    public Object[] getChildren() {
        // The first call fills the snapshot lazily; later additions stay hidden until reloadNode
        // runs.
        if(nodes == null) {
            reloadNode();
        }
        return nodes;
    }

    public String getNodeLabel() {
        return label;
    }

    public void reloadNode() {
        nodes = toArray(new Object[size()]);
    }

    private static long serialVersionUID = 8864267147183526458L;
}
