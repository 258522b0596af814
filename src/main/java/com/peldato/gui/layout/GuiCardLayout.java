package com.peldato.gui.layout;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Simple card layout that keeps track of layout components.
 * 
 */
public class GuiCardLayout extends CardLayout implements GuiLayout {
	
	private static long serialVersionUID = 3172245394994761527L;
	
	/**
	 * The two maps hold the same entries in opposite directions, so every add and remove must
	 * update both.
	 */
	Hashtable<String,Component> nameMap = new Hashtable<String,Component>();
	Hashtable<Component,String> compMap = new Hashtable<Component,String>();

	String active = null;

	public GuiCardLayout() {
	}

	/**
	 * Adds an entry to the internal name-component map.
	 * 
	 * @param component
	 *        The component to display.
	 * @param constraints
	 *        Constraints for the component. If <b>null</b>, the string
	 *        representation of the component is used as the layout name.
	 */
	@Override
	public void addLayoutComponent(Component component, Object constraints) {

		// With no constraints, toString() is the card name. Components with equal strings
		// overwrite each other's entry in nameMap.
		String cardName = (constraints == null) ? component.toString() : constraints.toString();

		nameMap.put(cardName, component);
		compMap.put(component, cardName);
		// Only the first card added becomes active, as CardLayout shows that one.
		if (active == null) {
			active = cardName;
		}

		super.addLayoutComponent(component, cardName);
	}

	/**
	 * Adds the named entry to the internal name-component map.
	 * 
	 * @param component
	 *        The component to display.
	 * @param cardName
	 *        The name of the card for the component.
	 */
	@Override
	public void addLayoutComponent(String cardName, Component component) {

		nameMap.put(cardName, component);
		compMap.put(component, cardName);
		if (active == null) {
			active = cardName;
		}

		super.addLayoutComponent(cardName, component);
	}

	/**
	 * Removes a component from the internal name-component map.
	 * 
	 * @param component
	 *        The component to remove.
	 */
	@Override
	public void removeLayoutComponent(Component component) {

		String name = compMap.get(component);

		// If the removed card was active, active is not cleared, so getActive then returns null.
		nameMap.remove(name);
		compMap.remove(component);

		super.removeLayoutComponent(component);
	}

	/**
	 * Displays the component with the given name.
	 * 
	 * @param parent
	 *        The card layout container.
	 * @param cardName
	 *        The name of the component to display.
	 */
	@Override
	public void show(Container parent, String cardName) {

		active = cardName;
		super.show(parent, cardName);
	}

	/**
	 * Displays the given component.
	 * 
	 * @param parent
	 *        The card layout container.
	 * @param component
	 *        The component to display.
	 */
	public void show(Container parent, Component component) {
		// The component is turned into its card name through compMap before showing it.
		show(parent, this.compMap.get(component));
	}

	/**
	 * Returns the currently visible component's name.
	 * 
	 * @return String The active component name.
	 */
	public String getActiveName() {
		return active;
	}

	/**
	 * Returns the currently visible component.
	 * 
	 * @return Component The active component.
	 */
	public Component getActive() {
		return (active == null) ? null : this.nameMap.get(active);
	}

	/**
	 * Returns an enumeration of all card names.
	 * 
	 * @return Enumeration The card names.
	 */
	public Enumeration<String> getCardNames() {
		// Hashtable key order is not the order in which cards were added.
		return nameMap.keys();
	}

	/**
	 * Returns the component associated with the given name if it exists.
	 * 
	 * @param cardName
	 *        The name of the component to obtain.
	 * @return Component The named component or <b>null</b> if no such
	 *         component exists under the given name.
	 */
	public Component getComponent(String cardName) {
		return nameMap.get(cardName);
	}
}
