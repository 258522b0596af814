package com.peldato.gui.apptoolkit.mvc.event;

import java.util.EventListener;

/**
 *  Receives notification of a triggered cell.
 */
public interface CellListener extends EventListener {
	/**
	 *  Invoked by a triggered cell.
	 */
	void cellTriggered(CellEvent ce);
}
