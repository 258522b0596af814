/*
 * Lazily loaded tree view: a node's children are fetched from the GuiTreeDataSource only when the
 * node first expands or an action reloads it. JTree's leaf test also goes to the data source. The
 * GuiTreeFactory supplies the cell renderer and, per value class, the definitions that decide
 * selectability and the context menu. updatePopupMenu rebuilds the menu on every opening, and
 * doAction routes the chosen item to the GuiTreeDelegate and then refreshes the affected nodes.
 * setFactory must come before selection and menu use, and a delegate must be set before menu
 * actions run.
 */
package com.peldato.gui.tree.view;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.tree.control.GuiTreeDataSource;
import com.peldato.gui.tree.control.GuiTreeDelegate;
import com.peldato.gui.tree.control.GuiTreeDelegate.NodeValueCreationResult;
import com.peldato.gui.tree.view.GuiTreeNode.DefaultContextMenuActionId;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * GuiComponent wrapping a JTree of GuiTreeNodes. A GuiTreeFactory creates it and sets itself as
 * the factory, whose cell renderer then draws the nodes. The root and, on expansion, the children
 * come from the GuiTreeDataSource; the context menu of the selected node is built from its
 * GuiTreeNodeDefinition, and its items call the GuiTreeDelegate.
 */
public class GuiTree extends GuiComponent implements GuiWrappedComponent, PopupMenuEnabled {

	private static final long serialVersionUID = 1L;

	protected JTree tree;

	/**
	 * Create an empty tree; JTree's own sample data is not shown.
	 */
	public GuiTree() {
		super();
		// The model starts without a root, so nothing shows until setDataSource supplies one.
		tree = new JTree(new DefaultTreeModel(null) {
			private static final long serialVersionUID = 1L;

			// The dataSource field is read on each call, so after setDataSource the new source
			// decides; before that, the default source does.
			@Override
			public boolean isLeaf(Object node) {
				// Children are loaded lazily, so the data source tells whether a node can expand.
				return !dataSource.hasChildren(GuiTree.this, (GuiTreeNode<?>) node);
			}
		});
		// Both ways of changing the selection pass through selectable, so unselectable nodes never
		// enter the selection.
		tree.setSelectionModel(new DefaultTreeSelectionModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public void setSelectionPaths(TreePath[] paths) {
				super.setSelectionPaths(selectable(paths));
			}

			@Override
			public void addSelectionPaths(TreePath[] paths) {
				super.addSelectionPaths(selectable(paths));
			}
		});
		// The listener runs before the node opens, so its loaded children show at once.
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) {
				GuiTreeNode<?> node = (GuiTreeNode<?>) e.getPath().getLastPathComponent();
				// Only a node without children loads them. A node that has children keeps them
				// when it is collapsed and expanded again, until loadChildren is called.
				if (node.getChildCount() == 0) {
					loadChildren(node);
				}
			}

			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		tree.addTreeSelectionListener(e -> {
			if (delegate != null) {
				// The delegate gets the lead path from before the change; with no delegate the
				// change is ignored.
				delegate.selectionChanged(this, e.getOldLeadSelectionPath());
			}
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	private GuiTreeFactory factory;
	/**
	 * Field initializers run before the constructor body even though they are declared after it,
	 * so this default source is ready for isLeaf and expansion before setDataSource is called.
	 */
	private GuiTreeDataSource dataSource = new GuiTreeDataSource() {};
	private GuiTreeDelegate delegate;

	public GuiTreeFactory getFactory() {
		return factory;
	}

	/**
	 * Set the data source and load the root and its children from it.
	 */
	public GuiTree setDataSource(GuiTreeDataSource dataSource) {
		// The field is set before loading, because loadChildren reads the field, not the
		// parameter.
		this.dataSource = dataSource;
		GuiTreeNode<?> root = dataSource.getRoot(this);
		((DefaultTreeModel) tree.getModel()).setRoot(root);
		// JTree shows a new root expanded without asking the expansion listener, so its children
		// are loaded here.
		loadChildren(root);
		return this;
	}

	public GuiTree setDelegate(GuiTreeDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	/**
	 * Replace the children of the node by the ones of the data source.
	 */
	public void loadChildren(GuiTreeNode<?> node) {
		// The node's children are replaced, then nodeStructureChanged makes the JTree rebuild
		// everything below the node; without it the view would keep the old rows.
		node.setChildren(dataSource.getChildren(this, node));
		((DefaultTreeModel) tree.getModel()).nodeStructureChanged(node);
	}

	private GuiTreeNodeDefinition<?> getDefinition(GuiTreeNode<?> node) {
		// The node value must not be null. A definition registered for the exact class wins;
		// otherwise the factory's default for that class is used.
		Class<?> valueClass = node.getValue().getClass();
		return factory.hasTreeNodeDefinition(valueClass) ? factory.getTreeNodeDefinition(valueClass)
				: factory.getDefaultDefinition(valueClass);
	}

	/**
	 * Nodes whose definition is not selectable are left out of a selection.
	 */
	private TreePath[] selectable(TreePath[] paths) {
		// Without a factory there are no definitions, so every path stays selectable.
		if (paths == null || factory == null) {
			return paths;
		}
		return Arrays.stream(paths).filter(p -> getDefinition((GuiTreeNode<?>) p.getLastPathComponent()).isSelectable())
				.toArray(TreePath[]::new);
	}

	/**
	 * Nothing is added up front, because updatePopupMenu fills the menu each time.
	 */
	public void createPopupMenu(GuiPopupMenu popupMenu) {
	}

	/**
	 * The items depend on the selected node, so the menu is filled anew each time it opens.
	 */
	public void updatePopupMenu(GuiPopupMenu popupMenu) {
		popupMenu.removeAll();
		GuiTreeNode<?> node = getSelectedNode();
		// With nothing selected the menu stays empty.
		if (node == null) {
			return;
		}
		GuiTreeNodeDefinition<?> definition = getDefinition(node);
		// Items appear in this order: default actions, then special actions, then one item per
		// creatable child type.
		for (GuiActionId id : definition.getDefaultContextMenuActionIds()) {
			addMenuItem(popupMenu, node, createAction(id));
		}
		for (GuiActionId id : definition.getSpecialContextMenuActionIds()) {
			addMenuItem(popupMenu, node, createAction(id));
		}
		for (Class<?> type : definition.getCreatableChildTypes()) {
			GuiActionId id = new GuiActionId(definition.getCreatableChildTypeResourceId(type));
			// Each child-type item uses the definition's resource id for that type as its action
			// id and runs createChild with that type when chosen.
			addMenuItem(popupMenu, node, createAction(id, a -> createChild(node, type)));
		}
	}

	private void addMenuItem(GuiPopupMenu popupMenu, GuiTreeNode<?> node, GuiAction action) {
		// The data source decides each item's enabled state anew whenever the menu opens.
		action.setEnabled(!dataSource.isContextMenuItemDisabled(this, node, action.getActionId()));
		popupMenu.add(new GuiMenuItem(action));
	}

	private void createChild(GuiTreeNode<?> node, Class<?> type) {
		// Only a Created result reloads the node's children and opens the node, so the new child
		// becomes visible.
		if (delegate.childCreationRequested(this, node.getValue(), type) == NodeValueCreationResult.Created) {
			loadChildren(node);
			tree.expandPath(new TreePath(node.getPath()));
		}
	}

	@Override
	public void doAction(GuiAction action) {
		GuiTreeNode<?> node = getSelectedNode();
		// With no selected node, or for CONTEXT_MENUE, the action goes to the base class.
		if (node == null || action.hasActionId(CONTEXT_MENUE)) {
			super.doAction(action);
		} else if (action.hasActionId(DefaultContextMenuActionId.View)) {
			delegate.viewRequested(this, node);
		} else if (action.hasActionId(DefaultContextMenuActionId.Edit)) {
			delegate.editingRequested(this, node);
			// The delegate may have changed the value, so the node's value is reloaded and
			// redrawn.
			reloadValue(node);
		} else if (action.hasActionId(DefaultContextMenuActionId.Delete)) {
			delegate.deletionRequested(this, node);
			// The parent's children are reloaded so the deleted node disappears. The root has no
			// parent, so nothing is reloaded for it.
			if (node.getParent() != null) {
				loadChildren(node.getParent());
			}
		} else if (action.hasActionId(DefaultContextMenuActionId.Expand)) {
			tree.expandPath(tree.getSelectionPath());
		} else if (action.hasActionId(DefaultContextMenuActionId.Collapse)) {
			tree.collapsePath(tree.getSelectionPath());
		} else if (action.hasActionId(DefaultContextMenuActionId.ExpandAll)) {
			// getRowCount is read on every pass, so rows revealed by an expansion are expanded
			// too. Because expanding loads children, the whole tree ends up loaded.
			for (int row = 0; row < tree.getRowCount(); row++) {
				tree.expandRow(row);
			}
		} else if (action.hasActionId(DefaultContextMenuActionId.CollapseAll)) {
			// Collapsing from the last row up keeps the indexes of the rows not yet visited, since
			// collapsing a row only removes rows below it.
			for (int row = tree.getRowCount() - 1; row >= 0; row--) {
				tree.collapseRow(row);
			}
		} else {
			// Any other action id goes to the delegate as a special action.
			delegate.performSpecialAction(this, node, action.getActionId());
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void reloadValue(GuiTreeNode node) {
		// Only the value is replaced, so nodeChanged repaints this node without rebuilding its
		// children.
		node.setValue(dataSource.reloadValue(this, node));
		((DefaultTreeModel) tree.getModel()).nodeChanged(node);
	}

	/**
	 * Install the cell renderer of the factory, which draws the nodes as its definitions say.
	 * 
	 * @param factory
	 * @return
	 */
	public GuiTree setFactory(GuiTreeFactory factory) {
		this.factory = factory;
		// The factory is kept for the definition lookups of selection and the context menu, not
		// just for the renderer.
		tree.setCellRenderer(factory.createCellRenderer());
		return this;
	}

	/**
	 * Get the node at the end of the selection path, or null if nothing is selected.
	 * 
	 * @return
	 */
	public GuiTreeNode<?> getSelectedNode() {
		if (tree.getSelectionPath() == null) {
			return null;
		}
		return (GuiTreeNode<?>) tree.getSelectionPath().getLastPathComponent();
	}

	@Override
	public JTree getWrappedComponent() {
		return tree;
	}
}
