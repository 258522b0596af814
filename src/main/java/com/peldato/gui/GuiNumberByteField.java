package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.NumberVerifier;
import com.peldato.util.persistence.ColumnInfo;

/**
 * Number field to edit <code>byte</code>s.
 */
public class GuiNumberByteField extends GuiNumberField<Byte> {

	private static final long serialVersionUID = 1866887337557031025L;

	/**
	 * Creates a secured byte field.
	 */
	public GuiNumberByteField() {
		this((ColumnInfo) null);
	}

	/**
	 * Creates a secured byte field using restrictions from <i>columnInfo</i>.
	 */
	public GuiNumberByteField(ColumnInfo columnInfo) {
		// By default the limits are the full byte range, -128 to 127.
		this(columnInfo, Byte.MIN_VALUE, Byte.MAX_VALUE);
	}

	/**
	 * Creates a secured byte field with given limits.
	 */
	public GuiNumberByteField(final byte min, final byte max) {
		this(null, min, max);
	}

	/**
	 * Creates a secured byte field which is restricted to given minimum and
	 * maximum value considering the <i>columnInfo</i>.
	 */
	public GuiNumberByteField(ColumnInfo columnInfo, final byte min, final byte max) {
		// The pattern "0" formats whole numbers only.
		super(columnInfo, new NumberVerifier<Byte>("0"));

		setLimits(min, max);

		// Starts at 0 when the range contains zero, otherwise at min; limits 5 to 10 start at 5.
		if (min <= 0 && 0 <= max) {
			setNumber((byte) 0);
		} else {
			setNumber(min);
		}
	}

	@Override
	public Byte getNumber() throws FieldFormatException {
		final Number result = getNumber(getText());

		if (result == null) {
			return null;
		}

		// Other Number types are narrowed with byteValue, which wraps outside the byte range: 200
		// becomes -56.
		if (result instanceof Byte) {
			return (Byte) result;
		} else {
			return Byte.valueOf(result.byteValue());
		}
	}

}
