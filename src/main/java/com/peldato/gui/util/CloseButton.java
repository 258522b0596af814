/*
 * Fixed 18×18 button labelled "X" that takes no focus when clicked and paints no focus ring;
 * setText is overridden to ignore any new text.
 */
package com.peldato.gui.util;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

public class CloseButton extends JButton {

	public CloseButton() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setMaximumSize(new Dimension(18, 18));
		this.setMinimumSize(new Dimension(18, 18));
		this.setPreferredSize(new Dimension(18, 18));
		this.setRequestFocusEnabled(false);
		this.setFocusPainted(false);
		this.setMargin(new Insets(0, 3, 0, 2));
		// Goes through super because the overridden setText discards any text.
		super.setText("X");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.swing.JButton#setText(java.lang.String)
	 */
	@Override
  public void setText(String text) {
		/* Text nicht ändern */
	}

}
