/*
 * A Swing menu whose label is read from a ResourceString on every getText call instead of being
 * stored as fixed text. reloadResource re-reads that resource and then walks the child entries,
 * recursing into nested GuiMenu and GuiMenuItem children, so one call refreshes a whole menu tree.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.resource.ResourceImage;
import com.peldato.resource.ResourceString;

import java.awt.Component;

import javax.swing.JMenu;

public class GuiMenu extends JMenu {

	protected ResourceString resource;                        

	public GuiMenu(String resourceStr) {
		resource = new ResourceString(resourceStr);
	}

	public GuiMenu(final int resourceId) {
		this(resourceId, 0);
	}

	public GuiMenu(final int resourceId, int iconId) {
		if (resource == null) {
			resource = new ResourceString();
		}
		resource.setResourceId(resourceId);

		// An iconId of 0 means no icon, which is what the one-argument constructor passes.
		if (iconId != 0) {
			setIcon(new ResourceImage(iconId).getIcon());
		}
	}
	
	public GuiMenu(final GuiActionId actionId) {
		resource = actionId.getResource();
	}
	
	public GuiMenu(final GuiAction action) {
		this(action.getActionId());
	}
	
	@Override
	public String getText() {
		// Until a constructor body assigns the resource, it is null, and the menu reports an empty
		// label.
		return resource == null ? "" : resource.toString(); 
	}
	
	public void reloadResource() {
		resource.reload();
		//strings für Menupunkte
		
		for (Component comp : this.getMenuComponents()) {
			
			// GuiMenuItem and nested GuiMenu children are reloaded; separators keep
			// their text.
			if (comp instanceof GuiMenuItem) {
				((GuiMenuItem) comp).reloadResource();
			} else if (comp instanceof GuiMenu) {
				((GuiMenu) comp).reloadResource();
			}

		}
	}
}
