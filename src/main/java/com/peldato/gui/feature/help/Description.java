package com.peldato.gui.feature.help;

import javax.swing.Icon;

public interface Description {

	/**
	 * Identifies the help entry, so its type is left open as Object.
	 */
	public Object getHelpID();

	/**
	 * returns an Icon, shown at the border of the help.
	 */
	public Icon getImageIcon();
	
	public String getTooltip();
}
