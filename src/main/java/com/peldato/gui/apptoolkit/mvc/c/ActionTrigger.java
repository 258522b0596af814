/*
 * Declares a source that exposes its action register and lets ActionListener objects be added and
 * removed.
 */
package com.peldato.gui.apptoolkit.mvc.c;

import com.peldato.gui.apptoolkit.mvc.m.ActionRegister;

import java.awt.event.ActionListener;

public interface ActionTrigger {

  ActionRegister getActions();
  void addActionListener(ActionListener l);
  void removeActionListener(ActionListener l);

}
