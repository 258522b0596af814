/*
 * GridBagConstraints defaulting to anchor WEST, fill HORIZONTAL and 5-pixel insets, with chainable
 * setters that return this so constraints can be adjusted inline.
 */
package com.peldato.gui.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GuiGridBagConstraints extends GridBagConstraints
{
	private static final long serialVersionUID = -4308545695188524934L;
	/**
	 * Templates only; insets() and noInsets() copy them, so changing one constraint's insets never
	 * alters these shared objects.
	 */
	public final static Insets INSETS = new Insets(5, 5, 5, 5);
	public final static Insets NOINSETS = new Insets(0, 0, 0, 0);

	/**
	 * creates GuiGridBagConstraints with gridwidth:=1, gridheight:=1, weightx:=0, weighty:=0
	 */
	public GuiGridBagConstraints(int x, int y)
	{
		this(x, y, 1, 1, 0, 0);
	}

	/**
	 * creates GuiGridBagConstraints with weightx:=0, weighty:=0
	 */
	public GuiGridBagConstraints(int x, int y, int gridwidth, int gridheight)
	{
		this(x, y, gridwidth, gridheight, 0, 0);
	}

	/**
	 * creates GuiGridBagConstraints with gridwidth:=1, gridheight:=1
	 */
	public GuiGridBagConstraints(int x, int y, double weightx, double weighty)
	{
		this(x, y, 1, 1, weightx, weighty);
		weight(weightx, weighty);
	}

	public GuiGridBagConstraints(int x, int y, int gridwidth, int gridheight, double weightx, double weighty)
	{
		super(x, y, gridwidth, gridheight, weightx, weighty, WEST, HORIZONTAL, INSETS, 0, 0);
		// Runs weight so fill follows weighty, HORIZONTAL when it is 0.0 and BOTH otherwise,
		// replacing the fill passed to super.
		weight(weightx, weighty);
		insets();
	}

	public GuiGridBagConstraints(GridBagConstraints constraints)
	{
		// Copies position, span, weights, anchor, fill and insets, but sets ipadx and ipady to 0.
		super(constraints.gridx, constraints.gridy, constraints.gridwidth, constraints.gridheight,constraints.weightx, constraints.weighty, constraints.anchor, constraints.fill, constraints.insets, 0, 0);
	}

	public GuiGridBagConstraints span(int cols, int rows)
	{
		this.gridwidth = cols;
		this.gridheight = rows;
		return this;
	}

	public GuiGridBagConstraints anchor(int _anchor)
	{
		this.anchor = _anchor;
		return this;
	}

	public GuiGridBagConstraints fill(int _fill)
	{
		this.fill = _fill;
		return this;
	}

	public GuiGridBagConstraints noInsets()
	{
		this.insets = new Insets(NOINSETS.top, NOINSETS.left, NOINSETS.bottom, NOINSETS.right);
		return this;
	}
	
	public GuiGridBagConstraints insets()
	{
		this.insets = new Insets(INSETS.top, INSETS.left, INSETS.bottom, INSETS.right);
		return this;
	}
	
	public GuiGridBagConstraints insets(int top, int left, int bottom, int right)
	{
		this.insets = new Insets(top, left, bottom, right);
		return this;
	}
		
	/**
	 * Overwrites fill, so call fill after weight when another fill is wanted; e.g. weight(1, 0.5)
	 * gives fill BOTH.
	 */
	public GuiGridBagConstraints weight(double valuex, double valuey)
	{
		this.weightx = valuex;
		this.weighty = valuey;
		if (weighty == 0.0)
			this.fill = HORIZONTAL;
		else
			this.fill = BOTH;
		return this;
	}

	@Override
	public String toString()
	{
		// Formats as [x,y+width,height%weightx,weighty], e.g. [1,2+1,1%0.0,0.0].
		return "[" + gridx + "," + gridy + "+" + gridwidth + "," + gridheight + "%" + weightx + "," + weighty + "]";
	}
}
