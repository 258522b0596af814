package com.peldato.gui.apptoolkit.mvc.c;

import com.peldato.gui.apptoolkit.mvc.m.Context;

/**
 *  An ErrorHandler handles errors raised within a given context.
 */
public interface ErrorHandler {

  /**
   * Receives the thrown error together with the context it arose in.
   */
  void handleError(Throwable bt, Context env);

}
