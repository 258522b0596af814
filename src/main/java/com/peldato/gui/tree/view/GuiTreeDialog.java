package com.peldato.gui.tree.view;

import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeSelectionModel;

/**
 * Modal dialog to select a node of a Tree.
 * 
 * showDialog returns a GuiTreeDialogResult holding the pressed exit button and the selected value.
 */
public class GuiTreeDialog extends GuiDialog {

	private static final long serialVersionUID = 1L;

	private GuiTree tree;
	
	private List<GuiActionId> exitActionIds = new ArrayList<GuiActionId>();
	private GuiActionId usedExitActionId;
	
	public GuiTreeDialog(GuiTree tree) {
		super();
		setTree(tree);
		// Modal, so the setVisible(true) in showDialog blocks until doAction hides the dialog.
		setModal(true);
		init();
	}

	private void init() {
	}

	public <Value> GuiTreeDialogResult<Value> showDialog() {
		pack();
		
		// enlarge the packed size by the golden ratio
		increaseSize(1.6180339887);
		
		setVisible(true);

		// Holds the exit button pressed, or null if none has been pressed.
		GuiTreeDialogResult<Value> result = new GuiTreeDialogResult<Value>(usedExitActionId);
		@SuppressWarnings("unchecked")
		GuiTreeNode<Value> selectedNode = (GuiTreeNode<Value>) tree.getSelectedNode();
		// With no selection the result's selected value stays null.
		if (selectedNode != null) {
			result.setSelectedValue(selectedNode.getValue());
		}
		return result;
	}

	public GuiTreeDialog setTree(GuiTree tree) {
		this.tree = tree;
		add(this.tree);
		return this;
	}

	public GuiTreeDialog increaseSize(double factor) {
		Dimension size = getSize();
		Dimension newSize = new Dimension();
		newSize.setSize(size.getWidth() * factor, size.getHeight() * factor);
		setSize(newSize);
		revalidate();
		repaint();
		return this;
	}

	/**
	 * Add a button to the GuiDialogs button panel that closes the GuiDialog
	 * and returns the GuiActionId.
	 * 
	 * @param actionId
	 * @return
	 */
	public GuiTreeDialog addExitButton(GuiActionId actionId) {
		this.exitActionIds.add(actionId);
		addButton(actionId);
		return this;
	}
	
	@Override
	public void doAction(GuiAction action) {
		// Actions not registered through addExitButton are ignored and keep the dialog open.
		if (this.exitActionIds.contains(action.getActionId())) {
			this.usedExitActionId = action.getActionId();
			setVisible(false);
		}
	}

	/**
	 * Set the tree to single selection mode.
	 */
	public void setToSingleSelection() {
		this.tree.getWrappedComponent().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}
				
}
