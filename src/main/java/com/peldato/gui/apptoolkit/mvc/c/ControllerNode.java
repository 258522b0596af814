/*
 * Adds tree navigation to a controller: a parent and indexed children.
 */
package com.peldato.gui.apptoolkit.mvc.c;

public interface ControllerNode extends Controller {

  ControllerNode getSuperController();
  int getSubControllerCount();
  ControllerNode getSubController(int index);

}
