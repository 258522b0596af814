/*
 * Generic contract for asking a node whether it has children and listing them.
 */
package com.peldato.gui.tree;

import java.util.List;

public interface GuiTreeModel<Node, Child> {

	public boolean hasChildren(Node node);

	public List<Child> getChildren(Node node);

}
