package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.NumberVerifier;
import com.peldato.util.persistence.ColumnInfo;

public class GuiNumberFloatField extends GuiNumberField<Float> {

	private static final long serialVersionUID = -6892752829037663883L;

	/**
	 * Creates a secured float field.
	 */
	public GuiNumberFloatField() {
		this((ColumnInfo) null);
	}

	/**
	 * Creates a secured float field using restrictions from <i>columnInfo</i>.
	 */
	public GuiNumberFloatField(ColumnInfo columnInfo) {
		// The pattern allows up to 7 fraction digits; this constructor sets no limits.
		super(columnInfo, new NumberVerifier<Float>("0.#######"));
		setNumber(0F);
	}

	/**
	 * Creates a secured float field with given limits.
	 */
	public GuiNumberFloatField(float min, float max) {
		this((ColumnInfo) null, min, max);
	}

	/**
	 * Creates a secured float field which is restricted to given minimum and
	 * maximum value considering the <i>columnInfo</i>.
	 */
	public GuiNumberFloatField(ColumnInfo columnInfo, float min, float max) {
		super(columnInfo, new NumberVerifier<Float>("0.#######"));
		setLimits(min, max);

		// Starts at 0.0F when the range contains zero, otherwise at min; limits 1.5F to 3F start
		// at 1.5F.
		if (min <= 0.0F && 0.0F <= max) {
			setNumber(0.0F);
		} else {
			setNumber(min);
		}
	}

	@Override
	public Float getNumber() throws FieldFormatException {
		final Number result = getNumber(getText());

		if (result == null) {
			return null;
		}

		// Other Number types are converted with floatValue, which rounds to the nearest float; a
		// Double 0.1 loses digits.
		if (result instanceof Float) {
			return (Float) result;
		} else {
			return Float.valueOf(result.floatValue());
		}
	}

}
