/*
 * A text-only value field whose constructors hand a format, verifier or column info straight to
 * GuiValueField, and whose value accessors use String instead of Object.
 */
package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldVerifierException;
import com.peldato.gui.feature.verify.Verifier;
import com.peldato.util.persistence.ColumnInfo;

import java.text.Format;

public class GuiTextField extends GuiValueField {

	private static final long serialVersionUID = -4518848229355522809L;

	public GuiTextField() {
		super();
	}

	public GuiTextField(Format format) {
		super(format);
	}

	public GuiTextField(Verifier<String> verifier) {
		super(verifier);
	}

	public GuiTextField(ColumnInfo columnInfo) {
		super(columnInfo);
	}

	public GuiTextField(ColumnInfo columnInfo, Format format) {
		super(columnInfo, format);
	}

	public GuiTextField(ColumnInfo columnInfo, Verifier<String> verifier) {
		super(columnInfo, verifier);
	}

	/**
	 * convenience method
	 */
	public void setValue(String value) {
		super.setValue(value);
	}

	/**
	 * convenience method
	 */
	@Override
	public String getValue() throws FieldVerifierException {
		// The empty-string concatenation turns the checked value into a String. The checks may
		// throw when the field is mandatory and empty, or when the text is too long.
		return "" + super.getValue();
	}
}
