package com.peldato.gui.apptoolkit.mvc.event;

import java.util.EventListener;

/**
 *  If a Controller or a View is set to be a RequestObserver, a set of methods can
 *  be implemented that will be notified when the request changes its state.<br/>
 *  <br/>
 *  Different things can happen when a request changes its state. It can start, for
 *  example, it can complete or interrupt. If a request was failed, it can be redone
 *  after solving the problem.<br/>
 *  In the first place, the superController manages the request, later on
 *  it is passed on to its subControllers.
 *
 *  @see RequestEvent
 */
public interface RequestObserver extends EventListener {

  /**
   *  Returns the current request property.<br/>
   *  <br/>
   *  ALWAYS use RequestObserver.getRequest() to get the current request object.
   */
  RequestEvent getRequest();

  /**
   *  This method is called in the first place by the superController (RootController)
   *  of this request. In typical cases, a calculation is started, and the whole
   *  form is disabled.
   *  <ul>
   *  <li>If a form has several RequestObservers, this method should check if it is
   *      called by the trigger button.
   *  </ul>
   */
  void requestStarted(RequestEvent re);

  /**
   *  This method is called in the first place by the superController(RootController)
   *  of this request. In typical cases a calculation has been interrupted by the user,
   *  the form must be enabled.
   *  <ul>
   *    <li>It is possible to get the reason for the interruption from the Object param.
   *  <li>If a form has several RequestObservers, there should be checked if it is one of
   *      the observers that is interrupted.
   *  </ul>
   */
  void requestInterrupted(RequestEvent re, Object obj);

  /**
   *  This method is called in the first place by the superController(RootController)
   *  of this request. In typical cases, a calculation or an input of data cannot be
   *  finished because an error occurred.
   *  <ul>
   *  <li>If a form has several RequestObservers, there should be checked if one of the
   *      observers has failed.
   *  </ul>
   */
  void requestFailed(RequestEvent re, Object obj);

  /**
   *  This method is called in the first place by the superController(RootController)
   *  of this request. In typical cases the currently displayed data set in the form is
   *  set, and the form is enabled
   *  <ul>
   *  <li>If a form has several RequestObservers, there should be checked if one of the
   *      observer has completed.
   *  </ul>
   */
  void requestCompleted(RequestEvent re);

}
