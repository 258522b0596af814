/*
 * Wraps a JSplitPane whose orientation follows the last component setter called: top and bottom
 * switch it to vertical, left and right to horizontal. A divider location is applied at once and
 * also kept as pending, then applied again on the next paint, when the pane has a real size.
 * Construction and every component setter strip the F8 binding from the split pane's parent input
 * map.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.feature.GuiWrappedComponent;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

public class GuiSplitPane extends GuiComponent implements GuiWrappedComponent
{

	private static final long serialVersionUID = 2026486888245600208L;
	private JSplitPane splitpane;
  /**
   * -1 marks "no pending location" for both the pixel field and the fraction field, so a pixel
   * location of -1 is never reapplied in paint.
   */
  private final int dividerNotUsed = -1;
  private int dividerLocationPx = dividerNotUsed;
  private double dividerLocationPc = dividerNotUsed;

  public GuiSplitPane()
  {
    this(true);
  }
  public GuiSplitPane(boolean oneTouchExpandable)
  {
    splitpane = new JSplitPane();
    this.setDividerLocation(.5d);
    splitpane.setDividerSize(8);
    this.add(splitpane);
    setOneTouchExpandable(oneTouchExpandable);
    
    removeF8();
  }
  private void removeF8()
  {
    // Putting null into an InputMap removes the binding; here it is removed from the parent map
    // rather than the component's own map.
    final InputMap im = splitpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).getParent();
    im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8,0), null);
  }
  public void setOneTouchExpandable(boolean value)
  {
    splitpane.setOneTouchExpandable(value);
  }
  public void setTopComponent(JComponent top)
  {
    // JSplitPane uses one slot for top and left, so this replaces any left component and vice
    // versa.
    splitpane.setTopComponent(top);
    splitpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    removeF8();
  }
  public void setBottomComponent(JComponent bottom)
  {
    splitpane.setBottomComponent(bottom);
    splitpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    removeF8();
  }
  public void setLeftComponent(JComponent left)
  {
    splitpane.setLeftComponent(left);
    splitpane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    removeF8();
  }
  public void setRightComponent(JComponent right)
  {
    splitpane.setRightComponent(right);
    splitpane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    removeF8();
  }
  public void setTopBottom(JComponent top, JComponent bottom)
  {
    setTopComponent(top);
    setBottomComponent(bottom);
  }
  public void setLeftRight(JComponent left, JComponent right)
  {
    setLeftComponent(left);
    setRightComponent(right);
  }
  public void setDividerLocation(int locationPix)
  {
    splitpane.setDividerLocation(locationPix);
    dividerLocationPx = locationPix;
    dividerLocationPc = dividerNotUsed;
  }
  public void setDividerLocation(double locationPerc)
  {
    // Only one kind of pending location is kept: a fraction cancels a pending pixel value, and the
    // pixel setter does the reverse.
    splitpane.setDividerLocation(locationPerc);
    dividerLocationPc = locationPerc;
    dividerLocationPx = dividerNotUsed;
  }
  public int getDividerLocation()
  {
    return splitpane.getDividerLocation();
  }
  public void setDividerVisible(boolean value)
  {
    if(value)
    {
      splitpane.setDividerSize(8);
    }
    else
    {
      splitpane.setDividerSize(0);
    }
  }
  @Override
public void paint(Graphics g)
  {
    super.paint(g);
    // Applies the pending location once, then clears it. A fraction becomes pixels from the
    // current size, e.g. 0.5 on a 400-pixel-wide horizontal pane with the 8-pixel divider gives
    // (400 - 8) * 0.5 = 196.
    if(dividerLocationPx != dividerNotUsed)
    {
      splitpane.setDividerLocation(dividerLocationPx);
      dividerLocationPx = dividerNotUsed;
    }
    if(dividerLocationPc != dividerNotUsed)
    {
      splitpane.setDividerLocation(dividerLocationPc);
      dividerLocationPc = dividerNotUsed;
    }
  }
  // -------------------------------------------------------------------------------
  // GuiWrappedComponent Implementation
  // -------------------------------------------------------------------------------
  public JSplitPane getWrappedComponent()
  {
    return splitpane;
  }
}
