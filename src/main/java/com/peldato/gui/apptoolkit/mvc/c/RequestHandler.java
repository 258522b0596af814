/*
 * Starts and observes requests; on a false return, AbstractMutableControllerNode releases its
 * model and forwards the action to its children.
 */
package com.peldato.gui.apptoolkit.mvc.c;

import com.peldato.gui.apptoolkit.mvc.event.RequestEvent;
import com.peldato.gui.apptoolkit.mvc.event.RequestObserver;

public interface RequestHandler extends RequestObserver {

  boolean startRequest(RequestEvent re);

}
