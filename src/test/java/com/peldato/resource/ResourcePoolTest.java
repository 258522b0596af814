/*
 * Checks the shared ResourcePool: strings, messages, date patterns and icons looked up by numeric
 * id, labels and buttons built from an id, and the fallbacks for ids and paths the pool does not
 * know. Assertions on literal text such as "Yes" depend on the locale that getInstance() picks.
 */
package com.peldato.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiLabel;

class ResourcePoolTest {

	private final ResourcePool pool = ResourcePool.getInstance();

	@Test
	void labelAndButtonBuiltFromIdShowTheirText() {
		// A label built from an id shows the same text the pool returns for that id.
		assertEquals(pool.getString(57075), new GuiLabel(57075).getText());
		assertEquals("Yes", new GuiButton(72790).getText());
	}

	@Test
	void messageFillsItsParametersAndWithoutParametersIsRaw() {
		// Arguments fill the {0} and {1} placeholders; without arguments the pattern comes back
		// raw, and ResourceMessage fills the placeholders with the strings it is given.
		assertEquals("Values must lie between 1 and 9.", pool.getMessage(61862, 1, 9));
		assertEquals("Values must lie between {0} and {1}.", pool.getMessage(61862));
		assertEquals("Values must lie between a and b.", new ResourceMessage(61862, "a", "b").toString());
	}

	@Test
	void datePatternFormatsADate() {
		Calendar day = new GregorianCalendar(2026, Calendar.DECEMBER, 15);
		// The pattern writes day, month and year separated by dots, with a two-digit day and
		// month.
		assertEquals("15.12.2026", pool.getDateFormat(54794).format(day.getTime()));
	}

	@Test
	void unknownAndEmptyIdsNeverThrow() {
		// An unknown id comes back as the id in brackets, or as the given fallback text.
		assertEquals("[999999]", pool.getString(999999));
		assertEquals("fallback", pool.getString(999999, "fallback"));
		// Id 0 gives empty text, while the String constructor keeps the literal as it is.
		assertEquals("", new ResourceString(0).toString());
		assertEquals("literal", new ResourceString("literal").toString());
		// Unknown ids, missing paths and a null path all still yield an icon whose image is not
		// null.
		assertNotNull(pool.getImageIcon(999999).getImage());
		assertNotNull(pool.getImageIcon("famfamfam/flag/xx.png").getImage());
		assertNotNull(pool.getImageIcon((String) null).getImage()); // an application without icon
		// An id that has a string still gives null as a value.
		assertNull(pool.getValue(57075));
	}

	@Test
	void germanPoolHasExactlyTheGermanLocale() {
		// GERMANY is mapped to the language-only locale; assertSame needs the very Locale.GERMAN
		// constant, not an equal copy.
		assertSame(Locale.GERMAN, ResourcePool.getInstance(Locale.GERMANY).getLocale());
	}
}
