/*
 * A single-line value field built on a JFormattedTextField. It checks its text against a mandatory
 * flag and a maximum length, and shows failures through the background color and tool tip. Each
 * constructor sets up a VerifierFormatter and then calls initialize, which registers the
 * clipboard, select and history actions, adds history-based auto-completion and sets default
 * sizes. setText, setMandatory, setEditable and setEnabled all rerun accept, so the warning look
 * tracks the current text and state. getValue runs the same checks but throws on failure. doAction
 * dispatches copy, cut, paste, select and history work by action id.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.CopyPasteEnabled;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.HistoryEnabled;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.feature.VerifierEnabled;
import com.peldato.gui.feature.verify.FieldFormatLengthException;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.feature.verify.FieldVerifierException;
import com.peldato.gui.feature.verify.Verifier;
import com.peldato.gui.feature.verify.VerifierFormatter;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.gui.layout.GuiGridBagLayout;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.listener.AutoCompleteTextFieldListener;
import com.peldato.gui.listener.DocumentAdapter;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.gui.tools.GuiToolkit;
import com.peldato.util.persistence.ColumnInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;

public abstract class GuiValueField extends GuiComponent implements SingleSelectionModel<String>, GuiActionListener, PopupMenuEnabled, HistoryEnabled, CopyPasteEnabled, VerifierEnabled,
		Verifier, GuiWrappedComponent {

	private static final long serialVersionUID = 1001427791127703439L;

	/**
	 * Default width 140 and height 20, used for both the preferred and the minimum size of the
	 * field and of this component.
	 */
	protected static Dimension TXT_DEF_SIZE = new Dimension(140, 20);

	protected static Dimension TXT_DEF_MAX_SIZE = new Dimension(9999, 20);

	/**
	 * Shared id, also reused by GuiTextArea.
	 */
	public static GuiActionId CHANGE_ACTION = new GuiActionId();

	private GuiAction copyAction;

	private GuiAction pasteAction;

	private GuiAction cutAction;

	private JFormattedTextField textField;

	private VerifierFormatter formatter;

	/**
	 * The raw flag. isMandatory only honors it while the field is editable and enabled.
	 */
	private boolean mandatory = false;

	/**
	 * Zero or less means no length limit, because checkString only tests when maxLength > 0.
	 */
	private int maxLength;

	public GuiValueField() {
		super();
		// doVerify, getVerifier and setVerifier depend on formatter.
		formatter = new VerifierFormatter(this);
		initialize(new JFormattedTextField(formatter));
	}

	public GuiValueField(Format format) {
		super();
		formatter = new VerifierFormatter(this);
		// With a Format, the text field uses that format. The VerifierFormatter is still built so
		// that doVerify, getVerifier and setVerifier have something to work with.
		initialize(new JFormattedTextField(format));
	}

	@SuppressWarnings("unchecked")
	public GuiValueField(Verifier verifier) {
		super();
		// The given verifier backs the formatter instead of this field, so doVerify asks that
		// verifier.
		formatter = new VerifierFormatter(verifier);
		initialize(new JFormattedTextField(formatter));
	}

	/**
	 * constructor which will get atributes from given column info object
	 */
	public GuiValueField(ColumnInfo columnInfo) {
		// Runs the plain constructor first so the text field exists before setMandatory checks its
		// text.
		this();
		applyColumnInfo(columnInfo);
	}

	/**
	 * constructor which will get atributes from given column info object
	 */
	public GuiValueField(ColumnInfo columnInfo, Format format) {
		this(format);
		applyColumnInfo(columnInfo);
	}

	/**
	 * constructor which will get atributes from given column info object
	 */
	public GuiValueField(ColumnInfo columnInfo, Verifier verifier) {
		this(verifier);
		applyColumnInfo(columnInfo);
	}

	private void applyColumnInfo(ColumnInfo columnInfo) {
		// A null column info leaves the field unlimited and not mandatory.
		if (columnInfo != null) {
			setMaxLength(columnInfo.getMaxLength());
			// A column that does not allow null values becomes a mandatory field.
			setMandatory(!columnInfo.isNullable());
		}
	}

	protected void initialize(JFormattedTextField textField) {
		// Assigned before anything else, because the actions, listeners and layout below all use
		// the text field.
		this.textField = textField;
		copyAction = createAddAction(COPY_ACTION);
		cutAction = createAddAction(CUT_ACTION);
		pasteAction = createAddAction(PASTE_ACTION);
		createAddAction(SELECT_ACTION);
		createAddAction(HISTORY_ACTION);
		// Auto-completion is driven by keys typed into the field, using this component's history
		// handler.
		textField.addKeyListener(new AutoCompleteTextFieldListener(textField, getHistoryHandler()));
		textField.setPreferredSize(TXT_DEF_SIZE);
		textField.setMinimumSize(TXT_DEF_SIZE);
		setPreferredSize(TXT_DEF_SIZE);
		setMinimumSize(TXT_DEF_SIZE);
		setLayout(new GuiGridBagLayout());
		// Puts the field in column 1, row 0 with horizontal weight 1, so it stretches across the
		// width while keeping its height.
		add(textField, new GuiGridBagConstraints(1, 0).weight(1.0, 0.0).noInsets().fill(GridBagConstraints.HORIZONTAL));
	}

	/**
	 * convenience method to change horizontal alignment of the value field
	 * @param align one of SwingConstants
	 */
	public void setHorizontalAlignment(int align) {
		textField.setHorizontalAlignment(align);
	}

	/**
	 * sets a text value for this component
	 */
	@Override
	public void setText(final String text) {
		textField.setText(text);
		try {
			// accept refreshes the warning look first. Any error from commitEdit is caught, so the
			// change action and caret placement still run.
			accept(text);
			textField.commitEdit();
		} catch (Exception any) {
			System.out.println("any=" + any);
		}
		// Fires the change action even when the text failed a check.
		doAction(new GuiAction(CHANGE_ACTION));
		// set caret position according to alignment
		switch (textField.getHorizontalAlignment()) {
		case SwingConstants.LEFT:
		case SwingConstants.LEADING:
			textField.setCaretPosition(0);
			break;
		case SwingConstants.RIGHT:
			textField.setCaretPosition(textField.getText().length());
			break;
		default:
			break;
		}
	}

	@Override
	public String getText() {
		return textField.getText();
	}

	@Override
	public String getCopyText() {
		return textField.getSelectedText();
	}

	@Override
	public void setPasteText(String text) {
		// Read-only fields ignore pastes. Otherwise the text replaces the selection, or is
		// inserted at the caret when nothing is selected.
		if (isEditable()) {
			textField.replaceSelection(text);
		}
	}

	/**
	 * convenience methods to set value as an object, internally object must be casted to string
	 */
	public void setValueObject(Object value) {
		// Needs a non-null value, since it calls toString directly. setValue(Object) turns null
		// into empty text instead.
		setValue(value.toString());
	}

	/**
	 * convenience methods to set value as an object, internally object must be casted to string
	 */
	public void setValue(Object value) {
		if (value == null) {
			setText("");
		} else {
			setText(value.toString());
		}
	}

	public Object getValue() throws FieldVerifierException {
		// Throws a mandatory or length exception instead of returning text that fails a check.
		return checkString(textField.getText());
	}

	@Override
	public String getSelectedValue() {
		// Since checkString never returns null, the result is always a real string.
		return "" + getValue();
	}

	@Override
	public void setSelectedValue(String values) {
		setValue(values);
	}

	public void setMaxLength(int length) {
		// Applies at the next check. The current text is not checked again here.
		maxLength = length;
	}

	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * sets the mandatory state and re-checks the current text
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		// Checks the current text again so the warning background shows or clears at once.
		accept(textField.getText());
	}

	public boolean isMandatory() {
		// For example, a mandatory field that is made read-only or disabled counts as not
		// mandatory, so empty text passes.
		return mandatory && isEditable() && isEnabled();
	}

	public String checkString(Object check) {
		// Null is checked as an empty string.
		String value = check == null ? "" : check.toString();
		// A mandatory, editable, enabled field with empty text fails here, before the length test.
		if (isMandatory() && value.length() == 0) {
			String message = resPool.getString(73095);
			throw new FieldFormatMandatoryException(message);
		}
		// For example, with maxLength 10, a 12-character text fails, and the message is built from
		// 12 and 10.
		if (maxLength > 0 && value.length() > maxLength) {
			String message = resPool.getMessage(73096, new Object[] { value.length(), maxLength });
			throw new FieldFormatLengthException(message);
		}
		return value;
	}

	@Override
	public boolean accept(Object value) {
		// Always returns true. A failed check only changes the tool tip and background.
		try {
			refreshToolTip();
			// Resets the background before checking, so an earlier warning disappears once the
			// text passes.
			setBackground(null);
			checkString(value);
		} catch (FieldVerifierException any) {
			textField.setToolTipText(any.getMessage());
			// A missing mandatory value gets the warning color. Text that is too long gets the
			// invalid color.
			if (any instanceof FieldFormatMandatoryException) {
				textField.setBackground(GuiConstants.COLOR_WARNING);
			} else if (any instanceof FieldFormatLengthException) {
				textField.setBackground(COLOR_INVALID);
			}
		}
		return true;
	}

	@Override
	public boolean doVerify() {
		// getValue can throw before the formatter is ever asked.
		return formatter.accept(getValue());
	}

	@Override
	public Verifier getVerifier() {
		return formatter.getVerifier();
	}

	@Override
	public void setVerifier(Verifier verifier) {
		formatter.setVerifier(verifier);
	}

	@Override
	public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener) {
		final GuiAction action = super.createAction(actionId, actionListener);
		// Only the change action gets a document listener, so every edit of the text calls the
		// listener. Creating the action again adds another listener.
		if (action.equals(CHANGE_ACTION)) {
			textField.getDocument().addDocumentListener(new DocumentAdapter() {
				@Override
				public void documentChanged(DocumentEvent e) {
					actionListener.doAction(action);
				}
			});
		}
		return action;
	}

	@Override
	public void doAction(GuiAction action) {
		// The superclass handles the action first, then the clipboard and history actions are run
		// by id.
		super.doAction(action);
		if (action.equals(CUT_ACTION)) {
			doCut();
		} else if (action.equals(COPY_ACTION)) {
			doCopy();
		} else if (action.equals(PASTE_ACTION)) {
			doPaste();
		} else if (action.equals(SELECT_ACTION)) {
			doSelect();
		} else if (action.equals(HISTORY_ACTION)) {
			synchronizeValue();
		}
	}

	@Override
	public void addAction(final GuiAction action) {
		// Also registering the action on the text field makes pressing Enter in the field fire it.
		textField.addActionListener(action);
		super.addAction(action);
	}

	@Override
	public void createPopupMenu(GuiPopupMenu popupMenu) {
		popupMenu.add(getHistoryHandler().getHistoryMenu());
		popupMenu.add(new GuiMenuItem(copyAction));
		popupMenu.add(new GuiMenuItem(pasteAction));
		popupMenu.add(new GuiMenuItem(cutAction));
		super.createPopupMenu(popupMenu);
	}

	@Override
	public void updatePopupMenu(GuiPopupMenu popupMenu) {
		// A missing selection or clipboard text becomes an empty string, so the equality tests
		// below work.
		String selText = textField.getSelectedText();
		if (selText == null) {
			selText = "";
		}
		String pasteText = GuiToolkit.getSystemClipboard();
		if (pasteText == null) {
			pasteText = "";
		}
		// Copy needs a selection, paste needs an editable field and clipboard text, and cut needs
		// both an editable field and a selection.
		copyAction.setEnabled(!selText.equals(""));
		pasteAction.setEnabled(isEditable() && !pasteText.equals(""));
		cutAction.setEnabled(isEditable() && !selText.equals(""));
		super.updatePopupMenu(popupMenu);
	}

	public void doCopy() {
		GuiToolkit.setSystemClipboard(getCopyText());
	}

	/**
	 * Copies the selection and removes it from the text.
	 */
	public void doCut() {
		if (isEditable()) {
			// Copies before removing, so the cut text ends up on the clipboard.
			doCopy();
			textField.replaceSelection("");
		}
	}

	public void doPaste() {
		if (isEditable()) {
			setPasteText(GuiToolkit.getSystemClipboard());
		}
	}

	public void doSelect() {
	}

	@Override
	public JFormattedTextField getWrappedComponent() {
		return textField;
	}

	/**
	 * convenience method to change editable state of the value field
	 * @param value the new editable state
	 */
	public void setEditable(boolean value) {
		textField.setEditable(value);
		// Runs the mandatory check again, because isMandatory depends on the editable state.
		setMandatory(mandatory);
		// Only the editable state sets these here; updatePopupMenu narrows them down again when
		// the menu opens.
		pasteAction.setEnabled(value);
		cutAction.setEnabled(value);
	}

	/**
	 * convenience method to return editable state of the value field
	 */
	public boolean isEditable() {
		return textField.isEditable();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Runs the mandatory check again, because isMandatory depends on the enabled state.
		setMandatory(mandatory);
	}

	@Override
	@SuppressWarnings("squid:S1905")
	public void setBackground(Color color) {
		// Any color other than null is used as given. Null picks the look-and-feel background for
		// the current state, which is how accept clears a warning.
		if (color != null) {
			textField.setBackground(color);
		} else {
			if (isEditable() && isEnabled()) {
				textField.setBackground(UIManager.getColor("FormattedTextField.background"));
			} else {
				textField.setBackground(UIManager.getColor("FormattedTextField.disabledBackground"));
			}
		}
	}
}
