/*
 * Wraps a function that yields a text either translated or untranslated, and toString asks for the
 * translated form. Static helpers give the flag resource for the default locale's country and test
 * whether a translation was found.
 */
package com.peldato.gui.model;

import com.peldato.resource.Resources;

import java.util.Locale;
import java.util.function.Function;

public class I18nText
{
	Function<Boolean, String> source;

	public I18nText(Function<Boolean, String> source)
	{
		this.source = source;
	}
	
	public String getText(boolean translated)
	{
		return source == null ? null : source.apply(translated);
	}

	@Override
	public String toString()
	{
		return getText(true);
	}
	

	static Locale currentLocale;
	static int flagResource;
	/**
	 * Looks up a static int field named after the country code in the flag resource class, and
	 * caches the result until the default locale changes.
	 */
	public static int getFlagForLocale()
	{
		if(currentLocale==null || !currentLocale.equals(Locale.getDefault()))
		{
			currentLocale = Locale.getDefault();
			try
			{
				flagResource = Resources.Images.FamFamFam.Flag.class.getField(currentLocale.getCountry()).getInt(null);
			}
			catch (Exception anyException)
			{
				// fallback flag when the country has no own flag resource
				flagResource = 69475;
			}
		}
		return flagResource;
	}

	/**
	 * Compares by reference, so the same string instance counts as untranslated, and so do null
	 * and empty results.
	 */
	public static boolean isTranslated(String untranslatedText, String translatedText)
	{
		return untranslatedText != translatedText && translatedText != null && !translatedText.isEmpty();
	}

}
