package com.peldato.gui.tree.view;

import com.peldato.gui.event.GuiActionId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * This class defines how nodes of a certain class behave.
 * 
 * It contains information about how to convert items to the string representation for a node,
 * whether certain nodes are allowed to have children
 */
public class GuiTreeNodeDefinition<Value> {

	/**
	 * The value type whose nodes are described by this definition.
	 */
	private Class<Value> valueClass;
		
	/**
	 * Conversion function to produce a nodes string representation.
	 * 
	 * Default is toString()
	 */
	private Function<Value, String> toStringFunction = (value) -> value.toString();

	/**
	 * Tell whether this node is selectable in a treeView.
	 * 
	 * Default is true.
	 * Can explicitely set to false, e.g. in order to deactivate all nodes of a certain type.
	 */
	private boolean selectable = true;

	/**
	 * State whether a node of the given value-type is allowed to have children.
	 *  
	 * Default is true.
	 */
	private boolean allowedToHaveChildren = true;
	
	/**
	 * List of child types that can be added below a certain node
	 */
	private List<Class<?>> creatableChildTypes = new ArrayList<Class<?>>();

	/**
	 * List of default menu items for the context menu of a node of a certain type.
	 */
	private List<GuiActionId> defaultContextMenuActionIds = new ArrayList<>();

	/**
	 * List of resourceIds for the creatable children types.
	 */
	private Map<Class<?>, Integer> creatableChildTypesResourceIds = new HashMap<>();
	
	/**
	 * List of guiActionIds for the specific actions that are required for the class
	 */
	private List<GuiActionId> specialContextMenuActionIds = new ArrayList<>();
	
	/**
	 * Resource Id of the icon for this node if no guard is applied. 
	 * This attribute is null until it is set.
	 */
	private Integer iconResourceId = null;

	/**
	 * The methods of this attribute return whether a certain value has to be displayed with a special icon.
	 * 
	 * The system iterates over this attribute and uses the iconResourceIds array in order to get the appropriate iconResourceId.
	 */
	private List<Function<Value, Boolean>> iconResourceIdFunctions = new ArrayList<>();

	/**
	 * The i-th function in iconResourceIdFunctions has to return the i-th value of this array as id of the resource for that node.
	 */
	private List<Integer> iconResourceIds = new ArrayList<>();

	/**
	 * Get the iconResourceId associated with this class if there is such a resource specified. 
	 * 
	 * First check whether a guard is satisfied and return the associated icon if so.
	 * Else return the default-icon attribute of this class.
	 * 
	 * @param value
	 * @return
	 */
	public Integer getIconResourceId(Value value) {
		// Guards are tried in the order they were added; the first returning true wins. A guard
		// must not return null, because unboxing it throws NullPointerException.
		for (Function<Value, Boolean> function : iconResourceIdFunctions) {
			if (function.apply(value)) {
				// Guards and ids are parallel lists. Example: guards [g1, g2] with ids [10, 20]; a
				// value failing g1 and passing g2 gets 20. indexOf finds the first occurrence, so
				// a guard added twice always yields its first id.
				return iconResourceIds.get(iconResourceIdFunctions.indexOf(function));
			}
		}
		// Null when no guard matches and no default id was set; the renderer then draws the node
		// without an icon.
		return this.iconResourceId;
	}
	
	/**
	 * Set a default iconResourceId without guard.
	 * 
	 * @param iconResourceId
	 * @return
	 */
	public GuiTreeNodeDefinition<Value> setIconResourceId(int iconResourceId) {
		this.iconResourceId = iconResourceId;
		return this;
	}
	
	/**
	 * Add an iconResourceId with a guard.
	 * 
	 * The method checks whether the guard is fulfilled and uses the icon only in this case.
	 * If there exist multiple guards for icons are fulfilled, always the icon that is added first is used.
	 * Therefore the table that is created by the order over all added icons to resources can be interpreted as a priority of the icons.
	 * 
	 * @param resourceId
	 * @param guard function that takes the value of the node and returns whether a the icon should be used for this value or not.
	 * @return
	 */
	public GuiTreeNodeDefinition<Value> setIconResourceId(int resourceId, Function<Value, Boolean> guard) {
		// Guard and id are appended together, so index i of both lists belongs to the same pair
		// and earlier pairs take priority.
		this.iconResourceIdFunctions.add(guard);
		this.iconResourceIds.add(resourceId);
		return this;
	}
	
	/**
	 * Create a new tree definition for values of the given value-class.
	 * 
	 * @param valueClass
	 */
	public GuiTreeNodeDefinition(Class<Value> valueClass) {
		super();
		// All other settings start at their defaults: toString text, selectable, children allowed,
		// no icon.
		this.valueClass = valueClass;
	}

	/**
	 * Get the value valueClass of elements to that this Definition refers to.
	 */
	public Class<Value> getValueClass() {
		return valueClass;
	}
	
	public Function<?, String> getToStringFunction() {
		// The wildcard type drops Value, so callers must cast before applying the function.
		return toStringFunction;
	}

	/**
	 * The Nodes String representation will be calculated by using this function.
	 * 
	 * @param toStringFunction
	 * @return
	 */
	public GuiTreeNodeDefinition<Value> setToStringFunction(Function<Value, String> toStringFunction) {
		this.toStringFunction = toStringFunction;
		return this;
	}

    /**
     * Get whether this node is selectable in a treeView.
     */
	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * Set whether this node and all nodes of the valueClass of this node is selectable or not.
	 * 
	 * @param selectable
	 * @return
	 */
	public GuiTreeNodeDefinition<Value> setSelectable(boolean selectable) {
		this.selectable = selectable;
		return this;
	}

	/**
	 * True if a node of this type is allowed to have children.
	 *  
	 * @return
	 */
	public boolean isAllowedToHaveChildren() {
		return allowedToHaveChildren;
	}

	/**
	 * Set whether a node of the given type can have children or whether it is a leaf.
	 * 
	 * @param allowedToHaveChildren
	 */
	public GuiTreeNodeDefinition<Value> setAllowedToHaveChildren(boolean allowedToHaveChildren) {
		this.allowedToHaveChildren = allowedToHaveChildren;
		return this;
	}

	/**
	 * The given type is added to the list of item types that are allowed to be added as child to a node.
	 * Types might occur multiple times in the list. 
	 * @param type
	 */
	public GuiTreeNodeDefinition<Value> addCreatableChildType(Class<?> type, int menuItemResourceId) {
		// The type is appended on every call and duplicates are kept, while the id map keeps only
		// the last id per type. Example: Foo with 5, then Foo with 7, gives [Foo, Foo] and id 7.
		creatableChildTypes.add(type);
		creatableChildTypesResourceIds.put(type, menuItemResourceId);
		return this;
	}

	/**
	 * Get the list of item types that are allowed to be added as children to a node.
	 * The list might contain duplications as those types might be added multiple times.
	 * 
	 * @return
	 */
	public List<Class<?>> getCreatableChildTypes() {
		// Returns the live list; changes to it alter this definition.
		return creatableChildTypes;
	}

	/**
	 * get resourceId for the given class if it was set.
	 * 
	 * @param clazz
	 * @return
	 */
	public Integer getCreatableChildTypeResourceId(Class<?> clazz) {
		// Null if the type was never added.
		return creatableChildTypesResourceIds.get(clazz);
	}
	/**
	 * True if the given class is a creatable child of this class.
	 * 
	 * @param childType
	 * @return
	 */
	public boolean isChildOfTypeCreatable(Class<?> childType) {
		// Matches exact classes only; a subclass of an added type is not creatable.
		return creatableChildTypes.contains(childType);
	}
	
	/**
	 * Get the default menu items for the context menu of such nodes.
	 */
	public List<GuiActionId> getDefaultContextMenuActionIds() {
		return defaultContextMenuActionIds;
	}

	/**
	 * Set the default menu items for the context menu of such nodes.
	 * This should contain all GuiActionIds of actions that are possible for all nodes of this type.
	 * 
	 * @param contextMenuActionIds
	 * @return
	 */
	public GuiTreeNodeDefinition<Value> setDefaultContextMenuActionIds(List<GuiActionId> contextMenuActionIds) {
		// Stores the given list itself, so later changes to it show up here.
		this.defaultContextMenuActionIds = contextMenuActionIds;
		return this;
	}

	/**
	 * Set the default ActionIds for the context menu for the given ActionIds.
	 * This is a convenience method to avoid that each time a list has to be created explicitly.
	 * 
	 * @param contextMenuActionIds
	 * @return
	 */
	public GuiTreeNodeDefinition<Value> setDefaultContextMenuActionIds(GuiActionId... contextMenuActionIds) {
		// Arrays.asList is fixed-size and backed by the varargs array; adding to or removing from
		// the returned list throws UnsupportedOperationException.
		this.defaultContextMenuActionIds = Arrays.asList(contextMenuActionIds);
		return this;
	}

	public List<GuiActionId> getSpecialContextMenuActionIds() {
		return specialContextMenuActionIds;
	}

	/**
	 * Set the special menu items for the context menu of such nodes.
	 * This should contain all GuiActionIds of actions that are possible for some but not all nodes of this type.

	 * @param specialContextMenuActionIds
	 * @return
	 */
	public GuiTreeNodeDefinition<Value> setSpecialContextMenuActionIds(List<GuiActionId> specialContextMenuActionIds) {
		this.specialContextMenuActionIds = specialContextMenuActionIds;
		return this;
	}

	/**
	 * Set the special ActionIds for the context menu for the given ActionIds.
	 * This is a convenience method to avoid that each time a list has to be created explicitly.
	 * 
	 * @param specialContextMenuActionIds
	 * @return
	 */
	public GuiTreeNodeDefinition<Value> setSpecialContextMenuActionIds(GuiActionId... specialContextMenuActionIds) {
		// Fixed-size list, as for the default action ids.
		this.specialContextMenuActionIds = Arrays.asList(specialContextMenuActionIds);
		return this;
	}


	/**
	 * Get a definition that is suited for item of every kind.
	 * 
	 * @return
	 */
	public static GuiTreeNodeDefinition<?> getDefaultDefinition() {
		// A new instance on every call, so changes to it affect no other definition.
		return new GuiTreeNodeDefinition<Object>(Object.class);
	}

	/**
	 * Create the default definition for a specific type.
	 * 
	 * The default definition for a specific type is the one created by the constructor of GuiTreeNodeDefinition.
	 *  
	 * @param clazz
	 * @return
	 */
	public static <Value> GuiTreeNodeDefinition<Value> getDefaultDefinition(Class<Value> clazz) {
		// A new instance on every call, with no icon and toString text; this is what the renderer
		// and factory fall back to.
		return new GuiTreeNodeDefinition<Value>(clazz);
	}
	
	
}
