package com.peldato.gui.tree.view;

import com.peldato.resource.ResourcePool;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class GuiTreeCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * ResourcePool instance that is used to load the icons
	 */
	protected static final ResourcePool resPool = ResourcePool.getInstance();

	/**
	 * GuiTreeFactory used to determine the config of the renderer.
	 * It provides the specific GuiTreeNodeDefinition for a value class.
	 */
	GuiTreeFactory factory;
	
	/**
	 * Create a GuiTreeCellRenderer that takes its node definitions from the given factory.
	 *  
	 * @param factory
	 */
	public GuiTreeCellRenderer(GuiTreeFactory factory) {
		super();
		this.factory = factory;
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		// The superclass call must come first: it sets text, colours and the default icon, which
		// the setText and setIcon below then override.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Only GuiTreeNode values get a definition-based text and icon; other values keep what the
		// superclass call set. A null value fails on getClass, so the tree must never pass null
		// here.
		if (GuiTreeNode.class.isAssignableFrom(value.getClass())) {
			GuiTreeNode<?> node = (GuiTreeNode<?>) value;
			@SuppressWarnings("unchecked")
			Function<Object, String> toStringFunction = (Function<Object, String>) getToStringFunction(node.getValue());
			setText(toStringFunction.apply(node.getValue()));
			// A null icon is applied too, so a node whose definition yields no resource id is
			// drawn without an icon.
			setIcon(getIconForValueClass(node.getValue()));
		} 
		return this;
	}
			
    private Icon getIconForValueClass(Object value) {
    	Integer resource = getIconResourceIdForValueClass(value);
    	if (resource == null) {
    		return null;
    	} else {
    		return resPool.getImageIcon(resource);
    	}    	
    }

	private Integer getIconResourceIdForValueClass(Object value) {
		return getTreeNodeDefinition(value).getIconResourceId(value);
	}

	/**
	 * Get the specific toString function in order to generate a TreeNodes string representation.
	 * 
	 * @param value
	 * @return
	 */
	public Function<?,String> getToStringFunction(Object value) {
		return getTreeNodeDefinition(value).getToStringFunction();
	}
	
	private <Value> GuiTreeNodeDefinition<Value> getTreeNodeDefinition(Value value) {
		@SuppressWarnings("unchecked")
		Class<Value> valueClass = (Class<Value>) value.getClass();
		GuiTreeNodeDefinition<Value> definition = factory.getTreeNodeDefinition(valueClass);
		// Only a missing definition is replaced by a fresh default one; a registered definition
		// that yields no icon keeps its toString function and its node is drawn without an icon.
		if (definition == null) {
			definition = GuiTreeNodeDefinition.getDefaultDefinition(valueClass);
		}
		return definition;
	}

	/**
	 * Error class to throw if no Icon could be found for the given value.
	 */
	class NoIconForClassException extends RuntimeException {

		private static final long serialVersionUID = 6601602938595024513L;
		
	    public NoIconForClassException(String message) {
	        super(message);
	    }
	}
}
