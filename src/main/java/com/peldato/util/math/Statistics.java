/*
 * Rounds doubles for display by way of their decimal string form.
 */
package com.peldato.util.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Statistics {

	/**
	 * Rounds half up to the given number of decimal places. NaN and infinite values are
	 * returned unchanged.
	 */
	public static double roundValue(double value, int places) {
		if(Double.isNaN(value) || Double.isInfinite(value))
			return value;
		// Double.toString keeps 2.675 as "2.675", so two places give 2.68 rather than 2.67.
		return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
