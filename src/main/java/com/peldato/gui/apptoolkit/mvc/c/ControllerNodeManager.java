package com.peldato.gui.apptoolkit.mvc.c;

/**
 * Entry point to the controller tree, by root or by lookup.
 */
public interface ControllerNodeManager {

  ControllerNode getRoot();

  /**
   *  Returns controllers which match given ref.
   */
  ControllerNode[] getControllers(Object ref);

}
