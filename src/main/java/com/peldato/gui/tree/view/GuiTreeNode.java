package com.peldato.gui.tree.view;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.event.GuiActionId;
import com.peldato.util.logging.LogHandler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node that holds a typed value as its user object.
 */
public class GuiTreeNode<Value> extends DefaultMutableTreeNode {

	public static final long serialVersionUID = -3736060476651353374L;
	
	/**
	 * Default action ids for the context menu of a node.
	 */
	public interface DefaultContextMenuActionId {
		public static GuiActionId View = new GuiActionId(57911);
		public static GuiActionId Edit = new GuiActionId(80773);
		public static GuiActionId Delete = GuiComponent.DELETE_ACTION;
		public static GuiActionId Expand = new GuiActionId(98227);
		public static GuiActionId Collapse = new GuiActionId(98228);
		public static GuiActionId ExpandAll = new GuiActionId(98230, 73039).addKeyStroke(0, 106);
		public static GuiActionId CollapseAll = new GuiActionId(98229, 73040).addKeyStroke(0, 111);
	}

	private Map<GuiActionId, Integer> newChildActionIds = new HashMap<>();
	
	public GuiTreeNode<Value> addNewChildActionId(GuiActionId actionId, int menuItemResourceId) {
		newChildActionIds.put(actionId, menuItemResourceId);
		return this;
		
	}

    public GuiTreeNode() {
        this(null);
    }

    public GuiTreeNode(final Value value) {
        this(value, true);
    }

    public GuiTreeNode(final Value value, final boolean allowsChildren) {
		super(value, allowsChildren);
	}
    
    public List<GuiTreeNode<?>> getChildren() {
        List<GuiTreeNode<?>> childrenResult = new ArrayList<>();
        // Every child must be a GuiTreeNode; any other child makes the cast below throw
        // ClassCastException.
        Enumeration<?> childrenEnumartion = children();
        while (childrenEnumartion.hasMoreElements()) {
            childrenResult.add((GuiTreeNode<?>) childrenEnumartion.nextElement());
        }
        return childrenResult;
    }

	/**
	 * Remove all children, then add the new children.
	 * 
	 * @param newChildren
	 * @return
	 */
	public GuiTreeNode<Value> setChildren(final List<GuiTreeNode<?>> newChildren) {
		// Clearing first leaves the children as exactly newChildren, in list order. add removes
		// each child from its previous parent and throws IllegalStateException if this node does
		// not allow children.
		removeAllChildren();
		for (GuiTreeNode<?> child : newChildren) {
			add(child);
		}
		return this;
	}

	/**
	 * Remove all children, then add new nodes for the given values as children.
	 * 
	 * @param newChildValues
	 * @return
	 */
	public GuiTreeNode<Value> setChildValues(final List<?> newChildValues) {
		// The new nodes hold each value and allow children; no factory definition is applied.
		setChildren(createNodeList(newChildValues));
		return this;
	}

	/**
	 * Get the value that has been set as userObject for this node
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Value getValue() {
		try {
			// super is used because this class's getUserObject always throws.
			return (Value) super.getUserObject();
		} catch (final Throwable t) {
			final String errorMessage = "Cast of " + super.getUserObject().getClass().getName() + " to the class of the TreeNodes value failed.";
			LogHandler.error(errorMessage);
			throw new ClassCastException(errorMessage);
		}
	}
	
	public void setValue(final Value value) {
		// super is used because this class's setUserObject always throws.
		super.setUserObject(value);
	}

	/**
	 * Get the class of the value, or null if the node has no value.
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Class<Value> getValueClass() {
		if (getValue() == null) {
			return null;
		} else {
			return (Class<Value>) getValue().getClass();
		}
	}

	/**
	 * Get the parent element as GuiTreeNode.
	 * 
	 * Overridden so the client needs no casting for that.
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public GuiTreeNode<Value> getParent() {
		// The root returns null. A parent that is not a GuiTreeNode makes this cast throw
		// ClassCastException.
		return (GuiTreeNode<Value>) super.getParent();
	}
	
	/** Deprecated.
	 *  
	 *  Do not access the user object but the value of the GuiTreeNode itself.
	 */
	@Override
	@Deprecated
	public Object getUserObject() {
		LogHandler.error("MesTreeNode.getUserObject: Illegal use of deprecated method");
		throw new UnsupportedOperationException();
	}

	/** Deprecated.
	 * 
	 * The GuiTreeNode holds a value-object as UserObject property.
	 * Therefore the setUserObject method must not be used; it always throws.
	 * 
	 *  Do not access the user object but the value of the GuiTreeNode itself.
	 */
	@Override
	@Deprecated
	public void setUserObject(final Object o) {
		LogHandler.error("MesTreeNode.setUserObject: Illegal use of deprecated method");
		throw new UnsupportedOperationException();
	}

    @Override
    public String toString() {
        // Requires a non-null value; a node created without one fails here.
        return getValue().toString();
    }
    
    /**
     * Move all children from this node to the given node.
     * 
     * @param node
     * @return
     */
    public GuiTreeNode<Value> moveChildrenTo(final GuiTreeNode<?> node) {
    	// Iterates the snapshot list from getChildren, because each add detaches the child from
    	// this node and would disturb a live enumeration. The target node must allow children.
    	for (final GuiTreeNode<?> child : getChildren()) {
    		node.add(child);
    	}
    	return this;
    }
			
    public static List<GuiTreeNode<?>> createNodeList(final List<?> list) {
        // Each element becomes a node that allows children; a null element gives a node without a
        // value.
        return list.stream()
                .map(i -> new GuiTreeNode<Object>(i))
                .collect(Collectors.toList());
    }
}
