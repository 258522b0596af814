package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.NumberVerifier;
import com.peldato.util.persistence.ColumnInfo;

/**
 * Number field to edit <code>long</code>s.
 */
public class GuiNumberLongField extends GuiNumberField<Long> {

	private static final long serialVersionUID = 3088914876543453590L;

	/**
	 * Creates a secured long field.
	 */
	public GuiNumberLongField() {
		this((ColumnInfo) null);
	}

	/**
	 * Creates a secured long field using restrictions from <i>columnInfo</i>.
	 */
	public GuiNumberLongField(ColumnInfo columnInfo) {
		// By default the limits are the full long range.
		this(columnInfo, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	/**
	 * Creates a secured long field with given limits.
	 */
	public GuiNumberLongField(long min, long max) {
		this(null, min, max);
	}

	/**
	 * Creates a secured long field which is restricted to given minimum and
	 * maximum value considering the <i>columnInfo</i>.
	 */
	public GuiNumberLongField(ColumnInfo columnInfo, long min, long max) {
		super(columnInfo, new NumberVerifier<Long>("0"));

		setLimits(min, max);

		// Starts at 0 when the range contains zero, otherwise at min; limits -9 to -1 start at -9.
		if (min <= 0L && 0L <= max) {
			setNumber(0L);
		} else {
			setNumber(min);
		}
	}

	@Override
	public Long getNumber() throws FieldFormatException {
		final Number result = getNumber(getText());

		if (result == null) {
			return null;
		}

		// Other Number types are converted with longValue, which drops the fraction: a Double 2.9
		// becomes 2.
		if (result instanceof Long) {
			return (Long) result;
		} else {
			return Long.valueOf(result.longValue());
		}
	}

}
