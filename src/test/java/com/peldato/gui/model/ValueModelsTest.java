/*
 * Tests the value models behind lists: a JList bound to a sorted union of two MultiValueModels,
 * the listener rules of MultiValueModel, the filter classes and sorter chaining of
 * FilteredValueModel and SortedValueModel, and the annotation-driven callbacks of PropertyModel.
 * Swing work runs through onEdt from SwingTestSupport, and disposeAll closes every window after
 * each test. The list test reads what the JList displays through its ListModel, not the source
 * models, so it checks the view after change events have gone through the whole chain.
 */
package com.peldato.gui.model;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiList;
import com.peldato.gui.feature.filter.FilteredValueModel;
import com.peldato.gui.feature.filter.IconFilter;
import com.peldato.gui.feature.filter.TextFilter;
import com.peldato.gui.feature.filter.WildcardFilter;
import com.peldato.gui.feature.sorter.SortedValueModel;
import com.peldato.gui.feature.sorter.Sorter;

class ValueModelsTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Copies the elements at indices 0 to size-1 of the list's current model; the tests call it
	 * inside onEdt so it reads the model on the event thread.
	 */
	private static List<Object> shown(JList<?> list) {
		List<Object> out = new ArrayList<>();
		ListModel<?> m = list.getModel();
		for (int i = 0; i < m.getSize(); i++) {
			out.add(m.getElementAt(i));
		}
		return out;
	}

	/** A list shows the sorted union of two models and follows a change in one of them. */
	@Test
	void listShowsSortedUnionAndFollowsChanges() throws Exception {
		MultiValueModel<String> fruit = new MultiValueModel<>("pear", "apple");
		MultiValueModel<String> veg = new MultiValueModel<>("leek");
		// The set starts from fruit and takes in veg, so its values are fruit's, then veg's, then
		// its own; the check of getValues below shows this insertion order, with no sorting in the
		// set.
		MultiValueModelSet set = new MultiValueModelSet(fruit);
		set.addInclusion(veg);
		SortedValueModel sorted = new SortedValueModel(set);
		// Orders by toString, so the union reads alphabetically in the list whichever model each
		// value came from.
		sorted.setSorter((Sorter) (a, b) -> a.toString().compareTo(b.toString()));
		GuiList list = onEdt(() -> new GuiList(sorted));
		onEdt(() -> show(list));
		assertEquals(List.of("apple", "leek", "pear"), onEdt(() -> shown(list.getWrappedComponent())));
		// Both changes run on the event thread because the list reacts to the models' change
		// events.
		onEdt(() -> {
			fruit.addValue("banana");
			set.addValue("cress");
		});
		assertEquals(List.of("apple", "banana", "cress", "leek", "pear"), onEdt(() -> shown(list.getWrappedComponent())));
		assertEquals(List.of("pear", "apple", "banana", "leek", "cress"), Arrays.asList(set.getValues()));
	}

	/** Listener rules: weak listeners go away with their owner, silent mode and re-registration call nobody twice. */
	@Test
	void listenersWeakSilentAndOnce() throws Exception {
		MultiValueModel<String> model = new MultiValueModel<>();
		List<Integer> seen = new ArrayList<>();
		MultiValueListener<String> strong = m -> seen.add(m.getSize());
		// The same listener registered twice must still be called once per event: the expected
		// list holds one 1, not two.
		model.addMultiValueListener(strong, false);
		model.addMultiValueListener(strong, false);
		// Nothing else refers to this lambda, and -1 never appears in the expected list, so this
		// one-argument registration must let it be collected.
		model.addMultiValueListener(m -> seen.add(-1));
		// Two collections with a pause give the collector a chance to clear the unreferenced
		// listener before the first event.
		System.gc();
		Thread.sleep(50);
		System.gc();
		model.addValue("a");
		model.setSilentMode(true);
		model.addValue("b");
		model.setSilentMode(false);
		// Three calls are expected in all, ending with size 2, and the final list is only "y"
		// after "x" is removed, so neither the null nor the out-of-range "z" ever lands in the
		// list.
		model.setValues("x", null, "y");
		model.addValueAt(5, "z");
		// After removal the strong listener sees nothing, so removeValue adds no entry.
		model.removeMultiValueListener(strong);
		model.removeValue("x");
		assertEquals(List.of(1, 2, 2), seen);
		assertEquals(List.of("y"), model.getValueList());
	}

	/** Filters: first rejecting filter wins, wildcard escapes brackets and ignores case by default, text and icon filters match exactly. */
	@Test
	void filtersAndSorterPriority() throws Exception {
		MultiValueModel<String> source = new MultiValueModel<>("Apple (red)", "apricot", "banana", "a[1]");
		// "a*" ignores case by default, so "Apple (red)" passes; "banana" fails because the match
		// covers the whole string.
		FilteredValueModel filtered = new FilteredValueModel(source, new WildcardFilter("a*"));
		assertEquals(List.of("Apple (red)", "apricot", "a[1]"), Arrays.asList(filtered.getValues()));
		// Every added filter must accept a value; only "Apple (red)" passes both, and the
		// parentheses match literally.
		filtered.addFilter(new WildcardFilter("*(red)", false));
		assertEquals(List.of("Apple (red)"), Arrays.asList(filtered.getValues()));
		// setFilter replaces all filters; in "a[?]" the brackets are literal and "?" takes one
		// character, so "a[1]" matches and the later "ax" does not.
		filtered.setFilter(new WildcardFilter("a[?]"));
		source.addValue("ax");
		assertEquals(List.of("a[1]"), Arrays.asList(filtered.getValues()));
		filtered.setFilter(new TextFilter("banana"));
		assertEquals(List.of("banana"), Arrays.asList(filtered.getValues()));
		assertFalse(new TextFilter("banana").accept("Banana"));
		assertFalse(new WildcardFilter("a").accept("ab"));
		assertFalse(new WildcardFilter("*").accept(null));
		Icon icon = new ImageIcon(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB));
		assertTrue(new IconFilter(icon).accept(icon));
		assertFalse(new IconFilter(icon).accept("x"));
		// With no filters every source value shows again: the four originals plus "ax" make 5.
		filtered.removeAllFilters();
		assertEquals(5, filtered.getSize());

		// two sorters: the first has priority, the second orders ties
		MultiValueModel<String> words = new MultiValueModel<>("bb", "a", "cc", "b");
		SortedValueModel sorted = new SortedValueModel(words);
		sorted.addSorter((Sorter) (x, y) -> ((String) x).length() - ((String) y).length());
		sorted.addSorter((Sorter) (x, y) -> ((String) x).compareTo((String) y));
		// Length decides first, so "a" and "b" come before "bb" and "cc"; the second sorter orders
		// each pair of equal length.
		assertEquals(List.of("a", "b", "bb", "cc"), Arrays.asList(sorted.getValues()));
	}

	/** A dot or a brace in a wildcard matches only itself, as a person searching for "1.5" or "{a}" means. */
	@Test
	void wildcardTakesDotsAndBracesLiterally() throws Exception {
		assertFalse(new WildcardFilter("1.5").accept("125"));
		assertTrue(new WildcardFilter("*{a}*").accept("x{a}y"));
	}

	/** Property callbacks: by name, by parameter type, private and no-arg methods; a stored null beats the default. */
	@Test
	void propertyCallbacks() throws Exception {
		PropertyModel props = new PropertyModel();
		List<String> calls = new ArrayList<>();
		Object listener = new Object() {
			@PropertyModel.Listener({ "name", "size" })
			private void onText(String s) {
				calls.add("text:" + s);
			}

			@PropertyModel.Listener("size")
			void onAny() {
				calls.add("any");
			}
		};
		// Registering the same object twice still gives one call per event.
		props.registerPropertyListener(listener);
		props.registerPropertyListener(listener);
		props.setProperty("name", "Bob");
		// An Integer does not fit onText's String parameter, so only the no-argument onAny runs
		// for "size".
		props.setProperty("size", 3);
		// The expected list ends with two "text:null" entries, one from this explicit fire and one
		// from the null assignment below.
		props.firePropertyEvent("name");
		props.setProperty("name", null);
		assertNull(props.getProperty("name", "default"));
		// The default applies only to a key that was never set.
		assertEquals("default", props.getProperty("other", "default"));
		props.deregisterPropertyListener(listener);
		props.setProperty("name", "Ann");
		assertEquals(List.of("text:Bob", "any", "text:null", "text:null"), calls);
	}
}
