/*
 * Contract for a cell marker that supplies an icon, a printable text and a handler for double
 * clicks.
 */
package com.peldato.gui.table;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public interface GuiCellMarker {

	public ImageIcon getImageIcon();
	public String getPrintOutput();
	public void  onDoubleClick(MouseEvent  e);

	public interface ImageResource {

		public static final int InfoEnabled = 66451;
		public static final int InfoDisabled = 66452;
	}
}
