/*
 * Provides a small square toggle button whose text shows one of two glyphs depending on its
 * selected state. The text stays in sync both when the state is set in code and when the user
 * clicks.
 */
package com.peldato.gui.util;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

public class ExpandButton extends JToggleButton implements ActionListener
{

  protected static final String EXPANDED_TEXT  = "\u25BC";
  protected static final String COLLAPSED_TEXT = "\u25B2";


  /**
   * Standard Konstruktor
   */
  public ExpandButton ()
  {
    super ();
    try
    { jbInit (); }
    catch (Exception e)
    { e.printStackTrace (); }
  } // Ende Standard Konstruktor



  private void jbInit() throws Exception
  {
  this.setMaximumSize  (new Dimension  (18, 18));
  this.setMinimumSize  (new Dimension  (18, 18));
  this.setPreferredSize(new Dimension  (18, 18));
  this.setRequestFocusEnabled(false);
  this.setFocusPainted(false);
  this.setMargin(new Insets(0, 0, 0, 0));
  // Goes through the overridden setSelected, so the button starts with EXPANDED_TEXT.
  this.setSelected(false);
  this.addActionListener(this);
  } // Ende jbInit()

  protected void updateButtonText (boolean selected)
  {
    this.setText (selected ?
                  ExpandButton.COLLAPSED_TEXT :
                  ExpandButton.EXPANDED_TEXT);
    this.revalidate ();
    this.repaint ();
  }


  @Override
  public void setSelected (boolean selected)
  {
    super.setSelected (selected);
    // Reads isSelected back instead of using the argument, so the text matches the model's actual
    // state.
    this.updateButtonText (this.isSelected ());
  }


  @Override
  public void actionPerformed(ActionEvent ae)
  {
    // A click has already toggled the model when listeners run, so the text follows the new state.
    this.updateButtonText (this.isSelected ());
  }

}
