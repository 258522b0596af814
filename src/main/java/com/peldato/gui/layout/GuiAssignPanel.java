package com.peldato.gui.layout;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.table.GuiDefaultTableColumn;
import com.peldato.gui.table.GuiTable;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * <p>
 * The panel for assigning values.
 * 
 * <p>
 * The left table contains the source values and the right table shows all
 * assigned values. Source values that are already assigned are shown disabled.
 * 
 */
public class GuiAssignPanel<T> extends GuiFormPanel {

	// actions
	GuiActionId ASSIGN_ALL = new GuiActionId(0, 76890);
	GuiActionId ASSIGN_SELECTED = new GuiActionId(0, 76891);
	GuiActionId UNASSIGN_SELECTED = new GuiActionId(0, 76892);
	GuiActionId UNASSIGN_ALL = new GuiActionId(0, 76889);

	GuiTable sourceTable;
	GuiTable assignedTable;

	GuiButton assignAll;
	GuiButton assignSelected;
	GuiButton unassignSelected;
	GuiButton unassignAll;

	/**
	 * Constructor creates the GUI panel for the assignment.
	 */
	public GuiAssignPanel() {
		super();

		// Three columns: source table, buttons, assigned table. Rows: search panel, table labels,
		// then the tables, which take all spare height.
		setLayout(new GuiFormLayout()
				.addColumns(ColumnSpec.decode("80dlu:grow"), FormSpecs.DEFAULT_COLSPEC,
						ColumnSpec.decode("80dlu:grow"))
				.addRows(FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, RowSpec.decode("fill:0:grow"))
				.finishLayout());

		// The growing first and last rows keep the four buttons centred vertically between the
		// tables.
		GuiFormPanel buttonPanel = new GuiFormPanel(new GuiFormLayout()
				.addColumns(FormSpecs.DEFAULT_COLSPEC)
				.addRows(RowSpec.decode("fill:0:grow"), FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, RowSpec.decode("fill:0:grow"))
				.finishLayout());

		// Both tables must be set before a button is pressed, because the actions use them
		// directly.
		assignAll = new GuiButton(ASSIGN_ALL).addAction(() -> doAssign(new ArrayList<>(sourceTable.getModel().getValueList())));
		assignSelected = new GuiButton(ASSIGN_SELECTED).addAction(
				() -> doAssign((List<T>) Arrays.asList(sourceTable.getSelectedValues())));
		unassignSelected = new GuiButton(UNASSIGN_SELECTED).addAction(
				() -> doUnassign((List<T>) Arrays.asList(assignedTable.getSelectedValues())));
		// The loop runs over a copy, so removing values from the assigned model does not change
		// the list being iterated.
		unassignAll = new GuiButton(UNASSIGN_ALL).addAction(() -> doUnassign(new ArrayList<>(assignedTable.getModel().getValueList())));

		// The tables are still null here, so every button starts disabled.
		revalidateButtons();

		buttonPanel.add(assignAll, buttonPanel.xy(0, 1));
		buttonPanel.add(assignSelected, buttonPanel.xy(0, 2));
		buttonPanel.add(unassignSelected, buttonPanel.xy(0, 3));
		buttonPanel.add(unassignAll, buttonPanel.xy(0, 4));

		add(buttonPanel, xy(1, 2));
	}

	/**
	 * Each button is enabled only when its table is set and has rows or a selection. Call this
	 * after any change to the table contents or selection.
	 */
	public void revalidateButtons() {
		assignAll.setEnabled(sourceTable != null && sourceTable.getModel().getRowCount() > 0);
		assignSelected.setEnabled(sourceTable != null && !sourceTable.getSelectionModel().isSelectionEmpty());
		unassignSelected
				.setEnabled(assignedTable != null && !assignedTable.getSelectionModel().isSelectionEmpty());
		unassignAll.setEnabled(assignedTable != null && assignedTable.getModel().getRowCount() > 0);
	}

	/**
	 * Override to prevent selected values from being assigned. Returns true by
	 * default.
	 */
	public boolean canAssign(T t) {
		return true;
	}

	/**
	 * Override to prevent assigned values from being unassigned. Returns true by
	 * default.
	 */
	public boolean canUnassign(T t) {
		return true;
	}

	/**
	 * Assigns the given values that are not yet assigned and returns this panel.
	 */
	@SuppressWarnings("unchecked")
	public GuiAssignPanel doAssign(List<T> valueList) {
		// Values rejected by canAssign, and values already in the assigned table, are skipped, so
		// the assigned table never holds duplicates.
		for (T value : valueList) {
			if (canAssign(value))
				if (!assignedTable.getModel().contains(value))
					assignedTable.getModel().addValue(value);
		}

		// Clearing the selection and firing a change makes SourceCellRenderer repaint the newly
		// assigned rows as disabled.
		revalidateButtons();
		sourceTable.getSelectionModel().clearSelection();
		sourceTable.getModel().fireValuesChanged();
		return this;
	}

	/**
	 * Unassigns the given values and returns this panel.
	 */
	@SuppressWarnings("unchecked")
	public GuiAssignPanel doUnassign(List<T> valueList) {
		for (T value : valueList) {
			if (canUnassign(value)) {

				assignedTable.getModel().removeValue(value);

			}
		}

		// refreshSourceTable
		revalidateButtons();
		// Refreshing the source table re-enables the rows whose values were just unassigned.
		sourceTable.getModel().fireValuesChanged();

		return this;
	}

	public GuiAssignPanel setSearchPanel(GuiComponent searchPanel) {
		add(searchPanel, xy(0, 0));
		return this;
	}

	/**
	 * Sets the table for the left panel (source).
	 */
	public GuiAssignPanel setSourceTable(JComponent sourceLabel, GuiTable sourceTable) {
		this.sourceTable = sourceTable;

		// Every source column renderer is wrapped, so assigned values look disabled in every
		// column.
		for (GuiDefaultTableColumn column : sourceTable.getColumnModel().getAllColumns()) {
			column.setCellRenderer(new SourceCellRenderer(column.getCellRenderer()));
		}
		
		sourceTable.createAddAction(GuiTable.SELECTION_ACTION, gal -> revalidateButtons());
		// A double-click assigns the current selection, the same as the assign-selected button.
		sourceTable.createAddAction(GuiTable.DOUBLECLICK_ACTION, gal -> doAssign((List<T>) Arrays.asList(sourceTable.getSelectedValues())));
		
		add(sourceLabel, xy(0, 1));
		add(sourceTable, xy(0, 2));
		revalidateButtons();
		
		return this;
	}

	/**
	 * Sets the table for the right panel (assign).
	 */
	public GuiAssignPanel setAssignedTable(JComponent assignedLabel, GuiTable assignedTable) {
		this.assignedTable = assignedTable;
		

		assignedTable.createAddAction(GuiTable.SELECTION_ACTION, gal -> revalidateButtons());
		// A double-click unassigns the current selection, the same as the unassign-selected
		// button.
		assignedTable.createAddAction(GuiTable.DOUBLECLICK_ACTION, gal -> doUnassign((List<T>) Arrays.asList(assignedTable.getSelectedValues())));

		add(assignedLabel, xy(2, 1));
		add(assignedTable, xy(2, 2));
		revalidateButtons();
		
		return this;
	}

	/*********************************************************************************************/
	/*                                         getter and setter */
	/*********************************************************************************************/

	public GuiAssignPanel<T> setSourceValues(List<T> sourceValues) {
		sourceTable.getModel().setValues(sourceValues);
		revalidateButtons();
		return this;
	}

	public List<T> getSourceValues() {
		return sourceTable.getModel().getValueList();
	}

	public GuiAssignPanel<T> setAssignedValues(List<T> assignValues) {
		assignedTable.getModel().setValues(assignValues);
		revalidateButtons();
		return this;
	}
	
	public List<T> getAssignedValues(){
	return	assignedTable.getModel().getValueList();
	}
	

	public GuiAssignPanel<T> setAutoResizeMode(int autoResizeMode) {
		sourceTable.getWrappedComponent().setAutoResizeMode(autoResizeMode);
		assignedTable.getWrappedComponent().setAutoResizeMode(autoResizeMode);

		return this;
	}
	
	/** 
	 * Wrapping cellrenderer that shows already assigned rows as disabled and unselected. 
	 */
	class SourceCellRenderer extends DefaultTableCellRenderer {
		TableCellRenderer cellRenderer;
		
		private SourceCellRenderer(TableCellRenderer cellRenderer){
			this.cellRenderer = cellRenderer;
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// This lookup scans the whole assigned list once per painted cell, so painting time
			// grows with the number of assigned values.
			boolean isAssigned = getAssignedValues().contains(
					sourceTable.getValueAt(row));
			
			// Assigned rows are never drawn as selected, even when they are part of the table
			// selection.
			Component result = cellRenderer.getTableCellRendererComponent(table, value, isSelected && !isAssigned, hasFocus, row, column);

			// Only JLabel results can be shown disabled; other renderer components are returned
			// unchanged. A renderer that hands back itself is shared by all cells, so it is enabled
			// again for unassigned rows.
			if (result instanceof JLabel && (isAssigned || result == cellRenderer))
				((JLabel) result).setEnabled(!isAssigned);

			return result;
		}

	}
}
