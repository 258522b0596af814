package com.peldato.gui.tools;

import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;

/**
 * Ermoeglicht das Uebergeben mehrerer gejointer DO an einen JoinedCachingTableModel
 * 
 * @param <Type>
 * From, Table konmstruiert dieses Objekt und reicht es dann als wert an das TableModel, angefordert
 * ueber getValueAt, weiter!
 *
 */
public class GuiTableJoinedDORow<Type extends DO> implements DO {
	
	private DO[] joinedValues = null;
	
	public GuiTableJoinedDORow(DO ... _joinedValues) {
		joinedValues = _joinedValues;
	}
	
	/**
	 * Bekomme das passende DO
	 * 
	 * @param info
	 * @return
	 */
	public DO getValueByColumn(ColumnInfo info) {
		for(int i = 0; i < joinedValues.length; i++) {
			// Picks the first joined DO whose class is the one that declares the runtime class of
			// info. Returns null when none matches. A null element throws.
			if(joinedValues[i].getClass().equals(info.getClass().getDeclaringClass())) {
				return joinedValues[i];
			}
		}
		return null;
	}
	
	/**
	 * Bekomme die Klassen der gejointen DO
	 * @return
	 */
	public Class<? extends DO>[] getClasses() {
		// The classes are in the same order as the DOs passed to the constructor.
		Class<? extends DO>[] classes = new Class[joinedValues.length];
		for(int i = 0; i < joinedValues.length; i++) {
			classes[i] = joinedValues[i].getClass();
		}
		return classes;
	}

}
