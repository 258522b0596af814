package com.peldato.gui.apptoolkit.mvc.c;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *  Manager which organizes all controllers of an application (controller).
 *  Communication between controllers will be managed by requests, but one view
 *  can consist of several controller to organize different aspects of your
 *  view. You can get instances of a special controller or all controllers of
 *  your application via this ControllerManager.
 */
public class DefaultControllerManager implements ControllerNodeManager {

  protected ControllerNode root = null;

  public DefaultControllerManager() {
  }

  /**
   *  Sets given ControllerNode as root node of manager.
   */
  protected void setRoot(ControllerNode root) {
    this.root = root;
  }

  public ControllerNode getRoot() {
    return this.root;
  }

  /**
   *  Returns controllers which match to given ref.
   *  Current implementation supports only search by class.
   */
  public ControllerNode[] getControllers(Object ref) {
    // Any ref that is not a Class yields an empty array, never null.
    if(ref instanceof Class) {
      return getControllers(this.root, (Class)ref);
    }
    return new ControllerNode[0];
  }

  /**
   *  Returns all controllers inside given root which are of given type.
   */
  protected ControllerNode[] getControllers(ControllerNode root, Class type) {
    ArrayList<ControllerNode> list = new ArrayList<ControllerNode>();
    if(root != null) {
      // Exact runtime class match only, so subclasses of the given type are not returned.
      if(root.getClass() == type) list.add(root);
      // Depth-first walk: a node always precedes its descendants in the result.
      for(int i = 0, len =  root.getSubControllerCount(); i < len; i++) {
        ControllerNode[] nodes = getControllers(root.getSubController(i), type);
        list.addAll(Arrays.asList(nodes));
      }
    }

    return list.toArray(new ControllerNode[list.size()]);
  }

}
