package com.peldato.gui.tree.view;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory class to create new GuiTrees with predefined data.
 * 
 * The GuiTreeFactory stores all necessary information to display the items in a GuiTree.
 * TreeNodeDefinitions can be added to the factory.
 * If for some type a TreeNodeDefinition exists, related items in the tree are created as defined in the definition.
 * Otherwise the default definition for the type is used.
 */
public class GuiTreeFactory {

	private Map<Class<?>, GuiTreeNodeDefinition<?>> treeNodeDefinitions;
	private GuiTreeNodeDefinition<?> defaultDefinition;
	
	/**
	 * Create a new tree to that the factories data is applied by default.
	 * 
	 * @return
	 */
	public GuiTree createTree() {
		// The tree receives this factory, so nodes and rendering follow the definitions installed
		// here.
		GuiTree tree = new GuiTree().setFactory(this);
		return tree;
	}
	
	/**
	 * Create a factory without specific definitions and with the default definition for Object.
	 */
	public GuiTreeFactory() {
		treeNodeDefinitions = new HashMap<>();
		defaultDefinition = GuiTreeNodeDefinition.getDefaultDefinition(Object.class);
	}
	
	/**
	 * Get the default definition for a certain value class.
	 * 
	 * This class is intended to describe what nodes of the given type is allowed to do by default.
	 * 
	 * @param valueClass
	 * @return
	 */
	public <Value> GuiTreeNodeDefinition<Value> getDefaultDefinition(Class<Value> valueClass) {
		return GuiTreeNodeDefinition.getDefaultDefinition(valueClass);
	}
	
	/**
	 * Set the default TreeNodeDefinition for the tree. 
	 * 
	 * @param treeNodeDefinition
	 * @return
	 */
	public <Value> GuiTreeFactory setDefaultTreeNodeDefinition(GuiTreeNodeDefinition<Value> treeNodeDefinition) {
		this.defaultDefinition = treeNodeDefinition;
		return this;
	}

    /**
     * Create a new tree node for the given value.
     * If a node definition exists for the class of the value, it is used.
     * If no node definition can be found for this class, the default definitions are used for that class.
     * 
     * @param value
     * @return
     */
	@SuppressWarnings("unchecked")
    public <Value> GuiTreeNode<Value> createNode(final Value value) {
        // Lookup is by exact runtime class; a definition for a superclass does not apply. A null
        // value fails on getClass.
        if (treeNodeDefinitions.containsKey(value.getClass())) {
            GuiTreeNodeDefinition<Value> definition = (GuiTreeNodeDefinition<Value>) treeNodeDefinitions.get(value.getClass());
            // Only allowedToHaveChildren is taken from the definition here; icons and text are
            // read later by the renderer.
            return new GuiTreeNode<Value>(value, definition.isAllowedToHaveChildren());
        } else {
        	// The fallback is the default definition installed in this factory.
        	return new GuiTreeNode<Value>(value, defaultDefinition.isAllowedToHaveChildren());
        }
    }

    /**
	 * Add a new TreeNodeDefinition.
	 * 
	 * A definition replaces any definition added before for the same value class.
	 * 
	 * @param treeNodeDefinition
	 * @return
	 */
	public <Value> GuiTreeFactory addTreeNodeDefinition(final GuiTreeNodeDefinition<Value> treeNodeDefinition) {
		// Keyed by the definition's own value class, so a later definition for the same class
		// replaces the earlier one.
		treeNodeDefinitions.put(treeNodeDefinition.getValueClass(), treeNodeDefinition);
		return this;
	}

	/**
	 * Get tree node definition for the given class if existent.
	 * 
	 * @param valueClass
	 * @return
	 */
	@SuppressWarnings({ "unchecked" })
	public <Value> GuiTreeNodeDefinition<Value> getTreeNodeDefinition(Class<Value> valueClass) {
		try {
			// Returns null when no definition is registered for exactly this class.
			return (GuiTreeNodeDefinition<Value>) treeNodeDefinitions.get(valueClass);
		} catch (Throwable ex) {
			return null;
		}
	}
		
	/**
	 * True if a specific definition is installed for the given class
	 * 
	 * @param valueClass
	 * @return
	 */
	public <Value> boolean hasTreeNodeDefinition(Class<Value> valueClass) {
		return treeNodeDefinitions.containsKey(valueClass);
	}
	
	/**
	 * Create a new CellRenderer.
	 * The renderer uses the information installed in this factory in order to display the elements.
	 * 
	 * @return
	 */
	public GuiTreeCellRenderer createCellRenderer() {
		return new GuiTreeCellRenderer(this);
	}
	
}
