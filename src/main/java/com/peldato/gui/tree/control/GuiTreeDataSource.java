/*
 * Supplies a tree's content on demand and passes the requesting GuiTree to each hook; since every
 * method has a default, an implementer overrides only what it needs.
 */
package com.peldato.gui.tree.control;

import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.tree.view.GuiTree;
import com.peldato.gui.tree.view.GuiTreeNode;

import java.util.ArrayList;
import java.util.List;

public interface GuiTreeDataSource {

	default GuiTreeNode<?> getRoot(GuiTree invoker) {
		// With no overrides, the tree gets one root that holds a bare Object and has no children.
		return new GuiTreeNode<Object>(new Object());
	}
	
	default <Value> Value reloadValue(GuiTree invoker, GuiTreeNode<Value> node) {
		return node.getValue();
	}

	default <Value> boolean hasChildren(GuiTree invoker, GuiTreeNode<Value> node) {
		return false;
	}

	default <Value> List<GuiTreeNode<?>> getChildren(GuiTree invoker, GuiTreeNode<Value> node) {
		return new ArrayList<GuiTreeNode<?>>();
	}

	default <Value> boolean isContextMenuItemDisabled(GuiTree invoker, GuiTreeNode<Value> node, GuiActionId item) {
		return false;
	}
	
}
