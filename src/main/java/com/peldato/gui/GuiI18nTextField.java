package com.peldato.gui;

import com.peldato.gui.event.GuiActionHandler;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.gui.model.I18nText;
import com.peldato.resource.ResourcePool;

import java.awt.GridBagConstraints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Function;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.validation.constraints.NotNull;

/**
 * GUI extension to support i18n texts.
 * <p>
 * In untranslated mode, same like a regular text field. Double clicking the edit icon calls the registered click handler.
 * </p>
 * <p>
 * In translated mode, the translated text is shown in a separate field and the original text field is shown only while focused. Original untranslated
 * text is shown on the tooltip of the i18n icon.
 * </p>
 */
public class GuiI18nTextField extends GuiTextField {

	/**
	 * inherited text field for editing original text
	 */
	JTextField textField;

	/**
	 * additionally created text field for viewing translated text
	 */
	JTextField i18nField = new GuiTextField().getWrappedComponent();

	/**
	 * information if a translation exists
	 */
	JLabel i18nIcon = new JLabel();

	/**
	 * Stift icon, if translated text can be edited on click
	 */
	JLabel i18nEdit = new JLabel();

	/**
	 * is text from text field translated
	 */
	boolean isTranslated;

	/**
	 * flag to ensure listener added or removed only once
	 */
	boolean hasListeners;

	/**
	 * on click i18n icon edit button callback
	 */
	GuiActionHandler onClickHandler;

	/**
	 * focus handler for text field
	 */
	FocusListener textFieldFocusListener = new FocusHandler(this::focusGained, this::focusLost);

	/**
	 * focus handler for i18n text field delegated to text field
	 */
	FocusListener i18nFieldFocusListener = new FocusHandler(this::focusDelegate, () -> {
	});

	/**
	 * mouse handler delegate click to text field to edit translated text
	 */
	MouseAdapter i18nFieldMouseListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			focusDelegate();
		}
	};

	/**
	 * mouse handler delegate click for edit translated text
	 */
	MouseAdapter iconMouseListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			// Only a double click on an editable field with a registered handler calls it. The
			// flag icon shares this listener, so double-clicking it also calls the handler.
			if (onClickHandler != null && isEditable() && e.getClickCount() >= 2) {
				onClickHandler.doAction();
			}
		}
	};

	/**
	 * Constructor.
	 */
	public GuiI18nTextField() {
		textField = getWrappedComponent();
		i18nIcon.setIcon(ResourcePool.getInstance().getImageIcon(I18nText.getFlagForLocale()));
		i18nIcon.setVerticalAlignment(SwingConstants.CENTER);
		i18nIcon.addMouseListener(iconMouseListener);
		i18nEdit.setIcon(ResourcePool.getInstance().getImageIcon(77130));
		i18nEdit.setVerticalAlignment(SwingConstants.CENTER);
		i18nEdit.addMouseListener(iconMouseListener);
		// The translated view goes in the same row as the inherited field, with the flag and the
		// pencil icon to its right.
		add(i18nField, new GuiGridBagConstraints(1, 0).weight(1, 0).noInsets().fill(GridBagConstraints.HORIZONTAL));
		add(i18nIcon, new GuiGridBagConstraints(2, 0).insets(1, 1, 1, 1));
		add(i18nEdit, new GuiGridBagConstraints(3, 0).insets(1, 1, 1, 1));
		revalidateLayout();
		textField.requestFocus();
	}

	/**
	 * delegate to set caret position
	 * 
	 * @param caretPosition caret offset position
	 */
	public GuiI18nTextField setCaretPosition(int caretPosition) {
		getWrappedComponent().setCaretPosition(caretPosition);
		return this;
	}

	/**
	 * Set text the the text field.
	 * <p>
	 * Updates translated or untranslated text field.
	 * </p>
	 * 
	 * @param i18nText flag to return translated or untranslated i18n text.
	 */
	public GuiI18nTextField setText(@NotNull Function<Boolean, String> i18nText) {
		// The function is asked twice: true returns the translated text and false the untranslated
		// one.
		String translatedText = i18nText.apply(true);
		String untranslatedText = i18nText.apply(false);
		// Must be set before revalidateLayout, which uses it for icon visibility.
		isTranslated = I18nText.isTranslated(untranslatedText, translatedText);
		// Empty original text falls back to resource 103480 for the tooltip, as in focusLost.
		if (untranslatedText != null && !untranslatedText.isEmpty()) {
			i18nIcon.setToolTipText(untranslatedText);
		} else {
			i18nIcon.setToolTipText(ResourcePool.getInstance().getString(103480));
		}
		setText(untranslatedText);
		i18nField.setText(translatedText);
		return revalidateLayout();
	}

	/**
	 * Action listener delegate for onclick event listener on edit icon.
	 * 
	 * @param onClick delegate onClick event handler
	 */
	public GuiI18nTextField setOnClick(GuiActionHandler onClick) {
		onClickHandler = onClick;
		return revalidateLayout();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEditable(boolean flag) {
		super.setEditable(flag);
		i18nField.setEditable(flag);
		// A non-editable translated field cannot take focus, so it never switches to the edit
		// view.
		i18nField.setFocusable(flag);
		revalidateLayout();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMandatory(boolean value) {
		super.setMandatory(value);
		// The translated field copies the background so mandatory coloring shows in both views.
		i18nField.setBackground(getWrappedComponent().getBackground());
	}

	/**
	 * Toggle show text field and hide translated field on focus gain.
	 */
	void focusGained() {
		revalidateView(true);
	}

	/**
	 * Toggle show translated field and hide text field on focus loss.
	 * Updates translated texts tooltip.
	 */
	void focusLost() {
		// Untranslated fields keep showing the edit field after the first focus; translated ones
		// switch back and refresh the tooltip from the edited text.
		if (isTranslated) {
			revalidateView(false);
			String untranslatedText = getText();
			if (untranslatedText != null && !untranslatedText.isEmpty()) {
				i18nIcon.setToolTipText(untranslatedText);
			} else {
				i18nIcon.setToolTipText(ResourcePool.getInstance().getString(103480));
			}
		}
		i18nField.setBackground(getWrappedComponent().getBackground());
	}

	/**
	 * Delegate focus to text field.
	 */
	void focusDelegate() {
		// The field is made visible first because a hidden component cannot take focus.
		revalidateView(true);
		textField.requestFocus();
	}

	/**
	 * custom focus handler
	 */
	class FocusHandler implements FocusListener {

		/**
		 * callback handler
		 */
		Runnable onFocusGained, onFocusLost;

		/**
		 * constructor to keep focus callback functions
		 * 
		 * @param onFocusGain focus gain callback
		 * @param onFocusLost focus lost callback
		 */
		FocusHandler(Runnable onFocusGain, Runnable onFocusLost) {
			onFocusGained = onFocusGain;
			this.onFocusLost = onFocusLost;
		}

		/**
		 * Calls focus gain callback.
		 */
		@Override
		public void focusGained(FocusEvent e) {
			onFocusGained.run();
		}

		/**
		 * Calls focus lost callback.
		 */
		@Override
		public void focusLost(FocusEvent e) {
			onFocusLost.run();
		}
	}

	/**
	 * Activates or deactivates listeners, toggle visibility of text field, translated field, i18n icon and edit button.
	 */
	GuiI18nTextField revalidateLayout() {
		// hasListeners prevents duplicate registration across repeated calls; focus switching is
		// wired only while editable.
		if (isEditable() && !hasListeners) {
			textField.addFocusListener(textFieldFocusListener);
			i18nField.addFocusListener(i18nFieldFocusListener);
			i18nField.addMouseListener(i18nFieldMouseListener);
			hasListeners = true;
		} else if (!isEditable() && hasListeners) {
			textField.removeFocusListener(textFieldFocusListener);
			i18nField.removeFocusListener(i18nFieldFocusListener);
			i18nField.removeMouseListener(i18nFieldMouseListener);
			hasListeners = false;
		}
		// The flag shows only for translated text; the pencil shows only for untranslated,
		// editable text with a handler.
		i18nIcon.setVisible(isTranslated);
		i18nEdit.setVisible(isEditable() && onClickHandler != null && !isTranslated);
		// Untranslated text always shows the edit field; translated text ends in the read view,
		// and focus or a click switches to the edit field only while editable.
		return revalidateView(!isTranslated);
	}

	/**
	 * Show either the text field or the translated field.
	 */
	GuiI18nTextField revalidateView(boolean editTranslation) {
		textField.setVisible(editTranslation);
		i18nField.setVisible(!editTranslation);
		// Keeps the background in step so mandatory or disabled coloring looks the same in both
		// views.
		i18nField.setBackground(textField.getBackground());
		revalidate();
		return this;
	}

}
