/*
 * Wraps a Swing JComboBox so that it shows the values of a MultiValueModel and reads and writes
 * selections as plain values. Whenever the model reports a change, valuesChanged copies its values
 * into a fresh list model for the combo. Reads unwrap KeyValuePair and Value2StringPair items, and
 * writes match the given value against the model entries. A custom editor text field carries
 * autocompletion, the popup menu and copy, paste and cut, while the actions created in the
 * constructor are dispatched in doAction. Adding a filter wraps the model once in a
 * FilteredValueModel, and the mandatory flag colours the background and makes getSelectedValue()
 * throw when nothing is selected.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.FilterEnabled;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.HistoryEnabled;
import com.peldato.gui.feature.MultiValueEnabled;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.feature.filter.Filter;
import com.peldato.gui.feature.filter.FilteredValueModel;
import com.peldato.gui.feature.filter.WildcardFilter;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.feature.verify.Verifier;
import com.peldato.gui.handler.HistoryHandler;
import com.peldato.gui.layout.GuiBorderLayout;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.listener.AutoCompleteTextFieldListener;
import com.peldato.gui.model.MultiValueListener;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.gui.tools.GuiToolkit;
import com.peldato.gui.util.model.MultiValue;
import com.peldato.gui.util.model.SingleValue;
import com.peldato.util.container.KeyValuePair;
import com.peldato.util.container.Value2StringPair;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.persistence.ColumnInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * This class is a selection field offering a drop down list of values.
 *
 */
public class GuiComboBox extends GuiComponent implements
	MultiValue, SingleSelectionModel, Verifier, MultiValueEnabled,
	MultiValueListener, HistoryEnabled, PopupMenuEnabled, FilterEnabled,
	GuiWrappedComponent, SingleValue {

    private static final long serialVersionUID = -8458638370916601773L;

    /**
     * Preferred size given to each instance by the constructor.
     */
    public static Dimension CBO_DEF_SIZE = new Dimension(120, 20);

    protected JComboBox comboBox = null;
    protected CheckboxTextFieldEditor comboBoxEditor = null;

    /**
     * Current value source; after the first setFilter or addFilter it is the FilteredValueModel
     * wrapping the earlier model, so every read through this field sees only filtered values.
     */
    protected MultiValueModel model;

    public static final GuiActionId SELECT_ACTION = SingleSelectionModel.SELECTION_ACTION;
    public static final GuiActionId POPUP_BECOME_VISIBLE_ACTION_ID = GuiComponent.POPUP_BECOME_VISIBLE_ACTION_ID;

    /**
     * Only takes effect through isMandatory(), which also requires this component to be enabled.
     */
    protected boolean mandatory;

    public GuiAction copyAction;
    public GuiAction pasteAction;
    public GuiAction selectAction;

    public GuiAction findDialogAction;
    public GuiAction findNextAction;
    public GuiAction findPrevAction;

    public GuiAction cutAction;
    /**
     * Created only in createPopupMenu, so updatePopupMenu relies on that method having run first.
     */
    private GuiMenuItem cutItem = null;

    /**
     * Null until the first filter is set; setModel then hands new models to this wrapper instead
     * of replacing it.
     */
    FilteredValueModel filteredModel;

    public GuiComboBox() {
	this(new MultiValueModel());
    }

    public GuiComboBox(MultiValueModel model) {
	this(null, model);
    }

    public GuiComboBox(ColumnInfo columnInfo) {
	this(columnInfo, new MultiValueModel());
    }

    public GuiComboBox(ColumnInfo columnInfo, MultiValueModel model) {

	/**
	 * Create the combo box itself
	 */
	comboBox = new UIComboBox(model.getValues());

	/**
	 * create the suggest editor
	 */
	setEditor(new CheckboxTextFieldEditor(this));
	// comboBox must already exist here, because setModel registers this as listener and
	// valuesChanged replaces the combo's list model.
	setModel(model);

	/**
	 * Add all visible elements to this component
	 */
	setLayout(new GuiBorderLayout());
	add(comboBox, BorderLayout.CENTER);

	/**
	 * Add the default actions to this GuiComboBox and add this class as an
	 * ActionListener, so that it will take care of these Actions
	 */
	copyAction = createAddAction(COPY_ACTION);
	pasteAction = createAddAction(PASTE_ACTION);
	cutAction = createAddAction(CUT_ACTION);

	createAddAction(GuiComponent.SELECT_ACTION);
	createAddAction(HISTORY_ACTION);
	selectAction = createAddAction(SingleSelectionModel.SELECTION_ACTION);

	findDialogAction = createAddAction(FIND_DIALOG_ACTION);
	findNextAction = createAddAction(FIND_NEXT_ACTION);
	findPrevAction = createAddAction(FIND_PREV_ACTION);

	setPreferredSize(CBO_DEF_SIZE);
	initAutoValueFilling();

	// Done last so that setMandatory re-selects the current value of the fully loaded model; a
	// non-nullable column yields mandatory true.
	if (columnInfo != null) {
	    setMandatory(!columnInfo.isNullable());
	}
    }

    /**
     * Gives the editor's text field autocompletion from the history handler and the popup mouse
     * listener. It also adds a combo action listener that copies each selection into the text
     * field; accept always returns true, so it is called for its background colouring. Each call
     * adds another listener without removing earlier ones.
     */
    public GuiComboBox setEditor(CheckboxTextFieldEditor textFieldEditor) {
	this.comboBoxEditor = textFieldEditor;

	/**
	 * Implement the key listener for the suggest Functionality and add it
	 * to the textfield contained in the editor.
	 */
	comboBoxEditor.getEditorTextField()
		.addKeyListener(new AutoCompleteTextFieldListener(
			comboBoxEditor.getEditorTextField(),
			getHistoryHandler()));

	initPopupMouseListener(comboBoxEditor.getEditorTextField());

	/**
	 * Adds the editor to the combobox
	 */
	comboBox.setEditor(this.comboBoxEditor);

	comboBox.addActionListener(actionEvent -> {
	    Object obj = comboBox.getSelectedItem();
	    if (accept(obj)) {
		comboBoxEditor.getEditorTextField().setText("" + obj);
	    }
	});
	return this;
    }

    /**
     * Editability here is the enabled state of the inner combo; whether the text can be typed is
     * set separately by setTextEditable.
     */
    public void setEditable(boolean b) {
	comboBox.setEnabled(b);
    }

    public boolean isEditable() {
	return comboBox.isEnabled();
    }

    public boolean isTextEditable() {
	return comboBox.isEditable();
    }

    public void setTextEditable(boolean b) {
	comboBox.setEditable(b);
    }

    /**
     * A very basic JComboBoxEditor, which contains a JTextfield.
     */
    public static class CheckboxTextFieldEditor extends BasicComboBoxEditor {

	private JTextField editor = null;
	private GuiComboBox comboBox;

	public CheckboxTextFieldEditor(final GuiComboBox cbx) {
	    comboBox = cbx;
	    JTextField customTextfield = new JTextField() {
		private static final long serialVersionUID = -8735962830569126824L;

		@Override
		public void setText(String text) {
		    // In an editable field the NO_SELECTION placeholder is shown as empty text instead of
		    // its string.
		    if (isEditable()
			    && SingleSelectionModel.NO_SELECTION.getString()
				    .equals(text)) {
			text = null;
		    }
		    super.setText(text);
		}

		@Override
		public String getSelectedText() {
		    // When the owning combo is disabled, the whole text counts as selected. Otherwise,
		    // with no selection, all text is selected first, so copy and cut act on the full
		    // content; empty text still yields null.
		    if (!comboBox.isEditable()) {
			return super.getText();
		    }
		    if (super.getSelectedText() == null) {
			super.setSelectionStart(0);
			super.setSelectionEnd(super.getText().length());
		    }
		    return super.getSelectedText();
		}
	    };

	    setEditorTextField(customTextfield);
	}

	/**
	 * Setzt das als Parameter uebergebene TextField als Eingabefeld
	 * dieses Editors.
	 *
	 * @param newEditorTextField
	 *            das neue JTextfield als Eingabefeld
	 * @return diesen Editor
	 */
	public CheckboxTextFieldEditor setEditorTextField(
		JTextField newEditorTextField) {
	    // Both this field and BasicComboBoxEditor's protected editor are set, so the inherited
	    // item and component methods work on the custom field, shown without a border inside the
	    // combo.
	    this.editor = newEditorTextField;
	    this.editor.setBorder(null);
	    super.editor = this.editor;
	    super.editor.setBorder(null);
	    return this;
	}

	/**
	 * Liefert die innere Textkomponente
	 *
	 * @return Die innere Textkomponente
	 */
	public JTextField getEditorTextField() {
	    return this.editor;
	}
    }

    @Override
    public void setModel(MultiValueModel newModel) {
	// A null model is logged with a stack trace and otherwise ignored.
	if (newModel == null) {
	    LogHandler.warn(
		    "GuiComboBox.setModel()::got null newModel",
		    new RuntimeException());
	    return;
	}
	// Once filtering is active, the new model becomes the source of the wrapper, and the field
	// keeps pointing at the wrapper that this listens to.
	if (filteredModel != null) {
	    filteredModel.setModel(newModel);
	} else {
	    if (model != null) {
		model.removeMultiValueListener(this);
	    }
	    model = newModel;
	    model.addMultiValueListener(this);
	}
	valuesChanged(model);
    }

    @Override
    public Object[] getValues() {
	Object[] result = model.getValues();
	for (int i = 0; i < result.length; i++) {
	    if (result[i] instanceof Value2StringPair) {
		result[i] = ((Value2StringPair) result[i]).getValue();
	    }
	}
	return result;
    }

    @Override
    public void setValues(Object[] values) {
	model.setValues(values);
    }

    public void setMandatory(boolean mandatory) {
	this.mandatory = mandatory;
	// Re-selecting the current value makes the combo fire an action event, whose listener from
	// setEditor re-runs accept and so refreshes the warning background.
	setSelectedValue(getSelectedValue(false));
    }

    public boolean isMandatory() {
	// A disabled field is never mandatory, so it neither shows the warning colour nor throws on an
	// empty selection.
	return mandatory && isEnabled();
    }

    @Override
    public void setText(String text) {
	// Empty input clears the selection. An editable combo takes the text as typed, while a
	// non-editable one matches it against the entries through setSelectedValue, and unmatched text
	// clears the selection.
	if (text == null || text.equals("")
		|| text.equals(HistoryHandler.EMPTY.toString())) {
	    setSelectedValue(NO_SELECTION);
	} else if (comboBox.isEditable()) {
	    comboBoxEditor.getEditorTextField().setText(text);
	} else {
	    setSelectedValue(text);
	}
    }

    @Override
    public String getText() {
	return comboBoxEditor.getEditorTextField().getText();
    }

    public String getCopyText() {
	// Because of the custom getSelectedText, this is the whole text when an editable field has no
	// selection.
	return comboBoxEditor.getEditorTextField().getSelectedText();
    }

    public void setPasteText(String text) {
	comboBoxEditor.getEditorTextField().replaceSelection(text);
    }

    @Override
    public boolean accept(Object value) {
	// Always accepts. The only effect is the background: warning colour for an empty or
	// NO_SELECTION value on a mandatory field, otherwise the look-and-feel text field background.
	if ((value == null || value.toString().length() == 0
		|| value.equals(NO_SELECTION)) && isMandatory()) {
	    setBackground(GuiConstants.COLOR_WARNING);
	} else {
	    Color color = UIManager.getColor("TextField.background");
	    setBackground(color);
	}
	return true;
    }

    public int getSelectedIndex() {
	return comboBox.getSelectedIndex();
    }

    /**
     * Liefert das aktuell ausgewaehlte Objekt.
     *
     * @return das aktuell ausgewaehlte Objekt
     */
    @Override
    public Object getSelectedValue() {
	return getSelectedValue(true);
    }

    public Object getSelectedObject() {
	return comboBox.getSelectedItem();
    }

    public Object getSelectedValue(boolean check) {
	// A KeyValuePair is unwrapped first and a Value2StringPair next, so a pair holding a
	// Value2StringPair yields the inner value. With check set, a null result on a mandatory field
	// throws with a message from the resource pool.
	Object result = comboBox.getSelectedItem();
	if (result instanceof KeyValuePair<?, ?>) {
	    result = ((KeyValuePair<?, ?>) result).getValue();
	}
	if (result instanceof Value2StringPair) {
	    result = ((Value2StringPair) result).getValue();
	}
	if (check && ((result == null) && isMandatory())) {
	    String message = resPool.getString(73095);
	    throw new FieldFormatMandatoryException(message);
	}
	return result;
    }

    public void setSelectedIndex(final int index) {
	comboBox.setSelectedIndex(index);
    }

    @Override
    public void setSelectedValue(Object value) {
	// Null is mapped to NO_SELECTION so that the match loop below can call its methods.
	if (value == null) {
	    value = NO_SELECTION;
	}
	int selection = -1;
	// Scans from last to first and each match overwrites, so the lowest matching index wins; with
	// entries "A","B","A" and value "A", index 2 is set and then 0. An entry matches by equals in
	// either direction, by equal toString, or by a Value2StringPair's wrapped value. No match
	// leaves -1 and clears the selection.
	for (int i = model.getSize() - 1; i >= 0; i--) {
	    Object modelValue = model.getValue(i);
	    if (value.equals(modelValue) || modelValue.equals(value)) {
		selection = i;
	    } else if (value.toString().equals(modelValue.toString())) {
		selection = i;
	    } else if (modelValue instanceof Value2StringPair) {
		if (value.equals(((Value2StringPair) modelValue).getValue())) {
		    selection = i;
		}
	    }
	}
	comboBox.setSelectedIndex(selection);
    }

    @Override
    public void valuesChanged(MultiValueModel model) {
	// Rebuilds the list from the given model each time; a new DefaultComboBoxModel selects its
	// first entry when non-empty, so the earlier selection is not kept.
	comboBox.setModel(new DefaultComboBoxModel<>(model.getValues()));
    }

    @Override
    public MultiValueModel getModel() {
	return model;
    }

    @Override
    public void createPopupMenu(GuiPopupMenu popupMenu) {
	popupMenu.add(getHistoryHandler().getHistoryMenu());
	popupMenu.add(new GuiMenuItem(copyAction));
	popupMenu.add(new GuiMenuItem(pasteAction));
	// Kept so that updatePopupMenu can show the cut entry only for text-editable combos.
	cutItem = new GuiMenuItem(cutAction);
	popupMenu.add(cutItem);
	super.createPopupMenu(popupMenu);
    }

    @Override
    public void updatePopupMenu(GuiPopupMenu popupMenu) {
	// On an editable field this call also selects all text when nothing is selected. Copy is
	// enabled by selected text or a selected value, and paste by a non-empty clipboard.
	// getSelectedValue(false) is used so that a mandatory empty field does not throw here.
	String selText = comboBoxEditor.getEditorTextField()
		.getSelectedText();
	if (selText == null) {
	    selText = "";
	}
	String pasteText = GuiToolkit.getSystemClipboard();
	if (pasteText == null) {
	    pasteText = "";
	}
	copyAction.setEnabled(!selText.equals("")
		|| getSelectedValue(false) != null);
	pasteAction.setEnabled(!pasteText.equals(""));
	cutItem.setVisible(comboBox.isEditable());
	cutAction.setEnabled(comboBox.isEditable() && !selText.equals(""));
	super.updatePopupMenu(popupMenu);
    }

    @Override
    public GuiAction createAction(GuiActionId actionId,
	    final GuiActionListener actionListener) {
	GuiAction action = super.createAction(actionId, actionListener);

	// Swing fires an item event for both deselection and selection; reacting only to SELECTED runs
	// the listener once per change. Each call adds a new listener.
	if (actionId.equals(SingleSelectionModel.SELECTION_ACTION)
		|| actionId.equals(SELECTION_ACTION)) {
	    comboBox.addItemListener(new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
		    if (e.getStateChange() == ItemEvent.SELECTED) {
			actionListener.doAction(action);
		    }
		}
	    });
	} else if (actionId.equals(POPUP_BECOME_VISIBLE_ACTION_ID)) {
	    comboBox.addPopupMenuListener(new PopupMenuListener() {
		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		    actionListener.doAction(action);
		}

		@Override
		public void popupMenuWillBecomeInvisible(
			PopupMenuEvent e) {
		    // no Action
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
		    // no Action
		}
	    });
	}
	return action;
    }

    @Override
    public void doAction(GuiAction action) {
	// The superclass handles the action first, then it is matched against the actions stored by
	// the constructor.
	super.doAction(action);
	if (action.equals(copyAction)) {
	    doCopy();
	} else if (action.equals(pasteAction)) {
	    doPaste();
	} else if (action.equals(cutAction)) {
	    doCut();
	} else if (action.equals(selectAction)) {
	    addSelectedValueToHistory();
	} else if (action.equals(HISTORY_ACTION)) {
	    synchronizeValue();
	} else if (action.equals(findDialogAction)) {
	    // An empty model skips the dialog; a search runs only when doFindDialog returns non-null.
	    if (model.getSize() == 0) {
		return;
	    }
	    if (doFindDialog() != null) {
		doFind(true);
	    }
	} else if (action.equals(findNextAction)) {
	    doFind(true);
	} else if (action.equals(findPrevAction)) {
	    doFind(false);
	}
    }

    protected void doCopy() {
	String selText = comboBoxEditor.getEditorTextField()
		.getSelectedText();

	// Without selected text, the selected value's string is copied; when both are null the
	// clipboard is left as is.
	if (selText == null) {
	    Object selection = getSelectedValue(false);
	    if (selection != null) {
		selText = selection.toString();
	    }
	}
	if (selText != null) {
	    GuiToolkit.setSystemClipboard(selText);
	}
    }

    protected void doPaste() {
	// Applies the same three-way rule as setText, except that an editable field inserts the text
	// over the current selection.
	String text = GuiToolkit.getSystemClipboard();
	if (text == null || text.equals("")
		|| text.equals(HistoryHandler.EMPTY.toString())) {
	    setSelectedValue(NO_SELECTION);
	} else if (comboBox.isEditable()) {
	    comboBoxEditor.getEditorTextField().replaceSelection(text);
	} else {
	    setSelectedValue(text);
	}
    }

    protected void doCut() {
	// On an editable field with no selection, the copy selects all text first, so the cut empties
	// the whole field.
	doCopy();
	comboBoxEditor.getEditorTextField().replaceSelection("");
    }

    public void addSelectedValueToHistory() {
	getHistoryHandler().addHistoryItem(getSelectedObject());
    }

    protected void doFind(boolean forward) {
	if (findFilter == null && doFindDialog() == null) {
	    return;
	}
	// Wraps around from the current index and tests each entry at most once, ending with the
	// current one; with three entries and index 1, going forward tests 2, 0, then 1. With no
	// selection (-1), forward starts at 0 and backward at the last entry.
	int step = forward ? 1 : -1;
	int pos = comboBox.getSelectedIndex();
	for (int retry = model.getSize(); retry > 0; retry--) {
	    pos += step;
	    if (pos >= model.getSize()) {
		pos = 0;
	    } else if (pos < 0) {
		pos = model.getSize() - 1;
	    }
	    Object nextValue = model.getValue(pos);
	    if (findFilter.accept(nextValue)) {
		comboBox.setSelectedIndex(pos);
		break;
	    }
	}
    }

    @Override
    public JComboBox getWrappedComponent() {
	return comboBox;
    }

    @Override
    public synchronized void addKeyListener(KeyListener l) {
	super.addKeyListener(l);
    }

    @Override
    public void setFilter(Filter filterart) {
	// The first filter moves this listener from the plain model to a new FilteredValueModel
	// wrapping it; later calls reuse that wrapper.
	if (filteredModel == null) {
	    model.removeMultiValueListener(this);
	    filteredModel = new FilteredValueModel(getModel());
	    model = filteredModel;
	    model.addMultiValueListener(this);
	}
	filteredModel.setFilter(filterart);
	valuesChanged(model);
    }

    @Override
    public void addFilter(Filter filterart) {
	if (filteredModel == null) {
	    model.removeMultiValueListener(this);
	    filteredModel = new FilteredValueModel(getModel());
	    model = filteredModel;
	    model.addMultiValueListener(this);
	}
	filteredModel.addFilter(filterart);
	valuesChanged(model);
    }

    @Override
    public Filter[] getFilters() {
	// Without a wrapper there are no filters, so an empty array is returned.
	if (filteredModel == null) {
	    return new Filter[0];
	} else {
	    return filteredModel.getFilters();
	}
    }

    @Override
    public boolean hasFilters() {
	return getFilters().length > 0;
    }

    @Override
    public void removeAllFilters() {
	if (filteredModel != null) {
	    filteredModel.removeAllFilters();
	}
    }

    @Override
    public void removeFilter(Filter filter) {
	if (filteredModel != null) {
	    filteredModel.removeFilter(filter);
	}
    }

    @Override
    public Object getValue() {
	// Goes through the mandatory check, so it throws on an empty mandatory field.
	return getSelectedValue();
    }

    @Override
    public void setValue(Object value) {
	setSelectedValue(value);
    }

    public Object findValue(String text) {
	// Builds a pattern with a trailing "*" to match entries starting with the text. It returns the
	// first raw model entry in model order, without unwrapping, or null when none matches.
	WildcardFilter myfindFilter = new WildcardFilter(text + "*");
	for (int retry = 0; retry < model.getSize(); retry++) {
	    Object nextValue = model.getValue(retry);
	    if (myfindFilter.accept(nextValue)) {
		return nextValue;
	    }
	}
	return null;
    }

    @Override
    public synchronized void addMouseListener(MouseListener l) {
	super.addMouseListener(l);
    }

    public Object getValueAt(int index) {
	// Like getValues, unwraps only Value2StringPair entries.
	Object result = model.getValue(index);
	if (result instanceof Value2StringPair) {
	    result = ((Value2StringPair) result).getValue();
	}
	return result;
    }
}
