/*
 * Supplies a Swing tree model whose nodes load children lazily: isLeaf consults the overridable
 * hasChildren and getChildren hooks and fills a node's own model the first time it reports
 * children. A fixed root labelled ROOT holds top-level values, and child counts and lookups come
 * from the GuiTreeNode objects.
 */
package com.peldato.gui.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;

public class GuiDefaultTreeModel<Node,Child> extends DefaultTreeModel implements GuiTreeModel<Node, Child> {

    public static final String ROOT = "<root>";
    /**
     * Field initializers run after the super constructor, so getRoot() here already returns the
     * node created in the constructor.
     */
    GuiTreeNode root = (GuiTreeNode) getRoot();

    public GuiDefaultTreeModel() {
        super(new GuiTreeNode(ROOT));
        root.getModel();
    }
    @Override
    public boolean hasChildren(Node node) {
        // Default hooks report no children; subclasses override both to supply them.
        return false;
    }

    @Override
    public List<Child> getChildren(Node node) {
        return new ArrayList<Child>();
    }



    @Override
    public boolean isLeaf(Object node) {
        if (node instanceof GuiTreeNode) {
            GuiTreeNode gto=(GuiTreeNode)node;
            // Reference comparison with the ROOT constant keeps the root expandable whatever
            // hasChildren says.
            if (gto.getUserObject()==ROOT) {
                return false;
            }
            Node childNode =(Node) gto.getUserObject();
            // Children are loaded lazily the first time the node is queried.
            if (!gto.isModelInitialized() && hasChildren(childNode)) {
                gto.getModel().addValues(getChildren(childNode));
                return false;
            }

            return !hasChildren(childNode);
        }
        return true;

    }

    @Override
    public int getChildCount(Object node) {
        if (node instanceof GuiTreeNode) {
            GuiTreeNode gto=(GuiTreeNode)node;
            return gto.getChildCount();

        }
        return 0;
    }

    @Override
    public Object getChild(Object node, int index) {
        if (node instanceof GuiTreeNode) {
            GuiTreeNode gto=(GuiTreeNode)node;
            return gto.getChildAt(index);
        }
         // Non-GuiTreeNode parents get a placeholder string, for example "a[2]" for node "a" at
         // index 2.
         return node.toString()+"["+index+"]";
    }
    public void addRootNode(Node node) {
        root.getModel().addValue(node);
        // The index assumes addValue appends, so a third value gives index 2.
        nodesWereInserted(root,new int[] {root.getModel().getSize()-1});

    }


    public void addRoot(Node node) {
        // Fires no insertion event, so an open view is not told about the new value.
        root.getModel().addValue(node);

    }


    public GuiTreeNode getRootNode() {
        return root;
    }
}
