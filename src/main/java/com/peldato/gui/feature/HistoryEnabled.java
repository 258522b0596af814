/*
 * Text feature that can also take a history key and configuration mask.
 */
package com.peldato.gui.feature;

public interface HistoryEnabled<Type> extends TextEnabled
{
	public void setHistoryId(String key);

	public void setHistoryConfigMask(int mask);
}
