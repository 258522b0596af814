/*
 * Lays out small forms with the package's grid-bag, form, grid, flow and border panels and with
 * TableLayout, shows them, and compares component bounds. The checks cover wrapping, spanning,
 * alignment and anchoring. Bounds are read on the event thread after the panels are shown. Where a
 * value settles later, as the aligned label widths do, the test waits for it first. Nested
 * components are compared after their bounds are converted into the panel's coordinates.
 */
package com.peldato.gui.layout;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.RowSpec;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiLabelComponent;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.GuiTitledSeparator;
import com.peldato.gui.util.layout.TableLayout;
import com.peldato.gui.util.layout.TableLayoutConstants;

class LayoutsTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Converts c's bounds from its parent's coordinates into root's, so components inside
	 * different GuiLabelComponents can be compared directly.
	 */
	private static Rectangle in(Component c, Component root) {
		return javax.swing.SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), root);
	}

	/**
	 * Returns the width of the first GuiLabel inside the label component, which is its label part.
	 */
	private static int labelWidth(GuiLabelComponent lc) {
		return find(lc, GuiLabel.class, l -> true).getWidth();
	}

	/**
	 * A two-column grid-bag form wraps to the next row, aligns the label widths of a column and puts a
	 * title line on a row of its own; newline() starts a row at column 0 that the next add continues.
	 */
	@Test
	void gridBagFormAlignsLabelsAndWraps() throws Exception {
		// The argument 2 gives two columns, so every third add wraps to column 0 of the next row.
		GuiGridBagPanel panel = new GuiGridBagPanel(2);
		GuiLabelComponent shortLabel = new GuiLabelComponent("N", new GuiTextField());
		GuiLabelComponent right = new GuiLabelComponent("City", new GuiTextField());
		GuiLabelComponent longLabel = new GuiLabelComponent("A much longer label", new GuiTextField());
		GuiHTitelLine line = new GuiHTitelLine();
		GuiTextField wide = new GuiTextField();
		JLabel first = new JLabel("first"), second = new JLabel("second");
		onEdt(() -> {
			panel.add(shortLabel);
			panel.add(right);
			panel.add(longLabel);
			// The title line is added as one component and ends up on a row of its own, spanning
			// both columns.
			panel.add(line);
			// span(2, 1) covers two columns and one row.
			panel.add(wide, panel.span(2, 1));
			// newline() starts the next row at column 0; the following add without constraints
			// continues in column 1.
			panel.add(first, panel.newline());
			panel.add(second);
			JFrame f = show(panel);
			// The frame is widened after it is shown and then validated, so the layout runs again
			// at the new size.
			f.setSize(700, 300);
			f.validate();
		});
		// The labels of one column are aligned once "N" is as wide as "A much longer label". The
		// width must also be above zero, because two labels that have not been laid out would
		// match at zero.
		waitUntil(() -> labelWidth(shortLabel) == labelWidth(longLabel) && labelWidth(shortLabel) > 0);
		onEdt(() -> {
			Rectangle s = in(shortLabel, panel), r = in(right, panel), l = in(longLabel, panel), t = in(line, panel), w = in(wide, panel);
			assertEquals(s.y, r.y, "same row");
			// Subtracting 1 lets the second column start exactly at the first column's right edge.
			assertTrue(r.x > s.x + s.width - 1, "second column right of the first");
			assertEquals(s.x, l.x, "third component wrapped to column 0");
			assertTrue(l.y >= s.y + s.height);
			assertTrue(t.y >= l.y + l.height, "title line below");
			// The title line reaches at least from the left of column 0 to the right of column 1.
			assertTrue(t.width >= r.x + r.width - s.x, "title line spans both columns");
			assertTrue(w.y >= t.y + t.height);
			assertEquals(r.x + r.width, w.x + w.width, "spanning field ends with column 1");
			Rectangle f = in(first, panel), n = in(second, panel);
			assertEquals(s.x, f.x, "newline starts at column 0");
			assertTrue(f.y >= w.y + w.height);
			assertEquals(f.y, n.y);
			assertEquals(r.x, n.x, "the next add goes to column 1");
		});
	}

	/**
	 * Form layout logical cells, table layout chained cells and anchors, and grid, flow and border
	 * panels with separators.
	 */
	@Test
	void formTableGridFlowAndBorderLayouts() throws Exception {
		// The form has columns pref and 100px and two pref rows; the positions passed to xy and
		// xyw below are logical and count from 0.
		GuiFormPanel form = new GuiFormPanel(new GuiFormLayout().addColumns(ColumnSpec.decode("pref"), ColumnSpec.decode("100px"))
				.addRows(RowSpec.decode("pref"), RowSpec.decode("pref")).finishLayout());
		JLabel label = new JLabel("Label");
		GuiTextField field = new GuiTextField(), spanning = new GuiTextField();
		TableLayout tl = new TableLayout();
		JPanel table = new JPanel(tl);
		JButton a = new JButton("a"), b = new JButton("b"), c = new JButton("c"), d = new JButton("dd"), e = new JButton("eeee");
		TableLayout tl2 = new TableLayout();
		JPanel anchored = new JPanel(tl2);
		JButton tall = new JButton("t"), se = new JButton("."), mid = new JButton("."), w1 = new JButton("wwwwww"), w2 = new JButton("wwwwww");
		GuiGridPanel grid = new GuiGridPanel(2);
		JButton[] g = { new JButton("1"), new JButton("22"), new JButton("333"), new JButton("4") };
		GuiFlowPanel flow = new GuiFlowPanel();
		JButton f1 = new JButton("x"), f2 = new JButton("y");
		GuiBorderPanel border = new GuiBorderPanel();
		GuiTitledSeparator sep = new GuiTitledSeparator("Section");
		JButton center = new JButton("center");
		onEdt(() -> {
			// Logical cell 0,0 holds the label and 1,0 the field. The field is 100 wide and starts
			// after a gap, so a gap lies between the logical columns.
			form.add(label, form.xy(0, 0));
			form.add(field, form.xy(1, 0));
			// xyw with width 2 spans both logical columns and the gap between them.
			form.add(spanning, form.xyw(0, 1, 2));
			table.add(a, tl.td());
			// td(2) makes b span two cells, and HORIZONTAL stretches it to their full width. The
			// second row's three cells then fix where b starts and ends.
			table.add(b, tl.td(2).style(TableLayoutConstants.HORIZONTAL));
			// tr() ends the first row.
			tl.tr();
			table.add(c, tl.td());
			table.add(d, tl.td());
			table.add(e, tl.td());
			// The 80 pixel height sets the height of the first row of the anchored table.
			tall.setPreferredSize(new java.awt.Dimension(20, 80));
			// The wide buttons in the second row fix the column widths. EAST and SOUTH therefore
			// push se to the right edge of its column and the bottom of its row, while CENTER and
			// MIDDLE centre mid both ways.
			anchored.add(se, tl2.td().style(TableLayoutConstants.EAST | TableLayoutConstants.SOUTH));
			anchored.add(mid, tl2.td().style(TableLayoutConstants.CENTER | TableLayoutConstants.MIDDLE));
			anchored.add(tall, tl2.td());
			anchored.add(w1, tl2.tr().td());
			anchored.add(w2, tl2.td());
			// Two columns put 1 and 22 on the first row and 333 and 4 on the second, each in a
			// cell of the same size.
			for (JButton x : g) {
				grid.add(x);
			}
			flow.add(f1);
			flow.add(f2);
			border.add(sep, BorderLayout.NORTH);
			border.add(center, BorderLayout.CENTER);
			JPanel all = new JPanel();
			// The plain JPanel uses its default flow layout, placing the six panels side by side.
			for (Component x : new Component[] { form, table, anchored, grid, flow, border }) {
				all.add(x);
			}
			show(all);
		});
		onEdt(() -> {
			Rectangle l = label.getBounds(), fi = field.getBounds(), sp = spanning.getBounds();
			assertEquals(100, fi.width);
			assertTrue(fi.x > l.x + l.width, "field right of the label with a gap");
			assertEquals(l.x, sp.x);
			assertEquals(fi.x + fi.width, sp.x + sp.width, "xyw spans both logical columns and the gap");
			assertTrue(sp.y > fi.y + fi.height - 1);

			assertEquals(d.getX(), b.getX(), "b starts in the second cell");
			assertEquals(e.getX() + e.getWidth(), b.getX() + b.getWidth(), "b spans two cells");
			assertTrue(c.getY() > a.getY());
			assertEquals(w1.getX() + w1.getWidth(), se.getX() + se.getWidth(), "EAST: right edge of the cell");
			assertEquals(tall.getY() + tall.getHeight(), se.getY() + se.getHeight(), "SOUTH: bottom of the cell");
			// Centres are compared with a tolerance of one pixel, because halving an odd size
			// truncates.
			assertEquals(w2.getX() + w2.getWidth() / 2, mid.getX() + mid.getWidth() / 2, 1, "CENTER");
			assertEquals(tall.getY() + tall.getHeight() / 2, mid.getY() + mid.getHeight() / 2, 1, "MIDDLE");

			assertEquals(g[0].getSize(), g[3].getSize());
			assertEquals(g[0].getY(), g[1].getY());
			assertEquals(g[0].getX(), g[2].getX());
			assertTrue(g[2].getY() > g[0].getY());

			assertEquals(f1.getY(), f2.getY());
			assertTrue(f2.getX() > f1.getX() + f1.getWidth() - 1);

			// The separator takes the top of the border panel at full width, and the centre
			// component starts right below it.
			assertEquals(0, sep.getY());
			assertEquals(border.getWidth(), sep.getWidth());
			assertEquals(sep.getHeight(), center.getY());
		});
	}
}
