package com.peldato.gui.apptoolkit.mvc.event;

import com.peldato.gui.apptoolkit.event.BoundActionEvent;
import com.peldato.gui.apptoolkit.mvc.c.Controller;
import com.peldato.gui.apptoolkit.mvc.m.Context;

import java.awt.event.ActionEvent;

/**
 *  This event controls all actions in your application.<br/>
 *  Its purpose is to request a calculation, its results, or a different update
 *  of the model in a thread save manor. All requests in an application are
 *  handled in an asynchronous way. Therefore, the application must support
 *  this technology by observing the different states a request can pass.<br/>
 *  <br/>
 *  Each class that wants to observe a request must implement the RequestObserver
 *  interface.
 *
 *  @see RequestObserver
 */
public class RequestEvent extends BoundActionEvent implements Context {
  /**
   * A new event stays CREATED until the controller that owns it handles requestStarted.
   */
  public static final int CREATED = -1;
  public static final int STARTED = 0;
  public static final int INTERRUPTED = 1;
  public static final int FAILED = 2;
  public static final int COMPLETED = 3;

  public static final int FLAG_DEF = 0;
  /**
   * setFlag replaces the whole value, so flags that can be combined must be OR-ed before the call.
   */
  public static final int FLAG_DONT_ENABLE_VIEW_WHEN_COMPLETED = 1;

  protected Context result;
  protected int state = CREATED;
  protected int flag = FLAG_DEF;

  public RequestEvent(Controller controller, String command) {
    super(controller, ActionEvent.ACTION_PERFORMED, command);
  }

  public synchronized Controller getController() {
    // The source is the controller given at construction. Controller nodes compare it with
    // themselves to find the request's owner.
    return (Controller)source;
  }

  public synchronized void setResult(Context result) {
    this.result = result;
  }

  public synchronized Context getResult() {
    return this.result;
  }

  public synchronized void setState(int state) {
    this.state = state;
  }

  public synchronized int getState() {
    return this.state;
  }

  /**
   *  Sets a special flag to this request. That can change the standard behavior
   *  of this request. Some flags can be combined (OR-linked).
   */
  public synchronized void setFlag(int flg) {
    this.flag = flg;
  }

  public synchronized int getFlag() {
    return this.flag;
  }
  
  /**
   *  Makes a synchronized copy of the command and parameters for the given controller.
   */
  public synchronized RequestEvent copy(Controller c) {
    // The copy carries only the command and parameters. State, result and flag start again as
    // CREATED, null and FLAG_DEF.
    RequestEvent re = new RequestEvent(c, getActionCommand());
    // The parameter count is read once while this event's lock is held.
    int cs = this.context.size();
    for(int i = 0; i < cs; i++)
      re.putParameter((String)this.context.getKeyAt(i), this.context.getValueAt(i));
    return re;
  }
}
