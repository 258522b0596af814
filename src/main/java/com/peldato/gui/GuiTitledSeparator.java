/*
 * Draws a title followed by a separator line: the JGoodies factory builds the separator around
 * this component's own wrapped label, so the text set afterwards becomes the separator's title.
 */
package com.peldato.gui;

import com.peldato.resource.ResourceString;
import com.jgoodies.forms.factories.DefaultComponentFactory;

import javax.swing.SwingConstants;

public class GuiTitledSeparator extends GuiLabel {

	public GuiTitledSeparator() {
		this("");
	}

	public GuiTitledSeparator(int resourceId) {
		this(resPool.getString(resourceId));
	}

	public GuiTitledSeparator(ResourceString resourceString) {
		this(resourceString.toString());
	}

	public GuiTitledSeparator(String text) {
		super();
		// Left alignment keeps the title at the start of the line.
		getWrappedComponent().setHorizontalAlignment(SwingConstants.LEFT);
		add(DefaultComponentFactory.getInstance().createSeparator(getWrappedComponent()));
		setText(text);
	}
}
