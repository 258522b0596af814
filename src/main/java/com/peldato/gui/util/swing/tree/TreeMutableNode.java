/*
 * Hook on a wrapped object that TreeNodeModel.reload calls before Swing reloads the node.
 */
package com.peldato.gui.util.swing.tree;

public interface TreeMutableNode {
    void reloadNode();
}
