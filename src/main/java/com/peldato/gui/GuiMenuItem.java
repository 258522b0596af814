/*
 * A menu item that keeps its label in a ResourceString and routes every click through a GuiAction
 * to doAction, which is empty here and meant to be overridden. The resource-id and label
 * constructors build a GuiActionId and wrap it in an anonymous action that calls back into this
 * item's doAction. The GuiAction constructor uses the given action unchanged. setText(String),
 * setText(ResourceString) and setResource all replace the resource and push its current string
 * into the Swing label.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionHandler;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.feature.IconEnabled;
import com.peldato.gui.feature.ResourceEnabled;
import com.peldato.resource.ResourceIcon;
import com.peldato.resource.ResourceString;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class GuiMenuItem extends JMenuItem implements GuiActionHandler, ResourceEnabled<GuiMenuItem>, IconEnabled<GuiMenuItem> {

    /**
     * Field initializers run only after the JMenuItem constructor returns, so getText reports ""
     * for any call made during superclass construction.
     */
    ResourceString resource = new ResourceString();

    private GuiMenuItem() {
        super();
    }

    public GuiMenuItem(final GuiAction action) {
        setAction(action);
        setText(action.getActionId().getResource());
        setAccelerator(action.getActionId());
    }

    public GuiMenuItem(final int resourceId) {
        this(resourceId, 0);
    }

    public GuiMenuItem(final int resourceId, final int iconId) {
        this(new GuiActionId(resourceId, iconId));
    }

    /**
     * The item is first built with resource id 0, then its resource is replaced by one created
     * from the literal label.
     */
    public GuiMenuItem(final String label) {
        this(0, 0);
        setText(label);
    }

    private GuiMenuItem(final GuiActionId actionId) {
        setAction(new GuiAction(actionId) {

            @Override
            public void doAction() {
                GuiMenuItem.this.doAction();
            }
        });

        setText(actionId.getResource());
        setAccelerator(actionId);
    }

    @Override
    public void doAction() {
    }

    @Override
    public void paint(Graphics g) {
        if (!getText().equals(resource.toString())) {
            setText(resource);
        }

        super.paint(g);
    }

    protected void setAccelerator(GuiActionId actionId) {
        KeyStroke[] keyStrokes = actionId.getKeyStrokes();

        // Only the first keystroke becomes the accelerator; an empty array leaves the accelerator
        // unchanged.
        if (keyStrokes.length > 0) {
            setAccelerator(keyStrokes[0]);
        }
    }

    @Override
    public String getText() {
        return resource == null ? "" : resource.toString();
    }

    @Override
    public void setText(final String text) {
        resource = new ResourceString(text);
        super.setText(resource.toString());
    }

    public void setText(ResourceString resource) {
        setResource(resource);
    }

    @Override
    public GuiMenuItem setResource(ResourceString newResource) {
        resource = newResource;
        super.setText(resource.toString());
        return this;
    }

    @Override
    public GuiMenuItem setIcon(ResourceIcon resourceIcon) {
        super.setIcon(resourceIcon);

        return this;
    }

    @Override
    public String toString() {
        return getText();
    }

    /**
     * Children are taken from getComponents and each one is cast to GuiMenuItem before reloading.
     */
    public void reloadResource() {
        resource.reload();
        
        //strings für Menupunkte
		for (Component comp : this.getComponents()) {
			((GuiMenuItem) comp).reloadResource();
		}
    }
}
