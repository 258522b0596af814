/*
 * Drives GuiAssignPanel, alone and inside GuiAssignDialog, over a fixed list of parts in the order
 * bolt, nut, washer, screw. The panel helper wires two tables into an anonymous subclass whose
 * hooks refuse "nut" in both directions. The tests click rows and buttons inside whenDialogShows
 * while the modal dialog is open, then read what editAssignedValues and getAssignedValues return
 * once it closes. Afterwards, direct calls to doAssign, doUnassign and setAssignedValues check the
 * hooks without the dialog.
 */
package com.peldato.gui.layout;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.GuiButton;
import com.peldato.gui.dialog.GuiAssignDialog;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.table.TableTestData;
import com.peldato.gui.table.TableTestData.Part;

/** Assigning values between two lists in the assign dialog. */
class GuiAssignPanelTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/** A panel whose two tables show the parts' columns; the hooks refuse "nut" both ways. */
	private static GuiAssignPanel<Part> panel() {
		// Both tables are filled with the same parts list before the panel receives them.
		GuiTable source = new GuiTable("source"), assigned = new GuiTable("assigned");
		source.getModel().setValues(TableTestData.parts(), true);
		assigned.getModel().setValues(TableTestData.parts(), true);
		return new GuiAssignPanel<Part>() {
			@Override
			public boolean canAssign(Part p) {
				// The hooks compare the part's text, so any part named "nut" is refused.
				return !"nut".equals(p.toString());
			}

			@Override
			public boolean canUnassign(Part p) {
				return !"nut".equals(p.toString());
			}
		}.setSourceTable(new JLabel("Parts"), source).setAssignedTable(new JLabel("Assigned"), assigned);
	}

	private static void clickRow(GuiTable table, int row, int count) {
		JTable t = table.getWrappedComponent();
		// With includeSpacing true the rectangle covers the whole cell. The click lands 5 pixels
		// in from the cell's left edge at its vertical middle, and a count of 2 makes it a
		// double-click.
		Rectangle r = t.getCellRect(row, 0, true);
		click(t, r.x + 5, r.y + r.height / 2, MouseEvent.BUTTON1, count);
	}

	private static List<String> names(List<Part> parts) {
		List<String> l = new ArrayList<>();
		parts.forEach(p -> l.add(p.toString()));
		return l;
	}

	/** In the modal dialog a person selects "washer", assigns it, unassigns "bolt" and presses OK. */
	@Test
	void assignAndUnassignInTheDialog() throws Exception {
		List<Part> parts = TableTestData.parts();
		GuiAssignPanel<Part> panel = panel();
		GuiAssignDialog<Part> dialog = new GuiAssignDialog<Part>().setAssignPanel(panel);
		// Only bolt, the first part, starts assigned.
		dialog.setSourceValues(parts).setAssignedValues(new ArrayList<>(List.of(parts.get(0))));
		// The block is registered before editAssignedValues opens the modal dialog, because that
		// call returns only after OK or Cancel closes it.
		whenDialogShows(d -> {
			// Row 2 of the source is washer and row 0 of the assigned table is bolt, so the result
			// holds washer alone.
			clickRow(panel.sourceTable, 2, 1);
			panel.assignSelected.getWrappedComponent().doClick();
			clickRow(panel.assignedTable, 0, 1);
			panel.unassignSelected.getWrappedComponent().doClick();
			button(d, "OK").doClick();
		});
		assertTrue(dialog.editAssignedValues());
		assertEquals(List.of("washer"), names(dialog.getAssignedValues()));
	}

	/**
	 * Buttons follow the tables; a double-click assigns; assigned rows look disabled and are not
	 * assigned twice; the hooks keep "nut" out and in; Cancel answers false.
	 */
	@Test
	void assignRulesAndCancel() throws Exception {
		List<Part> parts = TableTestData.parts();
		GuiAssignPanel<Part> panel = panel();
		GuiAssignDialog<Part> dialog = new GuiAssignDialog<Part>().setAssignPanel(panel);
		dialog.setSourceValues(parts).setAssignedValues(new ArrayList<>());
		List<Boolean> states = new ArrayList<>();
		whenDialogShows(d -> {
			// On opening, with nothing selected or assigned, only assign all is enabled.
			states.add(panel.assignAll.isEnabled());
			states.add(panel.assignSelected.isEnabled());
			states.add(panel.unassignAll.isEnabled());
			clickRow(panel.sourceTable, 0, 1);
			// The single click selects bolt and the double-click assigns it.
			clickRow(panel.sourceTable, 0, 2);
			JTable t = panel.sourceTable.getWrappedComponent();
			// The renderer's component for the now-assigned bolt row reports itself disabled.
			Component bolt = t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0);
			states.add(bolt.isEnabled());
			// Assign all adds washer and screw but not nut, which the hook refuses, and it does
			// not add bolt a second time.
			panel.assignAll.getWrappedComponent().doClick();
			states.add(panel.unassignAll.isEnabled());
			button(d, "Cancel").doClick();
		});
		// Cancel makes editAssignedValues answer false, yet the panel still holds the three parts
		// assigned above.
		assertFalse(dialog.editAssignedValues());
		assertEquals(List.of(true, false, false, false, true), states);
		assertEquals(List.of("bolt", "washer", "screw"), names(panel.getAssignedValues()));
		// The result can be empty only if doAssign left nut out, since a nut that got in could not
		// be unassigned.
		onEdt(() -> panel.doAssign(List.of(parts.get(1))).doUnassign(new ArrayList<>(panel.getAssignedValues())));
		assertEquals(List.of(), names(panel.getAssignedValues()));
		// setAssignedValues puts nut in without asking canAssign, and doUnassign then leaves it
		// there.
		onEdt(() -> panel.setAssignedValues(new ArrayList<>(List.of(parts.get(1)))).doUnassign(List.of(parts.get(1))));
		assertEquals(List.of("nut"), names(panel.getAssignedValues()));
	}

	/** The dialog used bare, without a panel of the caller's, takes the values and assigns all of them. */
	@Test
	void bareDialogAssignsAll() throws Exception {
		GuiAssignDialog<Part> dialog = new GuiAssignDialog<>();
		dialog.setSourceValues(TableTestData.parts()).setAssignedValues(new ArrayList<>());
		whenDialogShows(d -> {
			// Without a caller's panel no hook refuses anything, so assign all takes nut too.
			dialog.getAssignPanel().assignAll.getWrappedComponent().doClick();
			button(d, "OK").doClick();
		});
		assertTrue(dialog.editAssignedValues());
		assertEquals(List.of("bolt", "nut", "washer", "screw"), names(dialog.getAssignedValues()));
	}
}
