/*
 * Numeric amount together with the name of the unit it is measured in.
 */
package com.peldato.gui.util.table;

public interface Quantity
{
	public double getValue();

	public String getUnitName();

}
