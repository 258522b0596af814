/*
 * Focus traversal policy that walks a fixed component array in order. Next and previous moves wrap
 * at both ends and skip null, hidden or disabled entries. First, last and default moves return the
 * array ends unchecked, and an empty array makes them throw. The list is a view over the caller's
 * array, so changing that array changes the order.
 */
package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Arrays;
import java.util.List;

public class CompOrderFocusPolicy extends FocusTraversalPolicy {

	private final Component[] comps;
	private final List compList;

	public CompOrderFocusPolicy(Component[] components) {
		this.comps = components;
		this.compList = Arrays.asList(comps);
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
	 */
	@Override
  public Component getFirstComponent(Container focusCycleRoot) {
		return comps[0];
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
	 */
	@Override
  public Component getLastComponent(Container focusCycleRoot) {
		return comps[comps.length -1];
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container,
	 *      java.awt.Component)
	 */
	@Override
  public Component getComponentAfter(Container focusCycleRoot, Component comp) {

		// indexOf gives -1 for an unknown component, so the search starts at index 0; from the
		// last of 4 entries, i=1 wraps to 0.
		int index = compList.indexOf(comp);
		for (int i = 1; i <= comps.length; i++) {
			Component nextComp = comps[(index + i) % comps.length];
			if (nextComp != null && nextComp.isVisible() && nextComp.isEnabled())
				return nextComp;
		}

		// Reached only when no entry, the current one included, is non-null, visible and enabled.
		return null;
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container,
	 *      java.awt.Component)
	 */
	@Override
  public Component getComponentBefore(Container focusCycleRoot, Component comp) {

		int index = compList.indexOf(comp);
		// Adding twice the length keeps the index non-negative: index 0 of 4 gives 3 first. An
		// unknown component (-1) with 4 entries gives 2 first.
		for (int i = 1; i <= comps.length; i++) {
			Component prevComp = comps[(index - i + 2 * comps.length) % comps.length];

			if (prevComp != null && prevComp.isVisible() && prevComp.isEnabled())
				return prevComp;
		}

		return null;
	}

	/**
	 * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
	 */
	@Override
  public Component getDefaultComponent(Container focusCycleRoot) {
		return comps[0];
	}
}
