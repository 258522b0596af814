package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.NumberVerifier;
import com.peldato.util.persistence.ColumnInfo;

public class GuiNumberDoubleField extends GuiNumberField<Double> {

	private static final long serialVersionUID = 7952736368733498860L;

	/**
	 * Creates a secured double field.
	 */
	public GuiNumberDoubleField() {
		this((ColumnInfo) null);
	}

	/**
	 * Creates a secured double field using restrictions from <i>columnInfo</i>.
	 */
	public GuiNumberDoubleField(ColumnInfo columnInfo) {
		// The pattern allows up to 18 fraction digits; this constructor sets no limits.
		super(columnInfo, new NumberVerifier<Double>("0.##################"));
		setNumber(0.0);
	}

	/**
	 * Creates a secured double field with given limits.
	 */
	public GuiNumberDoubleField(double min, double max) {
		this((ColumnInfo) null, min, max);
	}

	/**
	 * Creates a secured double field which is restricted to given minimum and
	 * maximum value considering the <i>columnInfo</i>.
	 */
	public GuiNumberDoubleField(ColumnInfo columnInfo, double min, double max) {
		super(columnInfo, new NumberVerifier<Double>("0.##################"));
		setLimits(min, max);

		// Starts at 0.0 when the range contains zero, otherwise at min; limits 2.5 to 10.0 start
		// at 2.5.
		if (min <= 0.0 && 0.0 <= max) {
			setNumber(0.0);
		} else {
			setNumber(min);
		}
	}

	@Override
	public Double getNumber() throws FieldFormatException {
		final Number result = getNumber(getText());

		if (result == null) {
			return null;
		}

		// Other Number types are widened with doubleValue; a Long above 2^53 may lose its lowest
		// digits.
		if (result instanceof Double) {
			return (Double) result;
		} else {
			return Double.valueOf(result.doubleValue());
		}
	}

}
