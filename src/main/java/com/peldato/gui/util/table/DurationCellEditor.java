/*
 * Table cell editor for a duration stored as an integer number of minutes. The editor shows an
 * hours spinner (0 to 24) and a minutes spinner (0 to 60) side by side.
 * getTableCellEditorComponent splits the cell value into hours and minutes, and getCellEditorValue
 * combines them again. Pressing Enter in either field stops editing. When the hours are at their
 * maximum, the minutes are held at zero.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.util.GuiUtilities;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

public class DurationCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 6124861979907629462L;

	private int clickCountToStart = 1;
	/**
	 * Hours start at 24 and minutes at 0, so a null cell value with nothing edited yet yields
	 * 1440.
	 */
	private JSpinner hourSpinner = new JSpinner(new SpinnerNumberModel(24, 0, 24, 1));
	private JFormattedTextField hourTextField;
	private JSpinner minuteSpinner;
	private JFormattedTextField minuteTextField;
	private GuiGridBagPanel spinnerPanel;

	public DurationCellEditor() {
		JSpinner.NumberEditor hourEditor = new JSpinner.NumberEditor(hourSpinner, "## 'h'");
		this.hourSpinner.setEditor(hourEditor);

		this.minuteSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 60, 1));
		JSpinner.NumberEditor minuteEditor = new JSpinner.NumberEditor(this.minuteSpinner, "## 'min'");
		this.minuteSpinner.setEditor(minuteEditor);

		this.hourTextField = ((JSpinner.DefaultEditor) this.hourSpinner.getEditor()).getTextField();
		// Enter fires the text field's action, which ends editing and hands the value to the
		// table.
		this.hourTextField.addActionListener(actionEvent -> stopCellEditing());
		this.minuteTextField = ((JSpinner.DefaultEditor) this.minuteSpinner.getEditor()).getTextField();
		this.minuteTextField.addActionListener(actionEvent -> stopCellEditing());

		this.spinnerPanel = new GuiGridBagPanel();
		this.spinnerPanel.add(this.hourSpinner, this.spinnerPanel.next().insets(0, 0, 0, 0).weight(1.0, 0.0));
		this.spinnerPanel.add(this.minuteSpinner, this.spinnerPanel.next().insets(0, 0, 0, 0).weight(1.0, 0.0));

		this.hourSpinner.addChangeListener(changeEvent -> {
			SpinnerNumberModel hourModel = (SpinnerNumberModel) this.hourSpinner.getModel();
			// getNextValue is null once the hours are at 24, because one more step would exceed
			// the model's maximum.
			boolean maximumReached = hourModel.getNextValue() == null;

			if (maximumReached) {
				this.minuteSpinner.setValue(0);
			}
		});

		this.minuteSpinner.addChangeListener(changeEvent -> {
			SpinnerNumberModel hourModel = (SpinnerNumberModel) this.hourSpinner.getModel();
			SpinnerNumberModel minuteModel = (SpinnerNumberModel) this.minuteSpinner.getModel();
			boolean maximumHoursReached = hourModel.getNextValue() == null;

			if (maximumHoursReached) {
				// When the hours are at their maximum, any change to the minutes snaps back to the
				// minimum of 0.
				this.minuteSpinner.setValue(minuteModel.getMinimum());
			}
		});
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		// A mouse event starts editing only after the configured number of clicks. Other events go
		// to AbstractCellEditor.
		if (event instanceof MouseEvent) {
			return ((MouseEvent) event).getClickCount() >= getClickCountToStart();
		}

		return super.isCellEditable(event);
	}

	@Override
	public boolean stopCellEditing() {
		try {
			((JSpinner.DefaultEditor) this.hourSpinner.getEditor()).commitEdit();
			this.hourSpinner.commitEdit();
			((JSpinner.DefaultEditor) this.minuteSpinner.getEditor()).commitEdit();
			this.minuteSpinner.commitEdit();
		} catch (ParseException e) {

		}

		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		// Both models were built from int arguments, so their values are Integer.
		int hours = (Integer) this.hourSpinner.getValue();
		int minutes = (Integer) this.minuteSpinner.getValue();
		// For example, 2 hours and 15 minutes give 135.
		return hours * 60 + minutes;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if (value != null) {
			// The cell value must be an Integer; unboxing any other type throws
			// ClassCastException.
			int duration = (int) value;
			// For example, 135 gives 2 hours and 15 minutes. A null value keeps whatever the
			// spinners held before.
			int hours = duration / 60;
			int minutes = duration % 60;

			this.hourSpinner.setValue(hours);
			this.minuteSpinner.setValue(minutes);
		}

		// Focus is requested later; the minute field gets the last request.
		GuiUtilities.invokeLater(() -> {
			this.hourTextField.requestFocus();
			this.minuteTextField.requestFocus();
		});

		return this.spinnerPanel;
	}

	/**
	 * Specifies the number of clicks needed to start editing.
	 *
	 * @param clickCountToStart the number of mouse clicks needed to start editing
	 */
	public DurationCellEditor setClickCountToStart(int clickCountToStart) {
		// Returns this so calls can be chained.
		this.clickCountToStart = clickCountToStart;

		return this;
	}

	/**
	 * Returns the number of clicks needed to start editing.
	 */
	public int getClickCountToStart() {
		return this.clickCountToStart;
	}

}
