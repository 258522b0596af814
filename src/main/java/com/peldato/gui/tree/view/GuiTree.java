package com.peldato.gui.tree.view;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.feature.GuiWrappedComponent;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * GuiComponent wrapping a JTree of GuiTreeNodes. A GuiTreeFactory creates it and sets itself as
 * the factory, whose cell renderer then draws the nodes.
 */
public class GuiTree extends GuiComponent implements GuiWrappedComponent {

	private static final long serialVersionUID = 1L;

	protected JTree tree;

	/**
	 * Create an empty tree; JTree's own sample data is not shown.
	 */
	public GuiTree() {
		super();
		tree = new JTree(new DefaultTreeModel(null));
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	/**
	 * Install the cell renderer of the factory, which draws the nodes as its definitions say.
	 * 
	 * @param factory
	 * @return
	 */
	public GuiTree setFactory(GuiTreeFactory factory) {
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
