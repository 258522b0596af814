/*
 * Draws a titled horizontal rule in one grid-bag row: a fixed-size gray bar, a resource-backed
 * label, then a gray bar weighted 2.0 so it takes up extra width. The whole component is pinned to
 * 21 pixels high. The other two constructors funnel into the ResourceString constructor, which
 * creates the label. Every text accessor delegates to that label, so it exists before any accessor
 * can run.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiLabel;
import com.peldato.resource.ResourceString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class GuiHTitelLine extends GuiHSpace
{
  static final Dimension DEF_HLINE_SIZE = new Dimension(0, 21);
  GuiLabel lbl_title = null;
  public GuiHTitelLine()
  {
    this(new ResourceString(70762));
  }
  public GuiHTitelLine(int resourceID)
  {
    this(new ResourceString(resourceID));
  }
  public void setText(int resourceID)
  {
    lbl_title.setText(resourceID);
  }
  public String getText()
  {
    return lbl_title.getText();
  }
  public int getResourceId()
  {
    return lbl_title.getResourceId();
  }
  public ResourceString getResourceString()
  {
    return lbl_title.getResourceString();
  }
  public void setResourceString(ResourceString value)
  {
    lbl_title.setText(value);
  }
  public GuiHTitelLine(ResourceString res)
  {
    setBorder(null);

    JLabel lbl_left = new JLabel();
    lbl_left.setSize(GuiHLine.DEF_LINE_SIZE);
    lbl_left.setMaximumSize(GuiHLine.DEF_LINE_SIZE);
    lbl_left.setMinimumSize(GuiHLine.DEF_LINE_SIZE);
    lbl_left.setPreferredSize(GuiHLine.DEF_LINE_SIZE);
    lbl_left.setOpaque(true);
    lbl_left.setBackground(Color.gray);
    JLabel lbl_right = new JLabel();
    lbl_right.setOpaque(true);
    lbl_right.setBackground(Color.gray);
    lbl_right.setSize(GuiHLine.DEF_LINE_SIZE);
    lbl_right.setMaximumSize(GuiHLine.DEF_LINE_SIZE);
    lbl_right.setMinimumSize(GuiHLine.DEF_LINE_SIZE);
    lbl_right.setPreferredSize(GuiHLine.DEF_LINE_SIZE);

    lbl_title = new GuiLabel(res);

    setLayout(new GuiGridBagLayout());
    // The top inset of 3 drops the bar below the row's top edge, and the 1-pixel right inset
    // separates it from the title. Weight 0.0 keeps it at its own size.
    add(lbl_left, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST
                                         , GridBagConstraints.HORIZONTAL
                                         , new Insets(3, 0, 0, 1), 0, 0));

    add(lbl_title, new GuiGridBagConstraints(1, 0).noInsets().fill(GridBagConstraints.BOTH));

    add(lbl_right, new GridBagConstraints(2, 0, 1, 1, 2.0, 0.0
                                          , GridBagConstraints.WEST
                                          , GridBagConstraints.HORIZONTAL
                                          , new Insets(3, 1, 0, 0), 0, 0));
    // Minimum, maximum and preferred size all equal the 21-pixel-high dimension, so a layout that
    // honours these hints keeps the height fixed.
    setSize(DEF_HLINE_SIZE);
    setMaximumSize(DEF_HLINE_SIZE);
    setMinimumSize(DEF_HLINE_SIZE);
    setPreferredSize(DEF_HLINE_SIZE);
  }
  @Override
public void paint(Graphics g)
  {
    super.paint(g);
  }
}
