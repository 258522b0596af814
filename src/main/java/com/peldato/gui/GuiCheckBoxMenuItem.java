/*
 * Checkbox menu item whose label is kept in a ResourceString and whose click runs a GuiAction.
 * Each constructor sets an action, takes the label from the action id's resource, and uses the
 * id's first key stroke as the accelerator. The id-based constructor wraps this item's own
 * doAction in a new GuiAction, so subclasses act on clicks by overriding doAction.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionHandler;
import com.peldato.gui.event.GuiActionId;
import com.peldato.resource.ResourceString;

import java.awt.Graphics;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

public class GuiCheckBoxMenuItem extends JCheckBoxMenuItem implements GuiActionHandler {
	private static final long serialVersionUID = 7249875813764309379L;

	/**
	 * Field initializers run only after the JCheckBoxMenuItem constructor returns, so this is
	 * still null while that constructor runs.
	 */
	ResourceString resource = new ResourceString();
	
	private GuiCheckBoxMenuItem() {
		super();	
	}
	
	public GuiCheckBoxMenuItem(GuiAction action) {
		setAction(action);
		setText(action.getActionId().getResource());
		setAccelerator(action.getActionId());
	}
	
	public GuiCheckBoxMenuItem(int resourceId) {
		this(resourceId, 0);
	}
	
	public GuiCheckBoxMenuItem(int resourceId, int iconId) {
		this(new GuiActionId(resourceId, iconId));
	}
	
	private GuiCheckBoxMenuItem(GuiActionId actionID) {
		super();	
		
		setAction(new GuiAction(actionID) {
			@Override
			public void doAction() {
				GuiCheckBoxMenuItem.this.doAction();
			}
		});
		
		setText(actionID.getResource());
		setAccelerator(actionID);
	}
	
	@Override
	public void paint(Graphics g) {
		if (!getText().equals(resource.toString()))
			setText(resource);
		super.paint(g);
	}
	
	/**
	 * Builds an item with resource id 0 and no icon, then replaces the label with the given
	 * string.
	 */
	public GuiCheckBoxMenuItem(String label) {
		this(0,0);
		setText(label);
	}
	
	protected void setAccelerator(final GuiActionId actionId) {
		KeyStroke[] keyStrokes = actionId.getKeyStrokes();
		// Only the first key stroke is used. With none, the accelerator is left unchanged.
		if (keyStrokes.length>0)
			setAccelerator(keyStrokes[0]);
	}
	
	@Override
	public String getText() {
		// Covers calls made by the superclass constructor before the resource field is assigned.
		if (resource == null)
			return ""; // between super construction and this construction
		return resource.toString();
	}
	@Override
	public void setText(String text) {
		this.resource = new ResourceString(text);
		super.setText(this.resource.toString());
	}
	
	public void setText(ResourceString resource) {
		this.resource = resource;
		super.setText(this.resource.toString());
	}
	
	@Override
	public String toString() {
		return getText();
	}
	
	@Override
	public void doAction() {
	}
}
