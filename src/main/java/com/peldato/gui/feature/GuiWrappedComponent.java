/*
 * Lets a wrapper object hand out its underlying Swing JComponent.
 */
package com.peldato.gui.feature;

import javax.swing.JComponent;

public interface GuiWrappedComponent {

	public JComponent getWrappedComponent();
}
