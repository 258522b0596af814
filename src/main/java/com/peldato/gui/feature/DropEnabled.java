package com.peldato.gui.feature;

import com.peldato.gui.GuiComponent;

/**
 * Does not extend Feature. canImportData is only a preview check, while importData performs the
 * transfer.
 */
public interface DropEnabled {


	/**
	 * May be called to test whether the data transfer should be cancelled before entry of the mouse into this component's drop site
	 * @param component the component holding the drop site property
	 * @param impData the droped data
	 */
	public boolean canImportData(GuiComponent component, Object impData);
	
	/**
	 * Called when a valid object is dropped over a drop site.
	 */
	public boolean importData(GuiComponent component, Object impData);

}
