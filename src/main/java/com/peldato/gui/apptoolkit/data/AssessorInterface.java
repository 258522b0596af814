package com.peldato.gui.apptoolkit.data;

/**
 * Mit Hilfe dieses Interfaces kann im <code>ListSet</code> festgelegt werden, wann zwei Objekte als 
 * "gleich" zu bewerten sind. 
 */
public interface AssessorInterface {
	
	/**
	 * Diese Funktion liefert <code>true</code>, wenn die beiden übergebenen Objekte als gleich 
	 * zu bewerten sind.
	 */
	public boolean isSimilar(Object o1, Object o2);
} /* Ende von AssessorInterface */
