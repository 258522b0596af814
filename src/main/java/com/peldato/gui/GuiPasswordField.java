/*
 * Wraps a JPasswordField in a grid-bag panel and exposes its content as a Password value. The
 * mandatory and maxLength fields drive two checks. verify recolours the field on every document
 * change and on setMandatory, while getValue throws instead of returning when a rule is broken.
 * The encryption mode comes from the last setValue or setEncryption call and is attached to every
 * Password that getValue returns.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.verify.FieldFormatLengthException;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.gui.layout.GuiGridBagLayout;
import com.peldato.gui.listener.DocumentAdapter;
import com.peldato.gui.util.model.SingleValue;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.text.Password;

import javax.swing.JPasswordField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;

public class GuiPasswordField extends GuiComponent implements GuiWrappedComponent, SingleValue<Password> {

	private static final long serialVersionUID = 4868188685822177480L;
	protected JPasswordField passwordField;
	private Password.Encryption encryption = Password.Encryption.NONE;
	private boolean mandatory;
	/**
	 * A value of 0 or less means no length limit, because both checks require maxLength > 0.
	 */
	private int maxLength = 0;

	public GuiPasswordField() {
		passwordField = new JPasswordField();
		passwordField.getDocument().addDocumentListener(new PasswordDocumentAdapter());
		passwordField.setEchoChar('*');
		setLayout(new GuiGridBagLayout());
		add(passwordField, new GuiGridBagConstraints(0, 0).weight(1.0, 1.0).noInsets());
	}

	public GuiPasswordField(ColumnInfo columnInfo) {
		this();
		// setMaxLength does not recolour the field, but the setMandatory call that follows runs
		// verify, so the colour reflects both rules from the start.
		setMaxLength(columnInfo.getMaxLength());
		setMandatory(!columnInfo.isNullable());
	}

	public void setEditable(final boolean editable) {
		passwordField.setEditable(editable);
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		verify();
	}

	public boolean isMandatory() {
		return mandatory;
	}
	
	public void setMaxLength(int length) {
		maxLength = length;
	}
	
	public int getMaxLength() {
		return maxLength;
	}

	@Override
	public JPasswordField getWrappedComponent() {
		return passwordField;
	}

	@Override
	public Password getValue() {
		// The mandatory check comes first, so an empty mandatory field reports a missing value,
		// not a length problem.
		if (isMandatory() && passwordField.getPassword().length == 0) {
			String message = resPool.getString(73095);
			throw new FieldFormatMandatoryException(message);
		}
		// Example: with maxLength 8 and 10 typed characters, the message is filled with 10 and 8
		// and a FieldFormatLengthException is thrown.
		if (maxLength > 0 && passwordField.getPassword().length > maxLength) {
			String message = resPool.getMessage(73096, new Object[]{passwordField.getPassword().length, maxLength});
			throw new FieldFormatLengthException(message);
		}
		return new Password(encryption, new String(passwordField.getPassword()));
	}

	@Override
	public void setValue(Password password) {
		// A null password clears the text but keeps the previous encryption mode.
		if (password != null) {
			this.encryption = password.getEncryption();
			this.passwordField.setText(password.getDecryptedPassword());
		} else {
			this.passwordField.setText("");
		}
	}

	public void setEncryption(Password.Encryption encryption) {
		this.encryption = encryption;
	}

	protected void verify() {
		// The checks run in the same order as in getValue. Only when neither rule fails does the
		// field get the look-and-feel's default text background.
		if (mandatory && passwordField.getPassword().length == 0) {
			passwordField.setBackground(GuiConstants.COLOR_WARNING);
		} else if (maxLength > 0 && passwordField.getPassword().length > maxLength) {
			passwordField.setBackground(GuiConstants.COLOR_INVALID);
		} else {
			passwordField.setBackground(UIManager.getColor("FormattedTextField.background"));
		}
	}
	
	@Override
	public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener) {
		final GuiAction action = super.createAction(actionId, actionListener);
		
		// Only the change action gets a document listener, which fires it on every edit; every
		// other action is returned exactly as the superclass built it.
		if (action.equals(GuiValueField.CHANGE_ACTION)) {
			passwordField.getDocument().addDocumentListener(new DocumentAdapter() {
				@Override
				public void documentChanged(DocumentEvent e) {
					actionListener.doAction(action);
				}
			});
		}

		return action;
	}

	private class PasswordDocumentAdapter extends DocumentAdapter {

		@Override
		public void documentChanged(DocumentEvent e) {
			verify();
		}
	}

}
