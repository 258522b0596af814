package com.peldato.gui.feature.verify;

import com.peldato.gui.feature.filter.Filter;

/**
 * The interface <code>Verifier</code> extends the <code>Filter</code>
 * interface for generic types, to give a precise definition of the
 * excpected parameter type.
 *
 * @param      <Type>     The matching parameter type
 * @see         Filter
 */
public interface Verifier<Type> extends Filter<Type> {

}
// End of Verifier
