/*
 * Combines an input field, a drop-down arrow button and a normally hidden save button into one
 * bordered row, and opens a popup supplied by the subclass under that row. The field's select
 * action and the drop-down action both arrive in doAction. A select is fanned out through
 * fireDoSelect to the registered ActionListeners. ChangeListeners and SELECT_ACTION listeners are
 * layered onto that same list as wrappers. A mouse listener on the arrow button and the
 * dontShowPopup flag cooperate so that a click made while the popup is open does not open it
 * again.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiArrowButton;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.GuiWrappedComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Diese Klasse stellt eine einfache Implementation von Picker-Components zur
 * Verfügung.
 * 
 * 
 * @param <FieldType> Typ des Eingabefelds
 */
public abstract class GuiPickerComponent<FieldType extends GuiComponent> extends GuiBorderPanel {

	public static GuiActionId DROP_DOWN_ACTION = new GuiActionId();
	
	/**
	 * Created lazily by addActionListener; while it is still null, fireDoSelect treats that as
	 * having no listeners.
	 */
	protected ArrayList<ActionListener> actionListeners = null;
	protected FieldType pickerField;

	protected GuiPickerPopup pickerPopup;
	protected GuiButton dropDownButton = new GuiArrowButton(SwingConstants.SOUTH);

	protected GuiBorderPanel panel = new GuiBorderPanel();
	protected GuiBorderPanel panel2 = new GuiBorderPanel();
	GuiGridBagPanel pnl_grid = new GuiGridBagPanel();

	public static GuiActionId SAVE_SELECTION = new GuiActionId(0, 67101, 128, 83);
	protected GuiButton btn_SaveSelection = new GuiButton(SAVE_SELECTION);
	
	/**
	 * Dieser boolean wird gesetzt, wenn beim Klick auf den DropDown-Button das
	 * Popup sichtbar ist. Er verhindert, dass dieser Klick wieder zum Anzeigen
	 * des Popups führt.
	 */
	private boolean dontShowPopup = false;

	public GuiPickerComponent(final FieldType pickerField)
	{
		this(pickerField, null);
	}
	public GuiPickerComponent(final FieldType pickerField, GuiButton ddbutton) {
		this.pickerField = pickerField;
		// Set the button
		if (ddbutton != null) {
			this.dropDownButton = ddbutton;
		}
		dropDownButton.createAddAction(DROP_DOWN_ACTION, this);
		// A click while the popup is visible sets the flag, and the next DROP_DOWN_ACTION that
		// finds it set clears it without opening the popup. Leaving the button also clears it, so
		// a stale flag cannot swallow a later click.
		dropDownButton.getWrappedComponent().addMouseListener(new MouseAdapter()
    {
			@Override
			public void mouseClicked(MouseEvent e)
      {
				if ((pickerPopup != null) && (getPickerPopup().isVisible()))
        {
					dontShowPopup = true;
				}
			}

			@Override
			public void mouseExited(MouseEvent e)
      {
				dontShowPopup = false;
			}
		});
		
		btn_SaveSelection.setName("SaveButton");
		dropDownButton.setName("DropDownButton");
		pickerField.setName("TxtField");
		
		// Zero margins on both the wrapper and the wrapped button keep the save button compact. It
		// starts hidden until setSaveButtonVisible(true), and its wrapped button is made
		// unfocusable so a click on it does not take focus from the field.
		btn_SaveSelection.setMargin(new Insets(0,0,0,0));
		((JButton)btn_SaveSelection.getWrappedComponent()).setMargin(new Insets(0,0,0,0));
		btn_SaveSelection.setVisible(false);
		btn_SaveSelection.addGuiActionListener(this);
		
		((JButton)btn_SaveSelection.getWrappedComponent()).setRequestFocusEnabled(false);
		((JButton)btn_SaveSelection.getWrappedComponent()).setFocusable(false);
		
		// Set the size
		Dimension size = new Dimension(pickerField.getPreferredSize());
		// The size captured just above is the field's preferred size before its border is replaced
		// and before it joins the panel. It becomes the minimum and preferred size of both this
		// component and the inner panel.
		pickerField.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0));
		// Routes the field's select action back into this component's doAction, which passes it on
		// to fireDoSelect.
		pickerField.createAddAction(SELECT_ACTION, this);
		this.setMinimumSize(size);
		this.setPreferredSize(size);
		panel.setMinimumSize(size);
		panel.setPreferredSize(size);
		panel2.add(btn_SaveSelection, BorderLayout.WEST);
		panel2.add(dropDownButton, BorderLayout.CENTER);
		panel.add(pickerField);
		panel.add(panel2, BorderLayout.EAST);
		panel.setBorder(BasicBorders.getTextFieldBorder());
		
		pnl_grid.add(panel, pnl_grid.weight(1.0, 0.0).noInsets());
		
		pnl_grid.setOpaque(true);
		this.add(pnl_grid);
		
		this.setOpaque(true);
	}
	
	@Override
	public void setName(String name)
	{
		super.setName(name);
		
		// Example: setName("date") gives "date.SaveButton", "date.DropDownButton" and
		// "date.TxtField". For a wrapped field the inner Swing component gets the name; otherwise
		// the field itself does.
		btn_SaveSelection.getWrappedComponent().setName(name + ".SaveButton");
		dropDownButton.getWrappedComponent().setName(name + ".DropDownButton");
		if(pickerField instanceof GuiWrappedComponent)
		{
			((GuiWrappedComponent)pickerField).getWrappedComponent().setName(name + ".TxtField");
		}
		else
		{
			pickerField.setName(name + ".TxtField");
		}
	}
	
	public void setSaveButtonVisible(boolean value)
	{
		btn_SaveSelection.setVisible(value);
	}
	
	public boolean isSaveButtonVisible()
	{
		return btn_SaveSelection.isVisible();
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		// Field and arrow change together and the save button is left alone. Because isEditable
		// reads the arrow button, setEnabled(false) also makes isEditable() return false.
		pickerField.setEnabled(enabled);
		dropDownButton.setEnabled(enabled);
	}

	// ------------------------------------------------------------------------
	// PUBLIC-METHODS
	// ------------------------------------------------------------------------

	public void setEditable(boolean editable) {
		// Only the arrow button changes, so the field keeps its enabled state while the popup
		// cannot be opened.
		dropDownButton.setEnabled(editable);

	}

	public boolean isEditable() {
		return dropDownButton.isEnabled();
	}

	public abstract GuiPickerPopup getPickerPopup();

	public FieldType getPickerField() {
		return pickerField;
	}

	@Override
	public GuiAction createAction(GuiActionId actionId, GuiActionListener l) {
		// Special-Case SELECT_ACTION
		if (actionId.equals(SELECT_ACTION)) {
			// Each call adds a new ChangeListener, which addChangeListener wraps in a new
			// ActionListener. As a result, l runs on every fireDoSelect with this same action
			// object.
			final GuiAction action = new GuiAction(SELECT_ACTION);
			final GuiActionListener listener = l;
			this.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					listener.doAction(action);
				}
			});
			return action;
		}
		// Default
		else { return super.createAction(actionId, l); }
	}

	@Override
	public void doAction(GuiAction action) {
		// Leite SELECT an die ActionListener weiter
		if (action.equals(SELECT_ACTION)) {
			fireDoSelect();
		}
		else if (action.equals(DROP_DOWN_ACTION)) {
			// A set flag consumes exactly one drop-down request and returns before super.doAction,
			// so the parent never sees that request.
			if (dontShowPopup) {
				dontShowPopup = false;
				return;
			}
			GuiPickerPopup pickerPopup = this.getPickerPopup();
			if (pickerPopup != null) {
				pickerPopup.setVisible(panel);
			}
		}

		// Default: Parent ausführen
		super.doAction(action);
	}

	/**
	 * Listeners run in registration order and share one event whose id is 0 and whose command is
	 * the runtime subclass name, not GuiPickerComponent.
	 */
	protected void fireDoSelect() {
		// Es gibt kein Listener
		if (actionListeners == null) { return; }

		// Erzeuge ActionEvent
		ActionEvent actionEvent = new ActionEvent(this, 0, this.getClass().getName());

		// Informiere ActionListeners
		for (Iterator<ActionListener> iter = actionListeners.iterator(); iter.hasNext();) {
			ActionListener actionListener = iter.next();
			actionListener.actionPerformed(actionEvent);
		}
	}

	public void addChangeListener(final ChangeListener changeListener) {
		// Bearbeite ActionEvents und erzeuge ChangeEvents
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				changeListener.stateChanged(new ChangeEvent(GuiPickerComponent.this));
			}
		});
	}

	public void addActionListener(final ActionListener actionListener) {
		if (actionListeners == null) {
			actionListeners = new ArrayList<ActionListener>();
		}
		// Duplicates are detected with equals. Because addChangeListener always passes a fresh
		// wrapper, the same ChangeListener added twice is notified twice.
		if (!actionListeners.contains(actionListener)) {
			actionListeners.add(actionListener);
		}
	}

}
