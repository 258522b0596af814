package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.FieldFormatLengthException;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.feature.verify.FieldFormatParseException;
import com.peldato.gui.feature.verify.FieldFormatRangeException;
import com.peldato.gui.feature.verify.NumberVerifier;
import com.peldato.util.persistence.ColumnInfo;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.SwingConstants;

/**
 * Base for typed number fields; the NumberVerifier parses and checks the text and holds limits and
 * precision.
 */
public abstract class GuiNumberField<Type extends Number> extends GuiValueField {

	private static final long serialVersionUID = 8811759700295080412L;
	/**
	 * Last value passed to setNumber; getNumber parses the current text instead of returning this.
	 */
	protected Type number;
	protected NumberVerifier<Type> numberVerifier;
	protected Type defaultValue;

	public GuiNumberField(NumberVerifier<Type> verifier) {
		this(null, verifier);
	}

	public GuiNumberField(ColumnInfo columnInfo, NumberVerifier<Type> verifier) {
		numberVerifier = verifier;

		setHorizontalAlignment(SwingConstants.RIGHT);

		if (columnInfo != null) {
			// Without column info the field is always mandatory.
			setMandatory(!columnInfo.isNullable());
		} else {
			setMandatory(true);
		}
	}
	
	public void setDefaultValue(Type defaultValue) {
		this.defaultValue = defaultValue;
		// A field with a default value is optional, so empty or bad text makes getNumber return
		// null instead of throwing.
		setMandatory(false);
	}
	
	@Override
	public boolean accept(Object check) {
		// A rejection by the superclass wins; the verifier only runs for editable, enabled fields.
		boolean result = super.accept(check);

		if (result == false) {
			return result;
		}

		if (isEditable() && isEnabled()) {
			try {
				numberVerifier.checkNumber(check);
			} catch (Exception any) {
				getWrappedComponent().setToolTipText(any.getMessage());

				// Empty input is never rejected: a mandatory field turns the warning color,
				// otherwise the tooltip is cleared.
				if (check == null || check.toString().length() == 0) {
					if (isMandatory() && any instanceof FieldFormatMandatoryException) {
						setBackground(GuiConstants.COLOR_WARNING);
					} else {
						getWrappedComponent().setToolTipText(null);
					}
				} else if (any instanceof FieldFormatRangeException || any instanceof FieldFormatLengthException) {
					setBackground(GuiConstants.COLOR_INVALID);
					// Out-of-range text is kept (it may be the start of a valid number); getValue refuses it.
					result = any instanceof FieldFormatRangeException;
				} else if (any instanceof FieldFormatParseException) {
					setBackground(GuiConstants.COLOR_INVALID);
					result = false;
				} else {
					setBackground(GuiConstants.COLOR_INFO);
				}

			}
		}

		return result;
	}

	public abstract Type getNumber() throws FieldFormatException;

	protected Number getNumber(String value) {
		try {
			// Read-only or disabled fields are only parsed, without limit or length checks.
			if (!isEditable() || !isEnabled()) {
				return numberVerifier.parseNumber(value);
			}
			return numberVerifier.checkNumber(value);
		} catch (FieldFormatException fieldFormatEx) {
			// Format errors reach the caller only for mandatory fields; optional fields yield
			// null.
			if (isMandatory()) {
				throw fieldFormatEx;
			}

			return null;
		}
	}

	public void setValue(Type value) {
		setNumber(value);
	}

	public void setNumber(Type value) {
		number = value;

		// null shows as empty text; otherwise the verifier's pattern formats the value.
		if (value == null) {
			super.setValue("");
		} else {
			super.setValue(numberVerifier.getString(value));
		}
	}

	/**
	 * Sets the minimum and the maximum allowed numbers.
	 */
	public void setLimits(Type min, Type max) {
		numberVerifier.setLimits(min, max);
	}

	/**
	 * Sets the minimum allowed number.
	 */
	public void setMinimum(Type min) {
		numberVerifier.setMinimum(min);
	}

	/**
	 * Returns the minimum allowed number.
	 */
	public Type getMinimum() {
		return numberVerifier.getMinimum();
	}

	/**
	 * Sets the maximum allowed number.
	 */
	public void setMaximum(Type max) {
		numberVerifier.setMaximum(max);
	}

	/**
	 * Returns the maximum allowed number.
	 */
	public Type getMaximum() {
		return numberVerifier.getMaximum();
	}

	/**
	 * Sets the <i>decimals</i> number of digits before decimal point and the
	 * <i>fractions</i> number of digits after the decimal point allowed in this number field.
	 */
	public void setPrecision(int decimals, int fractions) {
		numberVerifier.setPrecision(decimals, fractions);
	}

	/**
	 * Sets the <i>decimals</i> number of digits before decimal point.
	 */
	public void setDecimals(int decimals) {
		numberVerifier.setDecimals(decimals);
	}

	public void setColumns(int columns) {
		getWrappedComponent().setColumns(columns);
		FontMetrics metrics = getFontMetrics(getWrappedComponent().getFont());
		// Width is columns times the width of 'm': 10 columns at 9 px give 90 px; the height is
		// one line.
		Dimension minDim = new Dimension(columns * metrics.charWidth('m'), metrics.getHeight());

		setMinimumSize(minDim);
		setPreferredSize(minDim);
	}

	/**
	 * Returns the maximum number of digits before decimal point that are allowed.
	 */
	public int getDecimals() {
		return numberVerifier.getDecimals();
	}

	/**
	 * Sets the <i>fractions</i> number of digits after decimal point.
	 */
	public void setFractions(int fractions) {
		numberVerifier.setFractions(fractions);
	}

	/**
	 * Returns the maximum number of digits after decimal point that are allowed.
	 */
	public int getFractions() {
		return numberVerifier.getFractions();
	}

	/**
	 * May throw FieldFormatException for mandatory fields, which is unchecked since getValue does
	 * not declare it.
	 */
	@Override
	public Type getValue() {
		return getNumber();
	}

	public boolean isValidNumber() {
		try {
			// Both null (optional, empty or bad text) and any exception count as not valid.
			return getNumber() != null;
		} catch (Exception any) {
			return false;
		}
	}

}
