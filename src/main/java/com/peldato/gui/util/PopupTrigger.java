/*
 * Attaches one mouse listener to a component and to every descendant present when the trigger is
 * built, so that a right click anywhere in that tree asks the PopupManager to show a popup.
 * Classes in the shared deactivated list, split pane dividers and CloseButton instances get no
 * listener, but their children are still visited. deactivate walks the same tree and removes the
 * listener.
 */
package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.plaf.basic.BasicSplitPaneDivider;

public class PopupTrigger implements MouseListener
{
	/**
	 * Shared by every trigger, and it only affects trees installed after a class is added.
	 */
	protected static Vector deactivatedClasses =
		new Vector();

	protected Component rootComponent = null;
	protected PopupManager popupManager = null;	
	
	public PopupTrigger(Component rootComponent, PopupManager popupManager)
	{
		this.rootComponent = rootComponent;
		this.popupManager = popupManager;
		this.rootComponent.validate();
		installPopupTrigger(rootComponent);
	}

	/**
	 * Removing the class before adding it keeps each class in the list at most once. A name that
	 * cannot be loaded is ignored without any error.
	 */
	public static void addDeactivatedClass(String className)
	{
		try
		{
			Class deactivatedClass = Class.forName(className);
			deactivatedClasses.removeElement(deactivatedClass);
			deactivatedClasses.addElement(deactivatedClass);
		}
		catch (Exception e)
		{
		}
	}

	public Component getRootComponent()
	{
		return rootComponent;
	}

	public PopupManager getPopupManager()
	{
		return popupManager;
	}

	private boolean isActiveComponent(Component component)
	{
		Enumeration classList = deactivatedClasses.elements();
		if (component instanceof BasicSplitPaneDivider)
		{
			return false;
		}
		if (component instanceof CloseButton)
		{
			return false;
		}		
		while (classList.hasMoreElements())
		{
			Class deactivatedClass = (Class)classList.nextElement();
			// isAssignableFrom tests the component's runtime class, so a listed superclass or
			// interface also excludes every subclass.
			if (deactivatedClass.isAssignableFrom(component.getClass()))
			{
				return false;
			}
		}
		return true;
	}

	public void deactivate()
	{
		rootComponent.validate();
		removePopupTrigger(rootComponent);
	}

	protected void installPopupTrigger(Component rootComponent)
	{
		if (isActiveComponent(rootComponent))
		{
			rootComponent.addMouseListener(this);
		}		
		if (!(rootComponent instanceof Container))
		{
			return;
		}
		Container container = (Container)rootComponent;
		Component[] components = container.getComponents();
		int componentCount = components.length;
		for (int comp = 0; comp < componentCount; comp++)
		{
			installPopupTrigger(components[comp]);
		}
	}

	/**
	 * Removes the listener from every component, including ones skipped on install. In AWT,
	 * removing a listener that was never added has no effect.
	 */
	protected void removePopupTrigger(Component rootComponent)
	{
		rootComponent.removeMouseListener(this);
		if (!(rootComponent instanceof Container))
		{
			return;
		}
		Container container = (Container)rootComponent;
		Component[] components = container.getComponents();
		int componentCount = components.length;
		for (int comp = 0; comp < componentCount; comp++)
		{
			removePopupTrigger(components[comp]);
		}
	}
	
	public void mouseClicked(MouseEvent e)
	{
		// The modifiers must equal BUTTON3_MASK exactly, so only a plain right click fires. A
		// right click with Shift or Ctrl held carries extra bits and is ignored.
		if ((e.getModifiers() == InputEvent.BUTTON3_MASK) &&
			(popupManager != null))
		{
			popupManager.showPopup(this, e);
		}
	}
	public void mousePressed(MouseEvent e)
	{
	}
	public void mouseReleased(MouseEvent e)
	{
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	}
}
