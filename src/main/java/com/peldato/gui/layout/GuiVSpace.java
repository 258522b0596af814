/*
 * An empty JLabel held at 100 by 1 pixels through its current, minimum, preferred and maximum
 * size, used as a thin spacer.
 */
package com.peldato.gui.layout;

import java.awt.Dimension;

import javax.swing.JLabel;

public class GuiVSpace extends JLabel {

  static final Dimension DEF_VSPACE_SIZE = new Dimension(100, 1);

  //constructor
  public GuiVSpace() {
    setSize(DEF_VSPACE_SIZE);
    setMaximumSize(DEF_VSPACE_SIZE);
    setMinimumSize(DEF_VSPACE_SIZE);
    setPreferredSize(DEF_VSPACE_SIZE);
  }

  public Dimension getDefSize(){
    return DEF_VSPACE_SIZE;
  }

}
