/*
 * Receives user requests from a GuiTree (view, edit, delete, child creation, special actions and
 * selection changes), with no-op defaults for all of them except child creation.
 */
package com.peldato.gui.tree.control;

import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.tree.view.GuiTree;
import com.peldato.gui.tree.view.GuiTreeNode;

import javax.swing.tree.TreePath;

public interface GuiTreeDelegate {

	static enum NodeValueCreationResult {
		Cancelled,
		Created,
		Failed;
	};
	
	default void viewRequested(GuiTree invoker, GuiTreeNode<?> node) {}
	default void editingRequested(GuiTree invoker, GuiTreeNode<?> node) {}
	default void deletionRequested(GuiTree invoker, GuiTreeNode<?> node) {}

	/**
	 * Has no usable default and throws unless overridden; the returned result tells apart a
	 * cancelled, a created and a failed creation.
	 */
	default <Parent, Child> NodeValueCreationResult childCreationRequested(GuiTree invoker, Parent parentValue, Class<Child> childValueType) {
		throw new UnsupportedOperationException();
	}

		default <Value> void performSpecialAction(GuiTree invoker, GuiTreeNode<Value> node, GuiActionId action) {}
		default void selectionChanged(GuiTree invoker, TreePath oldPath) {}
	
}
