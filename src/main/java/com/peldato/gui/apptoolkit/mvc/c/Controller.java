/*
 * Joins action handling, request-state observation and property-change handling in one controller
 * that exposes its view, model and request handler.
 */
package com.peldato.gui.apptoolkit.mvc.c;

import com.peldato.gui.apptoolkit.mvc.event.RequestObserver;
import com.peldato.gui.apptoolkit.mvc.m.Model;
import com.peldato.gui.apptoolkit.mvc.v.View;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

public interface Controller extends ActionListener, RequestObserver, PropertyChangeListener {

  View getView();
  Model getModel();
  RequestHandler getRequestHandler();

}
