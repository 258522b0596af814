/*
 * Wraps a parent object as a GuiTreeObject that is never a leaf and whose toString shows the
 * wrapped object.
 */
package com.peldato.gui.tree;

import java.util.ArrayList;
import java.util.List;

public class GuiTreeObjectAdapter<Parent, Child> implements GuiTreeObject<Child> {

	Parent object;
	List<Child> children;
	
	public GuiTreeObjectAdapter (final Parent object) {
		this.object = object;
	}
	
	public Parent getObject() {
		return object;
	}
	
	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public int getChildCount() {
		return getChildren().size();
	}

	@Override
	public Child getChild(int childNo) {
		return getChildren().get(childNo);
	}

	/**
	 * The children come from loadChildren, which runs once on first access; the result is then
	 * cached, so subclasses override loadChildren to supply them.
	 */
	public List<Child> getChildren() {
		if (children == null) {
			children = loadChildren();
		}
		return children;
	}
	
	public List<Child> loadChildren() {
		return new ArrayList<Child>();
	}

	@Override
	public String toString() {	return getObject().toString(); }
	
	
}
