/*
 * Contract for MVC views: a view has a controller, can be enabled or disabled, fires actions, and
 * attaches to or detaches from a model as a property change listener.
 */
package com.peldato.gui.apptoolkit.mvc.v;

import com.peldato.gui.apptoolkit.mvc.c.ActionTrigger;
import com.peldato.gui.apptoolkit.mvc.c.Controller;
import com.peldato.gui.apptoolkit.mvc.m.Model;

import java.beans.PropertyChangeListener;

public interface View extends ActionTrigger, PropertyChangeListener {
  public Controller getController();
  public void setEnabled(boolean enabled);
  public void connect(Model model);
  public void disconnect(Model model);
}
