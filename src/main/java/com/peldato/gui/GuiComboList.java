/*
 * A combo box whose card panel shows either a read-only label or an editable text field, next to a
 * down-arrow button that opens a popup holding the wrapped GuiList. Each list selection is sent
 * through displaySelectedValues, which renders zero, one or several values into whichever card is
 * showing. Typing in the text field sets textManualEdited and clears the list selection, so
 * getSelectedValue and getSelectedValues then return the typed text rather than the list's choice.
 * The model, the selected objects and the filters are passed straight through to the list.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.FilterEnabled;
import com.peldato.gui.feature.filter.Filter;
import com.peldato.gui.layout.GuiBorderLayout;
import com.peldato.gui.layout.GuiCardPanel;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.model.MultiSelectionModel;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.gui.util.model.SingleValue;
import com.peldato.resource.ResourceMessage;
import com.peldato.util.container.Value2StringPair;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

public class GuiComboList extends GuiComponent implements MultiSelectionModel, 
SingleValue, FilterEnabled {
	private static final long serialVersionUID = 6352861466412327951L;

	public static final GuiActionId POPUP_BECOME_VISIBLE_ACTION_ID = GuiComponent.POPUP_BECOME_VISIBLE_ACTION_ID;

    /**
     * Holds the label and the text field; displaySelectedValues shows the text field when editable
     * and the label otherwise.
     */
    GuiCardPanel cards;
	JLabel label;
	GuiTextField text;
	/**
	 * Set by a keystroke or by setSelectedValue in editable mode, and reset only by the editable
	 * branch of displaySelectedValues; it decides whether selections are read from the text or
	 * from the list.
	 */
	boolean textManualEdited = false;
	GuiButton down;

	GuiList list;
	GuiAction listSelect;
	// Editable is false, per default
	boolean editable = false;

	/**
	 * Added to each popup when it is created, so it must be set before openDropDownList to take
	 * effect.
	 */
	private PopupMenuListener popupMenuLister;

	public GuiComboList() {
		this(new GuiList());
	}

	public GuiComboList(MultiValueModel<Object> model) {
		this(new GuiList(model));
	}

	public GuiComboList(GuiList list) {
		text = new GuiTextField();
		// Clearing the list selection on each keystroke keeps a stale list choice from competing
		// with the typed text.
		text.getWrappedComponent().addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				textManualEdited = true;
				GuiComboList.this.list.setSelectedValues(new Object[0]);
			}
		});
		label = new JLabel();
		label.setOpaque(true);
		// The label copies the text field's background and minimum size, so switching cards does
		// not change the look or shrink the component.
		label.setBackground(text.getWrappedComponent().getBackground());
		this.setComponentBorder(text.getWrappedBorder());
		label.setMinimumSize(text.getMinimumSize());

		// We want the border of the GuiComboList component, not the inner
		// TextField
		text.setBorder(null);
		down = GuiArrowButton.create(SwingConstants.SOUTH);
		down.addAction(new GuiAction() {
            private static final long serialVersionUID = 1636735501357552333L;

            public void doAction() {
				openDropDownList();
			}
		});
		this.list = list;
		list.setBorder(null);
		// Every list selection is re-rendered from the selection of the list's wrapped Swing
		// component.
		list.createAddAction(GuiList.SELECT_ACTION, new GuiActionListener() {
			public void doAction(GuiAction action) {
				Object[] selectedValues = GuiComboList.this.list.getWrappedComponent().getSelectedValues();
				displaySelectedValues(selectedValues);
			}
		});

		this.setLayout(new GuiBorderLayout());
		cards = new GuiCardPanel();
		cards.add(label);
		cards.add(text);
		this.add(cards, "Center");
		this.add(down, "East");

		// Renders the initial selection; editable is false at this point, so the label card is
		// shown.
		this.displaySelectedValues(list.getSelectedValues());

		initAutoValueFilling();
	}
    
    /**
     * SELECT_ACTION listeners go to both the text field and the list, and the list's action is
     * returned. Popup-visibility listeners go to the down button and then also to super. Any other
     * id goes only to super.
     */
    public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener){
        if (actionId.equals(SELECT_ACTION)) {
            text.createAddAction(actionId, actionListener);
            return list.createAddAction(actionId, actionListener);
        } else if (actionId.equals(POPUP_BECOME_VISIBLE_ACTION_ID)){
            down.createAddAction(actionId, actionListener);
        }
        return super.createAction(actionId, actionListener);
    }

	/**
	 * Re-rendering right away switches the visible card to match the new mode.
	 */
	public void setEditable(boolean value) {
		editable = value;
		text.setEnabled(value);
		down.setEnabled(value);
		displaySelectedValues(list.getSelectedValues());
	}

	public boolean isEditable() {
		return editable;
	}

	public void setModel(MultiValueModel model){
		list.setModel(model);
	}
	
	public MultiValueModel getModel(){
		return list.getModel();
	}
	
	public Object[] getSelectedValues() {
		// After manual editing, the result is the typed value
		if (textManualEdited) {
			return new Object[] { text.getValue() };
		} else {
			return list.getSelectedValues();
		}
	}
	public void setSelectedValues(Object[] selection){
		list.setSelectedValues(selection);
	}
	
	/**
	 * Same source rule as getSelectedValues: the typed text after manual editing, otherwise the
	 * list.
	 */
	public Object getSelectedValue() {
		if (textManualEdited) {
			return text.getValue();
		} else {
			return list.getSelectedValue();
		}
	}
	
	/**
	 * These two come from the list even after manual typing.
	 */
	public Object[] getSelectedObjects(){
		return list.getSelectedObjects();
	}
	
	public Object getSelectedObject(){
		return list.getSelectedObject();
	}
	
	/**
	 * In editable mode a non-null value becomes typed text; for example, 42 sets the text to "42",
	 * and getSelectedValue then returns the text field's value. A null value, or a non-editable
	 * combo, selects in the list instead.
	 */
	public void setSelectedValue(Object value){
		if (isEditable() && value != null) {
			text.setValue(value.toString());
			textManualEdited = true;
		} else {
			list.setSelectedValue(value);
		}
	}
	
	/**
	 * A new popup is built on each call and placed directly below this component, at its height.
	 */
	protected void openDropDownList() {
		GuiComboListPopup popup = new GuiComboListPopup();
		popup.addPopupMenuListener(this.popupMenuLister);
		popup.show(this, 0, this.getHeight());
	}

	public void setPopupMenuListener(PopupMenuListener aListener) {
		this.popupMenuLister = aListener;
	}
	
	/**
	 * The size comes from the card panel alone, so the arrow button is not counted.
	 */
	public Dimension getPreferredSize(){
		return cards.getPreferredSize();
	}

	/**
	 * Moves the shared list into the popup. A plain click hides the popup, while a Ctrl-click
	 * keeps it open so the Swing list can extend its selection.
	 */
	class GuiComboListPopup extends GuiPopupMenu {
		private static final long serialVersionUID = 7938137775502782358L;

		GuiComboListPopup() {
			this.setLayout(new GuiBorderLayout());
			this.setBorder(LineBorder.createBlackLineBorder());
			this.add(GuiComboList.this.list, "Center");
			GuiComboList.this.list.getWrappedComponent().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (!e.isControlDown()) {
						GuiComboListPopup.this.setVisible(false);
					}
				}
			});
		}

		/**
		 * The popup is at least as wide as the combo. For a 120 px combo, a list of 80 px gives
		 * 120, while a list of 150 px gives 152.
		 */
		public Dimension getPreferredSize() {
			Dimension size = GuiComboList.this.list.getPreferredSize();
			if (size.width < GuiComboList.this.getWidth()) {
				size.width = GuiComboList.this.getWidth();
			} else {
				// Pb: seems GuiList's preferred size does not take its scrollBar
				// into account....
				size.width += 2;
			}
			return size;
		}
	}

	/**
	 * Formatted with the count of selected values; HTML_ITALIC wraps that text for the label.
	 */
	ResourceMessage MULTIPLE_SELECTION = new ResourceMessage(73514, new Object[] { "" });

	ResourceMessage HTML_ITALIC = new ResourceMessage(73533, new Object[] { "" });

	
	/**
	 * Displays the selection; a multiple selection is shown in italic
	 */
	protected void displaySelectedValues(Object[] selectedValues) {
		// Editable so display text
		if (isEditable()) {
			cards.show(text);
			if (selectedValues.length == 0) {
				text.setValue("");
			} else {
				if (selectedValues.length == 1) {
					text.setValue(selectedValues[0].toString());
				} else {
					text.setValue(MULTIPLE_SELECTION.format(new Object[] { Integer.valueOf(selectedValues.length) }).toString());
				}
			}
			textManualEdited = false;
			if (text.getWrappedComponent() instanceof JTextComponent) {
				((JTextComponent) text.getWrappedComponent()).setCaretPosition(0);
			}
		} else {
			// The size is captured before the text changes and reapplied as the preferred size, so
			// a longer selection text does not resize the combo.
			Dimension labelSize = label.getSize();
			cards.show(label);
			if (selectedValues.length == 0) {
				// An empty selection shows the text of SingleSelectionModel.NO_SELECTION.
				label.setText((SingleSelectionModel.NO_SELECTION).toString());
			} else {
				if (selectedValues.length == 1) {
					label.setText(selectedValues[0].toString());
				} else {
					// Seems that starting white spaces are not displayed, so
					// replace them with non breaking spaces!
					label.setText(HTML_ITALIC.format(new Object[] { MULTIPLE_SELECTION.format(new Object[] { selectedValues.length })
							.toString().replaceAll(" ", "&nbsp;") }).toString());
				}
			}
			// Keep the label at its previous size
			label.setPreferredSize(labelSize);
		}
	}

	/**
	 * The label is a plain JLabel, so its colour is taken from the UIManager text-field keys to
	 * match the enabled state of the text field.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			label.setForeground(UIManager.getColor("TextField.foreground"));
		} else {
			label.setForeground(UIManager.getColor("TextField.inactiveForeground"));
		}
		text.setEnabled(enabled);
		down.setEnabled(enabled);
	}

	public Object getValue() {
		return getSelectedValue();
	}

	public void setValue(Object obj) {
		setSelectedValue(obj);
	}

	public void setValues(Object[] values) {
		getModel().setValues(values);
	}

	/**
	 * Value2StringPair entries are replaced by their values inside the array the model returned,
	 * and other entries pass through unchanged.
	 */
	public Object[] getValues() {
		Object[] result = getModel().getValues();
		for (int i = 0; i < result.length; i++) {
			if (result[i] instanceof Value2StringPair) {
				result[i] = ((Value2StringPair)result[i]).getValue();
			}
		}
		return result;
	}

	/**
	 * Only the inner text field carries the mandatory flag.
	 */
	public void setMandatory(boolean value) {
		this.text.setMandatory(value);
	}
	
	public void setText(String textValue) {
		this.text.setText(textValue);
    }

	//--- FILTERS --------------------------------------------------------------
	
	public void setFilter(Filter filter) {
	    // All filter calls are handed to the wrapped list, which filters the popup's entries.
	    list.setFilter(filter);
	}
	
	public void addFilter(Filter filter) {
	    list.addFilter(filter);
	}
	public Filter[] getFilters() {
	    return list.getFilters();
	}
	
	public void removeFilter(Filter filter) {
	    list.removeFilter(filter);
	}
	
	public void removeAllFilters() {
        list.removeAllFilters();
        
    }
	
	public boolean hasFilters() {	    
	    return list.hasFilters();
	}
}
