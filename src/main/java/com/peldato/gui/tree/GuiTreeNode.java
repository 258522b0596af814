/*
 * Swing tree node whose children are stored as values in a MultiValueModelSet, not in the
 * inherited child vector. The node listens to that set and drops its cached child list whenever
 * the set reports a change. getChildren then rebuilds the list lazily, wrapping each value that is
 * not already a GuiTreeNode in a new one. Child count, lookup and leaf status all read through
 * this model, so children must be added through the GuiTreeNode or Object overloads.
 */
package com.peldato.gui.tree;

import com.peldato.gui.model.MultiValueListener;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.model.MultiValueModelSet;
import com.peldato.util.container.Value2StringPair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class GuiTreeNode extends DefaultMutableTreeNode implements MultiValueListener {

	// Link to the model
	MultiValueModelSet nodeModel = null;

	/**
	 * Cached child list built from the model; null forces a rebuild on the next getChildren call.
	 */
	protected List<TreeNode> nodes = null;
	
	public GuiTreeNode(Object userObject) {
		this(userObject, null);
	}

	public GuiTreeNode(Object userObject, MultiValueModel model) {

		// A MultiValueModel passed as user object is used as the node's model

		if (userObject instanceof MultiValueModel) {
			model = (MultiValueModel)userObject;
			
		} else if (userObject instanceof Value2StringPair &&
					((Value2StringPair)userObject).getValue() instanceof MultiValueModel) {
			
			// try to initialize with User and Model if userObject is a Value2StringPair with a MultiValueModel as value			
			model = (MultiValueModel) ((Value2StringPair) userObject).getValue();
			// For a pair whose value is a model, the value becomes the node's model and the pair's
			// string becomes the user object, e.g. a pair (model M, "Orders") shows "Orders" and
			// takes M's values as children.
			userObject = ((Value2StringPair)userObject).getString();
		}

		setAllowsChildren(true);
		setUserObject(userObject);

		if (model != null) {
			setModel(model);
		}
	}	
	
	public boolean isModelInitialized() {
		return nodeModel != null;
	}

	/**
	 * Creates the set lazily and registers this node as its listener, so every path that touches
	 * the model also keeps cache invalidation wired.
	 */
	public MultiValueModelSet getModel() {
		if (nodeModel == null) {
			nodeModel = new MultiValueModelSet();
			nodeModel.addMultiValueListener(this);
		}
		return nodeModel;
	}
	
	/**
	 * Hands the given model to the node's set through addInclusion; the set object itself stays
	 * the same.
	 */
	public void setModel(MultiValueModel _nodeModel) {
		getModel().addInclusion(_nodeModel);
	}

	@Override
	public void add(MutableTreeNode newChild) {
		// Rejects the inherited signature so children cannot bypass the model; arguments whose
		// static type is GuiTreeNode resolve to the typed overload instead.
		throw new IllegalArgumentException (" use add(GuiTreeNode newChild) or add(Object newChild) ");
	}
	
	/**
	 * Objects that are not instanceof GuiTreeNode can be added as children to the model;
	 * they are wrapped within a GuiTreeNode when the children are requested.
	 */
	public void add(Object newChild) {
		getModel().addValue(newChild);
	}

	public void addAll(ArrayList<GuiTreeNode> newChildList) {

		Iterator<GuiTreeNode> iter = newChildList.iterator();
		// The cache is built from the existing children before new ones are appended to it.
		getChildren();
		// The listener is detached while values are added, so any change notification from the set
		// cannot clear the cache that is being extended in place; it is reattached afterwards.
		getModel().removeMultiValueListener(this);
		GuiTreeNode gtn = null;
		while (iter.hasNext()) {
			gtn = iter.next();
			getModel().addValue(gtn);
			gtn.setParent(this);
			if (nodes == null)
				nodes = new ArrayList<TreeNode>();
			nodes.add(gtn);
		}
		getModel().addMultiValueListener(this);
		if (children == null)
			children = new Vector<TreeNode>();

		children.addAll(newChildList);

	}
	
	public void add(GuiTreeNode newChild) {
		// Appends at the current child count; insert records the child in the model and sets its
		// parent without using the index.
		insert(newChild, getChildren().size());
		
		if (children == null)
			children = new Vector<TreeNode>();
		children.addElement(newChild);
	}
	
	@Override
	public void insert(MutableTreeNode element, int index) {
		if (element instanceof GuiTreeNode) {
			getModel().addValue(element);
			
			element.setParent(this);
		} else {
			throw new IllegalArgumentException (" use insert(GuiTreeNode newChild) ");
		}
	}

	@Override
	public void removeAllChildren() {
		// Clears only the model's values; the inherited child vector is left as it is.
		getModel().removeAllValues();
	}
	
	public void remove(GuiTreeNode child) {
		if (children != null)
			children.removeElement(child);
		// Detaches the child from both the inherited vector and the model, and clears its parent
		// link.
		child.setParent(null);
		getModel().removeValue(child);
	}
	
	public void remove(Object child) {
		getModel().removeValue(child);
	}
	
	@Override
	public boolean isLeaf() {
		Object user = getUserObject();
		// Reads the field directly instead of calling getModel, so asking for leaf status never
		// creates a model.
		if (nodeModel == null) {
			return true;
		} else {
			return nodeModel.getValues().length == 0;
		}
	}

	@Override
	public int getIndex(TreeNode aChild) {
		// The index comes from the order of the model's values, not from the cached wrapper list.
		return getModel().indexOf(aChild);
	}

	@Override
	public TreeNode getChildAt(int index) {
		return getChildren().get(index);
	}

	@Override
	public int getChildCount() {
		return getChildren().size();
	}
	
	public List<TreeNode> getChildren() {
		if (nodes == null) {
			Object object = getUserObject();
			
			nodes = new ArrayList<TreeNode>();
			Iterator<Object> iter = getModel().iterator();
			Object e = null;
			while (iter.hasNext()) {
				e = iter.next();
				// Each value that is not a node gets a fresh wrapper on every rebuild, so a
				// wrapper's identity does not survive a model change.
				if (e instanceof GuiTreeNode) {
					nodes.add((GuiTreeNode)e);
				} else {
					nodes.add(new GuiTreeNode(e));
				}
			}
		}
		
		return nodes;
	}

	
	/*********************************************************************
	 * Implementation of the MultiValueListener interface
	 */
	
	@Override
	public void valuesChanged(MultiValueModel model) {
		// Any change in the model discards the cache; the next child access rebuilds it.
		this.nodes = null;
	}


	@Override
	public boolean equals(Object obj) {
		// Nodes use the inherited equality; any other object matches when it equals this node's
		// user object, so a node can compare equal to the raw value it displays.
		if (obj instanceof GuiTreeNode) {
			return super.equals(obj);
		} else {
			return getUserObject().equals(obj);
		}
	}
	
}
