/*
 * Nested interfaces that group resource id constants by area; only the flag icons hold values
 * here.
 */
package com.peldato.resource;

/**
 * Groups of resource ids. The groups hold no constants: every constant would be inherited by
 * each implementing component.
 */
public interface Resources
{
	public interface Utils
	{
	}

	public interface Images
	{
		public interface FamFamFam
		{
			/**
			 * The flag icon id of a country as a public static int field named by the upper-case
			 * country code, read by reflection. A country without a field gets the default flag.
			 */
			public interface Flag
			{
				/**
				 * Fields of an interface are implicitly public static final, so these ids cannot
				 * be reassigned.
				 */
				public static int DE = 69476;
				public static int GB = 69477;
				public static int US = 69478;
			}
		}
	}

	public interface HtmlTable
	{
	}

	public interface Export
	{
	}

	public interface Formatter
	{
	}

	public interface Basic
	{
	}
}
