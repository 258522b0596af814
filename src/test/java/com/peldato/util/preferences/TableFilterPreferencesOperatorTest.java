/*
 * Checks that stored operator codes map back to Operator constants within either the combinator
 * group or the comparator group, and that null gives that group's empty constant.
 */
package com.peldato.util.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.peldato.util.preferences.TableFilterPreferences.Operator;

/** Stored operator codes are looked up within their own group. */
class TableFilterPreferencesOperatorTest {

	@Test
	void codesAreLookedUpWithinTheirGroup() {
		assertEquals(Operator.OR, Operator.valueOfCombinator(2));
		assertEquals(Operator.NOP, Operator.valueOfCombinator(null));

		// code 1 is AND among the combinators but EQUAL among the comparators
		assertEquals(Operator.EQUAL, Operator.valueOfComparator(1));
		assertEquals(Operator.NONE, Operator.valueOfComparator(null));
	}
}
