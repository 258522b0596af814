/*
 * Component showing two icons; TableContentProducer exports both as images without text.
 */
package com.peldato.gui.util.table;

import javax.swing.ImageIcon;

public interface SpezialDoubleIconRenderer
{
	public ImageIcon getFirstIconImage();
	public ImageIcon getSecondIconImage();
}
