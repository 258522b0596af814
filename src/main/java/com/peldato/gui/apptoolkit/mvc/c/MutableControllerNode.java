/*
 * Lets a controller tree be rebuilt by setting a node's parent and adding or removing children.
 */
package com.peldato.gui.apptoolkit.mvc.c;

public interface MutableControllerNode extends ControllerNode {

  void setSuperController(MutableControllerNode scn);
  void addSubController(MutableControllerNode scn);
  void removeSubController(MutableControllerNode scn);

}
