package com.peldato.gui.layout;

import java.awt.Component;
import java.util.Enumeration;

/**
 * Panel using a card layout with built-in component caching.
 * 
 */
public class GuiCardPanel extends GuiPanel {
	
	/**
	 * Field initializers run after the super constructor, so getLayout() already returns the
	 * GuiCardLayout passed to it.
	 */
	private GuiCardLayout layout = (GuiCardLayout) getLayout();

	/**
	 * Constructor.
	 */
	public GuiCardPanel() {
		super(new GuiCardLayout());
	}

	/**
	 * Displays the component with the given name.
	 * 
	 * @param cardName
	 *        The name of the card.
	 */
	public void show(String cardName) {
		layout.show(this, cardName);
	}

	/**
	 * Displays the component directly.
	 * 
	 * @param component
	 *        The component to display.
	 */
	public void show(Component component) {
		// The component must have been added to this panel, because it is looked up by its card
		// name.
		layout.show(this, component);
	}

	/**
	 * Gets the GuiCardPanel's activeName property.
	 * 
	 * @return String The active card's name.
	 */
	public String getActiveName() {
		return layout.getActiveName();
	}

	/**
	 * Gets the GuiCardPanel's activeComponent property.
	 * 
	 * @return Component The active card's component.
	 */
	public Component getActive() {
		return layout.getActive();
	}

	/**
	 * Gets an enumeration of card names.
	 * 
	 * @return Enumeration The card names.
	 */
	public Enumeration<String> getCardNames() {
		return layout.getCardNames();
	}

	/**
	 * Gets the component associated with the given name.
	 * 
	 * @param cardName
	 *        The name of the card whose cached component is to be obtained.
	 * @return Component The component associated with the named card. If no
	 *         such component exists, <b>null</b> is returned.
	 */
	public Component getComponent(String cardName) {
		// Returns null for an unknown name.
		return layout.getComponent(cardName);
	}
}
