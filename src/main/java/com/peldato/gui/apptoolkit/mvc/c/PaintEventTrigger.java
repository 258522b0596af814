/*
 * Declares a source where PaintListener objects register and unregister for painting
 * notifications.
 */
package com.peldato.gui.apptoolkit.mvc.c;

import com.peldato.gui.apptoolkit.mvc.event.PaintListener;

public interface PaintEventTrigger {

  void addPaintListener(PaintListener l);
  void removePaintListener(PaintListener l);

}
