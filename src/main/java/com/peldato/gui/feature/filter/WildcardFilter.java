/*
 * Matches the string form of values against a pattern where ? means one character and * any run,
 * optionally ignoring case.
 */
package com.peldato.gui.feature.filter;

public class WildcardFilter implements Filter 
{
	boolean ignoreCase;
	String wildCard;
	String regExp;
	
	public WildcardFilter(String wildCard)
	{
		this(wildCard, true);
	}
	
	public WildcardFilter(String wildCard, boolean ignoreCase)
	{
		this.wildCard = wildCard;
		this.ignoreCase = ignoreCase;
		
		// Regex metacharacters are escaped first so they match literally, then ? becomes . and *
		// becomes .*; e.g. a*.txt turns into a.*\.txt, which matches() must fit whole.
		regExp = wildCard.replaceAll("([\\\\.+{}^$|()\\[\\]])", "\\\\$1").replace('?', '.').replaceAll("\\*", ".*");
		if (ignoreCase)
			regExp = regExp.toLowerCase();
	}
	
	public boolean accept(Object value) 
	{
		if (value == null)
			return false;
		
		if (ignoreCase)
			return value.toString().toLowerCase().matches(regExp);
		else
			return value.toString().matches(regExp);
	}

	/**
	 * @return Returns the regEx.
	 */
	public String getRegEx() 
	{
		return regExp;
	}

	/**
	 * @return Returns the wildCard.
	 */
	public String getWildCard() 
	{
		return wildCard;
	}

	/**
	 * @return Returns the ignoreCase.
	 */
	public boolean isIgnoreCase() 
	{
		return ignoreCase;
	}
	
	
}
