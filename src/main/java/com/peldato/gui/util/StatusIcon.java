/*
 * Pairs an image with an integer status, paints the image at the origin and reports a fixed 20x20
 * size.
 */
package com.peldato.gui.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Comparator;

public class StatusIcon implements Comparator
{
	private Image image;
	private int status;
	
	public StatusIcon(Image image, int status)
	{
		this.image = image;
		this.status = status;
	}
	
	public int compare(Object a, Object b)
	{
		int aval, bval;
		aval = ((StatusIcon)a).getStatus();
		bval = ((StatusIcon)b).getStatus();
		// Returns 1 only when a's status is greater than b's. An equal or smaller status gives 0,
		// so the result is never negative.
		if (aval > bval)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
	
	public Image getImage()
	{
		return image;
	}

	public Dimension getSize()
	{
		return new Dimension(20, 20);
	}

	public int getStatus()
	{
		return status;
	}
	
	public void paint(java.awt.Graphics g)
	{
		g.drawImage(image, 0, 0, null);
	}
}
