/*
 * Checks that a WeakArrayList leaves out entries whose objects were collected and that elements
 * can be removed while the list is being iterated.
 */
package com.peldato.util.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Collected entries are skipped, and iteration runs over a snapshot. */
class WeakArrayListTest {

	@Test
	void iterationSkipsCollectedEntries() throws Exception {
		WeakArrayList<Object> list = new WeakArrayList<>();
		Object first = new Object();
		Object last = new Object();
		list.add(first);
		list.add(new Object()); // only weakly held
		list.add(last);
		// Runs the collector up to 100 times with 10 ms pauses, until the unreferenced middle
		// entry is gone and two references are left.
		for (int i = 0; i < 100 && list.referenceList().size() > 2; i++) {
			System.gc();
			Thread.sleep(10);
		}

		List<Object> seen = new ArrayList<>();
		for (Object element : list) {
			// Removing here does not disturb the loop, because the loop runs over a snapshot.
			list.remove(element); // allowed while iterating
			seen.add(element);
		}
		assertEquals(List.of(first, last), seen);
		// Both live elements were removed, so no references remain.
		assertEquals(List.of(), list.referenceList());
	}
}
