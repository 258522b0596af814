package com.peldato.gui.feature.filter;

/**
 * Simple Filter that accepts values whose string form equals the text
 */
public class TextFilter implements Filter
{
	String text = "";

	public TextFilter(String text)
	{
		this.text = text;
	}

	/**
	 * key must not be null. The match is exact and case-sensitive.
	 */
	public boolean accept(Object key)
	{		
		return key.toString().equals(text);
	}
}
