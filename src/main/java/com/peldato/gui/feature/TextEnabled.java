/*
 * Base feature for components whose content is set and read as text.
 */
package com.peldato.gui.feature;

public interface TextEnabled extends Feature
{
	public void setText(String text);

	public String getText();
}
