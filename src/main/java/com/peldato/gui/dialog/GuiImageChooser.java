/*
 * Lets the user pick a file in a Swing open dialog and reads it as an image.
 */
package com.peldato.gui.dialog;

import com.peldato.resource.ResourcePool;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

public class GuiImageChooser extends JFileChooser {

	public GuiImageChooser() {
		setDialogTitle(ResourcePool.getInstance().getString(80053));
	}

	public BufferedImage chooseImage(Image startImage) {
		
		setVisible(true);

		// A null parent gives the dialog no owner component; the call blocks until the user
		// approves or cancels.
		int returnVal = showOpenDialog(null);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				// ImageIO.read returns null when no installed reader handles the file, so null
				// covers cancel, read errors and unsupported formats.
				return ImageIO.read(getSelectedFile());
			} catch (IOException e) {
				return null;
			}
		}
		
		return null;
	}
}
