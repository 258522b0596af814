package com.peldato.gui.apptoolkit.mvc.c;

import com.peldato.gui.apptoolkit.mvc.event.RequestEvent;

/**
 *  A request handler supporting the delegate pattern.
 *  This implementation is also a request handler (inherits).
 */
public interface RequestDelegate extends RequestHandler {

  /**
   *  Calls startRequest(re) on demandingHandler.
   *  To catch 'rollback' requests implemented by demandingHandler,
   *  home handler will be instead of demandingHandler registered in requests
   *  Controller object.
   */
  boolean startRequest(RequestHandler demandingHandler, RequestEvent re);

}
