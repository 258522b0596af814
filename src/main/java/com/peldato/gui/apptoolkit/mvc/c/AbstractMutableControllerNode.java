package com.peldato.gui.apptoolkit.mvc.c;

import com.peldato.gui.apptoolkit.mvc.event.RequestEvent;
import com.peldato.gui.apptoolkit.mvc.event.RequestObserver;
import com.peldato.gui.apptoolkit.mvc.m.Model;
import com.peldato.gui.apptoolkit.mvc.v.View;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.Vector;

/**
 *  Default implementation of an MVC-Controller node. AbstractMutableControllerNode
 *  implements the methods and tasks which are equal for all controller nodes.
 *
 *  Feel free to use this class or to create your own controller nodes in your
 *  application.
 */
public abstract class AbstractMutableControllerNode implements MutableControllerNode {

  protected MutableControllerNode superController;
  /**
   * Children in insertion order. Adding the same node twice makes it receive every notification
   * twice. Removal drops only the first match.
   */
  protected Vector<ControllerNode> subControllers = new Vector<ControllerNode>();
  protected Model model;
  protected View view;
  protected RequestHandler requestHandler;
  protected RequestEvent request;

  public AbstractMutableControllerNode() {
  }

  public void setSuperController(MutableControllerNode scn) {
    this.superController = scn;
  }
  public void addSubController(MutableControllerNode scn) {
    this.subControllers.add(scn);
  }

  public void removeSubController(MutableControllerNode scn) {
    this.subControllers.remove(scn);
  }

  public ControllerNode getSuperController() {
    return this.superController;
  }

  public int getSubControllerCount() {
    return this.subControllers.size();
  }

  public ControllerNode getSubController(int index) {
    return this.subControllers.get(index);
  }

  public View getView() {
    return this.view;
  }

  public Model getModel() {
    return this.model;
  }

  public RequestHandler getRequestHandler() {
    return this.requestHandler;
  }

  public RequestEvent getRequest() {
    return this.request;
  }

  /**
   *  Forwards 'startRequest' event to root node and to children and views implementing
   *  the RequestObserver interface.
   */
  public void requestStarted(RequestEvent re) {
    if(view instanceof RequestObserver) {
      // State is read before the view runs, so the check below reacts only to a change the view
      // itself made.
      int state = re.getState();
      ((RequestObserver)this.view).requestStarted(re);
      // if the view has already moved the event into this state; do not handle it further
      if(state != RequestEvent.STARTED && re.getState() == RequestEvent.STARTED)
        return;
    }
    // The controller that created the request claims it once, marks it STARTED and restarts the
    // broadcast from the root. When that broadcast reaches it again, re equals this.request, so it
    // takes the else branch and disables its view like every other node.
    if(re.getController() == this && re != this.request) {
      this.request = re;
      re.setState(RequestEvent.STARTED);
      fireRequestStarted(re);
    }
    else {
      if(this.view != null) this.view.setEnabled(false);
      Iterator<ControllerNode> it = this.subControllers.iterator();
      while(it.hasNext()) {
        ControllerNode node = it.next();
        node.requestStarted(re);
      }
    }
  }

  public void requestInterrupted(RequestEvent re, Object obj) {
    if(view instanceof RequestObserver) {
      int state = re.getState();
      ((RequestObserver)this.view).requestInterrupted(re, obj);
      // if the view has already moved the event into this state; do not handle it further
      if(state != RequestEvent.INTERRUPTED && re.getState() == RequestEvent.INTERRUPTED)
        return;
    }
    // Only the node holding the request ends it and rebroadcasts from the root. In that second
    // pass this.request is already null, so every node, including this one, forwards to its
    // children.
    if(this.request == re) {
      this.request = null;
      re.setState(RequestEvent.INTERRUPTED);
      if(this.model != null) {
        try {
          this.model.stopUpdate(this);
        } catch(IllegalAccessException iae) {}
      }
      fireRequestInterrupted(re, obj);
    }
    else {
      Iterator<ControllerNode> it = this.subControllers.iterator();
      while(it.hasNext()) {
        ControllerNode node = it.next();
        node.requestInterrupted(re, obj);
      }
      if(this.view != null) this.view.setEnabled(true);
    }
  }

  public void requestFailed(RequestEvent re, Object obj) {
    if(view instanceof RequestObserver) {
      int state = re.getState();
      ((RequestObserver)this.view).requestFailed(re, obj);
      // if the view has already moved the event into this state; do not handle it further
      if(state != RequestEvent.FAILED && re.getState() == RequestEvent.FAILED)
        return;
    }
    if(this.request == re) {
      this.request = null;
      re.setState(RequestEvent.FAILED);
      // Releases the model claimed by startUpdate in startRequest. A refused release is ignored.
      if(this.model != null) {
        try {
          this.model.stopUpdate(this);
        } catch(IllegalAccessException iae) {}
      }
      fireRequestFailed(re, obj);
    }
    else {
      Iterator<ControllerNode> it = this.subControllers.iterator();
      while(it.hasNext()) {
        ControllerNode node = it.next();
        node.requestFailed(re, obj);
      }
      // Views are re-enabled only during the broadcast pass, after all children have been
      // notified.
      if(this.view != null) this.view.setEnabled(true);
    }
  }

  public void requestCompleted(RequestEvent re) {
    if(view instanceof RequestObserver) {
      int state = re.getState();
      ((RequestObserver)this.view).requestCompleted(re);
      // if the view has already moved the event into this state; do not handle it further
      if(state != RequestEvent.COMPLETED && re.getState() == RequestEvent.COMPLETED)
        return;
    }
    if(this.request == re) {
      // Results are copied while the request is still held and the model is still claimed by this
      // controller.
      updateModel(re);
      this.request = null;
      re.setState(RequestEvent.COMPLETED);
      if(this.model != null) {
        try {
          this.model.stopUpdate(this);
        } catch(IllegalAccessException iae) {}
      }
      fireRequestCompleted(re);
    }
    else {
      Iterator<ControllerNode> it = this.subControllers.iterator();
      while(it.hasNext()) {
        ControllerNode node = it.next();
        node.requestCompleted(re);
      }
      if(this.view != null) this.view.setEnabled(true);
    }
  }

  public void propertyChange(PropertyChangeEvent pce) {
    // Children are notified before this node's own view.
    Iterator<ControllerNode> it = this.subControllers.iterator();
    while(it.hasNext()) {
      ControllerNode scn = it.next();
      scn.propertyChange(pce);
    }
    if(this.view != null) {
      this.view.propertyChange(pce);
    }
  }

  public void actionPerformed(ActionEvent ae) {
    startRequest(ae);
  }

  /**
   *  Sets Model of this controller node.
   */
  public void setModel(Model model) {
    Model oldModel = this.model;
    // The old model is disconnected before the new one is connected, so the view is never attached
    // to both.
    if(this.view != null && oldModel != null) {
      this.view.disconnect(oldModel);
    }

    this.model = model;

    if(this.view != null && this.model != null) this.view.connect(model);
  }

  /**
   *  Sets (registers as ActionListener) View of this controller node.
   */
  public void setView(View view) {
    View oldView = this.view;

    if(oldView != null) {
      // Stops the previous view's actions from reaching this controller.
      oldView.removeActionListener(this);
      if(this.model != null) {
        oldView.disconnect(this.model);
      }
    }

    this.view = view;

    if(this.view != null) {
      this.view.addActionListener(this);
      if(this.model != null) {
        this.view.connect(this.model);
      }
    }
  }

  public void setRequestHandler(RequestHandler handler) {
    this.requestHandler = handler;
  }

  /**
   *  Registers model, creates the request and gives it to request handler.
   *  @see #createRequest(ActionEvent)
   */
  protected void startRequest(ActionEvent ae) {
    // If the model refuses startUpdate, the action is dropped entirely: no request is made and no
    // children are told.
    boolean observe = true;
    if(this.model != null) {
      observe = this.model.startUpdate(this);
      if(!observe) return;
    }

    RequestEvent re = createRequest(ae);
    // requestHandler must be set whenever createRequest returns non-null. An accepted request
    // keeps the model claimed until it completes or fails.
    if(re != null && this.requestHandler.startRequest(re)) {
      return;
    }

    // A missing or rejected request releases the model, and the action is passed to the children
    // instead.
    if(this.model != null) {
      try {
        this.model.stopUpdate(this);
      } catch(IllegalAccessException iae) {}
    }

    forwardAction(ae);
  }

  /**
   *  Creates request event for this controller.
   *  This MUST be implemented by specific controllers, because how to create a
   *  request depends on the specific application logic.
   */
  protected abstract RequestEvent createRequest(ActionEvent ae);

  /**
   *  Updates model after completed request. Copies updated or added Models from given request
   *  to the Model of this controller node.
   */
  protected abstract void updateModel(RequestEvent re);

  /**
   *  Returns root controller node.
   */
  protected ControllerNode getRootController() {
    // Walks up super controllers until a node without a parent is reached.
    ControllerNode scn = this;
    while(scn.getSuperController() != null) scn = scn.getSuperController();
    return scn;
  }

  /**
   *  Starts firing of requestStarted.
   */
  protected void fireRequestStarted(RequestEvent re) {
    getRootController().requestStarted(re);
  }

  /**
   *  Starts firing of requestInterrupted.
   */
  protected void fireRequestInterrupted(RequestEvent re, Object obj) {
    getRootController().requestInterrupted(re, obj);
  }

  /**
   *  Starts firing of requestFailed.
   */
  protected void fireRequestFailed(RequestEvent re, Object obj) {
    getRootController().requestFailed(re, obj);
  }

  /**
   *  Starts firing of requestCompleted.
   */
  protected void fireRequestCompleted(RequestEvent re) {
    getRootController().requestCompleted(re);
  }

  /**
   *  Starts firing of propertyChange.
   */
  protected void firePropertyChange(PropertyChangeEvent pce) {
    getRootController().propertyChange(pce);
  }

  /**
   *  Passes given ActionEvent to all sub controllers.
   */
  protected void forwardAction(ActionEvent ae) {
    Iterator<ControllerNode> it = this.subControllers.iterator();
    while(it.hasNext()) {
      ControllerNode scn = it.next();
      scn.actionPerformed(ae);
    }
  }
}
