/*
 * Pairs a tree node's own value with the list of its child values; the list is inherited from
 * MultiValueModel.
 */
package com.peldato.gui.tree;

import com.peldato.gui.model.MultiValueModel;

/**
 * Data of one tree node: the user value of the node and, as the values of this model, the values
 * of its children. A child value may itself be a GuiTreeNodeData.
 */
public class GuiTreeNodeData extends MultiValueModel<Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once by the constructor; there is no setter.
	 */
	private Object userValue;

	public GuiTreeNodeData(Object userValue) {
		this.userValue = userValue;
	}

	public Object getUserValue() {
		return userValue;
	}
}
