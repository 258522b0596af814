/*
 * Declares a source where CellListener objects register and unregister for cell events.
 */
package com.peldato.gui.apptoolkit.mvc.c;

import com.peldato.gui.apptoolkit.mvc.event.CellListener;

public interface CellEventTrigger {

  void addCellListener(CellListener l);
  void removeCellListener(CellListener l);

}
