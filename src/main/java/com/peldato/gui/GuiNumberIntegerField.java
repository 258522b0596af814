package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.NumberVerifier;
import com.peldato.util.persistence.ColumnInfo;

/**
 * Number field to edit <code>Integer</code>s.
 */
public class GuiNumberIntegerField extends GuiNumberField<Integer> {

	private static final long serialVersionUID = -2406806861286690422L;

	/**
	 * Creates a secured integer field.
	 */
	public GuiNumberIntegerField() {
		this((ColumnInfo) null);
	}

	/**
	 * Creates a secured integer field using restrictions from <i>columnInfo</i>.
	 */
	public GuiNumberIntegerField(ColumnInfo columnInfo) {
		// By default the limits are the full int range.
		this(columnInfo, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Creates a secured integer field with given limits.
	 */
	public GuiNumberIntegerField(final int min, final int max) {
		this(null, min, max);
	}

	/**
	 * Creates a secured integer field which is restricted to given minimum and
	 * maximum value considering the <i>columnInfo</i>.
	 */
	public GuiNumberIntegerField(ColumnInfo columnInfo, final int min, final int max) {
		// The pattern "0" formats whole numbers only.
		super(columnInfo, new NumberVerifier<Integer>("0"));

		setLimits(min, max);

		// Starts at 0 when the range contains zero, otherwise at min; limits 10 to 20 start at 10.
		if (min <= 0 && 0 <= max) {
			setNumber(0);
		} else {
			setNumber(min);
		}
	}

	@Override
	public Integer getNumber() throws FieldFormatException {
		final Number result = getNumber(getText());

		if (result == null) {
			return null;
		}

		// Other Number types are narrowed with intValue, which keeps the low 32 bits: a Long
		// 4294967301 becomes 5.
		if (result instanceof Integer) {
			return (Integer) result;
		} else {
			return Integer.valueOf(result.intValue());
		}
	}

}
