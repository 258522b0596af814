package com.peldato.gui.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Class to be used as NumberFormat in a JFormattedTextField, restricting input to integer values between
 * the given minimum and maximum (by default Integer.MIN_VALUE and Integer.MAX_VALUE).
 * Decimal fraction digits are not allowed.
 * Number format groups digits by thousands (for example, '56,892,442').
 * With default properties, formatting and parsing respects the default Locale.
 */
public class BoundedIntegerNumberFormat extends DecimalFormat {

	private static final long serialVersionUID = 789182241000679249L;

	private int min, max;
	/**
	 * Formatting uses the default-locale integer format. Parsing accepts ',' and '.' as well as the
	 * default-locale grouping separator, but refuses the default-locale decimal separator, and the
	 * min/max do not affect formatting.
	 */
	private NumberFormat delegate = NumberFormat.getIntegerInstance();

	public BoundedIntegerNumberFormat() {
		this(Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	public BoundedIntegerNumberFormat(int min, int max) {
		this.min = min;
		this.max = max;
	}
	
	@Override
	public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
		return delegate.format(number, toAppendTo, pos);
	}
	
	@Override
	public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
		return delegate.format(number, toAppendTo, pos);
	}
	
	@Override
	public Number parse(final String source, final ParsePosition parsePosition) {
		try {
			// A decimal separator starts a fraction, which is not allowed.
			if (source.indexOf(DecimalFormatSymbols.getInstance().getDecimalSeparator()) >= 0) {
				return null;
			}
			// If present, remove any locale grouping separator, ',' or '.' characters from source. Then parse as long, returning null value if invalid number is given.
			String stringValue = source.replace(String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator()), "").replaceAll("[,.]","");
			// Values beyond long throw NumberFormatException and values beyond int throw
			// ArithmeticException, so both give null. Empty text also gives null.
			int value = Math.toIntExact(Long.valueOf(stringValue));
			
			boolean isInBounds = (value >= min) && (value <= max);
			if (!isInBounds) {
				// On any failure the parse position is left unchanged, which marks the parse as
				// failed.
				return null;
			}

			// The whole source, including removed separators, has been consumed
			parsePosition.setIndex(source.length());
			return value;
		} catch (NumberFormatException | ArithmeticException ex) {
			return null;
		}
	}
	
}
