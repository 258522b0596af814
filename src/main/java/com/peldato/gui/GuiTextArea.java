/*
 * Shows editable multi-line text in a JTextArea held inside a JScrollPane, and exposes that text
 * as one String value. Length limits work by putting a document filter on the area's document.
 * Change listeners are added to the same document when a change action is created. Line wrapping
 * is off until setLineWrap(true) is called, and from then on it breaks lines at word boundaries.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.listener.DocumentAdapter;
import com.peldato.gui.text.MaximumLengthDocumentFilter;
import com.peldato.gui.util.model.SingleValue;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;

public class GuiTextArea extends GuiComponent implements GuiWrappedComponent, PopupMenuEnabled, SingleValue<String> {

	/**
	 * Reuses the value field's change id, so the same action id can be handled for single-line and
	 * multi-line fields.
	 */
	public static final GuiActionId CHANGE_ACTION = GuiValueField.CHANGE_ACTION;

	JTextArea textArea;

	JScrollPane scrollPane;

	public GuiTextArea() {
		this(0, 0);
	}

	public GuiTextArea(int rows, int columns) {
		super();
		textArea = new JTextArea(rows, columns);
		// Word-style wrapping has no effect until line wrapping itself is switched on.
		textArea.setWrapStyleWord(true);
		scrollPane = new JScrollPane(textArea);
		add(scrollPane, BorderLayout.CENTER);
	}

	public void setLineWrap(boolean wrap) {
		textArea.setLineWrap(wrap);
	}

	public GuiTextArea setMaximumTextLength(int maximumTextLength) {
		// The cast works because a JTextArea's default document is an AbstractDocument. A document
		// holds one filter, so each call replaces the limit set before.
		AbstractDocument document = (AbstractDocument) getWrappedComponent().getDocument();
		document.setDocumentFilter(new MaximumLengthDocumentFilter(maximumTextLength));
		return this;
	}

	@Override
	public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener) {
		final GuiAction action = super.createAction(actionId, actionListener);
		// Only the change action gets a document listener, so every text edit calls the listener
		// with this action. Creating the action twice adds two listeners.
		if (action.equals(CHANGE_ACTION)) {
			textArea.getDocument().addDocumentListener(new DocumentAdapter() {
				@Override
				public void documentChanged(DocumentEvent e) {
					actionListener.doAction(action);
				}
			});
		}
		return action;
	}

	@Override
	public JTextArea getWrappedComponent() {
		return textArea;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public void setEditable(boolean editable) {
		getWrappedComponent().setEditable(editable);
	}

	@Override
	public String getValue() {
		return textArea.getText();
	}

	@Override
	public void setValue(String value) {
		// A null value leaves the current text unchanged rather than clearing it.
		if (value != null) {
			textArea.setText(value);
		}
	}

	/**
	 * convenience method
	 */
	public void setText(StringBuilder value) {
		// Unlike setValue(null), a null builder clears the text by passing an empty string.
		setValue(value == null ? "" : value.toString());
	}

	/**
	 * convenience method
	 */
	public void append(String value) {
		textArea.append(value);
	}
}
