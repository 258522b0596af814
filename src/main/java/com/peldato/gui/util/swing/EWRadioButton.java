package com.peldato.gui.util.swing;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
  * Classic RadioButton for group exclusive selection.
  */

public class EWRadioButton extends JRadioButton
{

/**
  * @param aName Text printed next to the radioicon.
  * @param selected if this icon is selected.
  * @param d Dimension for this icon.
  * @param command Command that the action event will get.
  * @param bg Group which this icon belongs to.
  */
public EWRadioButton(String aName,
              boolean selected,
              Dimension d,
              String command,
              ButtonGroup bg)
{
        super(aName, selected);
        this.setSize(d);
        this.setActionCommand(command);
        // bg must not be null. If the group already has a selection, this button is deselected on
        // adding even when selected is true.
        bg.add(this);
}

}
