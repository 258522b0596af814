package com.peldato.gui.feature;

import com.peldato.gui.layout.GuiPopupMenu;

/**
 * createPopupMenu builds the items once. updatePopupMenu adjusts them each time before the menu
 * appears.
 */
public interface PopupMenuEnabled extends Feature 
{
	/**
	 * @return Returns the actual PopupMenu
	 */
	public GuiPopupMenu getPopupMenu();
	
	/**
	 * Initally creates the MenuItems of the menu
	 * @param menu The Menu that should be initially configurated
	 */
	public void createPopupMenu(GuiPopupMenu menu);
	
	/**
	 * Should be called before showing the menu
	 * @param menu The Menu that should be ready to show
	 */
	public void updatePopupMenu(GuiPopupMenu menu);
	
}
