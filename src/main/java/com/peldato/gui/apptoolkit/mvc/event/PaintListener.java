package com.peldato.gui.apptoolkit.mvc.event;

import java.util.EventListener;

/**
 *  Receives notification of a painted view.
 *
 *  @see PaintEvent
 *  @see com.peldato.gui.apptoolkit.mvc.c.PaintEventTrigger
 */
public interface PaintListener extends EventListener {
	/**
	 *  Invoked by a painted view.
	 */
	void viewPainted(PaintEvent pe);
}
