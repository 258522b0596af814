package com.peldato.gui.util;

import java.awt.Frame;
import java.awt.Point;

/**
 *
 * Description:  Interface for telling the InputDialog<br>
 *               which components to create and return<br>
 */

public interface InputHandler
{
  public Object[] getDialogComponents(int dialogNr);
  public String[] getDialogTexts(int dialogNr);
  public String getDialogTitle(int dialogNr);
  /**
   * input holds one entry per dialog row, in the order of getDialogComponents.
   */
  public void transferInput(int dialogNr, Object[] input);
  public Frame getFrame();
  /**
   * The dialog opens 330/200 pixels right of and below this point.
   */
  public Point getLocationOnScreen();
}
