/*
 * Table cell marker that holds a throwable, shows its message as the cell text with an icon, and
 * on double click hands the throwable to the exception handler as a client error.
 */
package com.peldato.gui.exception;

import com.peldato.gui.table.GuiCellMarker;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class GuiExceptionCellMarker implements GuiCellMarker, Resources.Images {

	private Throwable throwable;

	public GuiExceptionCellMarker(Throwable aThrowable) {
		super();
		throwable = aThrowable;
	}

	@Override
	public void onDoubleClick(MouseEvent e) {
		if (throwable != null) {
			GuiExceptionHandler.processThrowable(throwable, ExceptionSource.CLIENT);
		}
	}

	@Override
	public ImageIcon getImageIcon() {
		return ResourcePool.getInstance().getImageIcon(76420);
	}

	@Override
	public String getPrintOutput() {
		return this.toString();
	}

	@Override
	public String toString() {
		if (throwable != null && throwable.getMessage() != null) {
			return throwable.getMessage();
		}
		// A single space is returned when there is no throwable or message, and the print output
		// uses the same text.
		return " ";
	}
}
