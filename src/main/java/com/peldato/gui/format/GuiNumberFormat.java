/*
 * Rounds numbers so that only their fraction part keeps a set count of significant digits, through
 * a lazily created singleton.
 */
package com.peldato.gui.format;

import java.math.BigDecimal;

/**
 * To easily round to significant fraction digits.
 * 
 */
public class GuiNumberFormat {

	private int significantFractionDigits = 8;
	private static GuiNumberFormat instance = null;
	
	public static final GuiNumberFormat getInstance() {
		if (instance == null) instance = new GuiNumberFormat();
		return instance;
	}
	
	private GuiNumberFormat() {
	}
	
	public void setSignificantFractionDigits(int aSignificantFractionDigits) {
		significantFractionDigits = aSignificantFractionDigits;
	}
	
	public Double roundToSignificantFractionDigits(double aDouble) {
		// new BigDecimal(double) keeps the exact binary value, so rounding sees its full
		// expansion.
		return roundToSignificantFractionDigits(new BigDecimal(aDouble));
	}
	
	public Double roundToSignificantFractionDigits(String aNumberString) {
		String x;
		// Null or blank input gives NaN; a trailing percent sign is dropped without scaling.
		if ((aNumberString == null) || (aNumberString.trim().isEmpty())) return Double.NaN;
		x = aNumberString.replaceAll(",", ".");
		if (x.endsWith("%")) x = x.substring(0, x.length() - 1);
		return roundToSignificantFractionDigits(new BigDecimal(x));
	}
	
	public Double roundToSignificantFractionDigits(BigDecimal aBigDecimal) {
		BigDecimal[] bg = aBigDecimal.divideAndRemainder(new BigDecimal(1));
		// Only the fraction goes through %G. For example, 12.3456789012 with 8 digits gives
		// 0.34567890 and then 12.3456789; locale commas become dots.
		String s = String.format("%." + significantFractionDigits + "G", bg[1]).replaceAll(",", ".");
		return bg[0].add(new BigDecimal(s)).doubleValue();
	}
	
}
