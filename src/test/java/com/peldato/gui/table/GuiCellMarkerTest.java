/*
 * Tests how a GuiTable renders cell markers in its last column and passes clicks on to them: an
 * exception marker, CountingMarker wrapped in ColorValue or ImageIconData, and a ValueMarker with
 * display hints. show builds a seven-column table from GuiTableCellEditorTest.ArrayModel, puts it
 * in a visible frame and returns the inner JTable. clickCell and render then work on column 6 of
 * that JTable. A dialog opened by a double-click is handled by a whenDialogShows callback
 * registered before the click.
 */
package com.peldato.gui.table;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.exception.GuiExceptionCellMarker;
import com.peldato.gui.model.ValueMarker;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;

class GuiCellMarkerTest {

	@AfterEach
	void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	/** A marker that counts its double-clicks; its text decides whether its icon shows. */
	static class CountingMarker implements GuiCellMarker {
		final String text;
		/**
		 * Each instance has its own image, so a test can use assertSame to tell which icon the
		 * renderer picked.
		 */
		final ImageIcon icon = new ImageIcon(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB));
		/**
		 * Incremented only by onDoubleClick, so the tests can check that single clicks are not
		 * passed on.
		 */
		int clicks;

		CountingMarker(String text) {
			this.text = text;
		}

		public ImageIcon getImageIcon() {
			return icon;
		}

		public String getPrintOutput() {
			return text;
		}

		public void onDoubleClick(MouseEvent e) {
			clicks++;
		}

		public String toString() {
			return text;
		}
	}

	/** Shows one row per value in the last, read-only column of a GuiTable. */
	static JTable show(Object... markers) {
		List<Object[]> rows = new ArrayList<>();
		// The six empty strings fill editable columns 0 to 5, so every marker sits in column 6,
		// which ArrayModel keeps read-only, and a click there starts no editor.
		for (Object m : markers)
			rows.add(new Object[] { "", "", "", "", "", "", m });
		GuiTable table = new GuiTable(new GuiTableCellEditorTest.ArrayModel());
		table.setValues((List) rows);
		JFrame f = new JFrame("markers");
		f.add(table);
		f.setSize(700, 200);
		f.setVisible(true);
		return table.getWrappedComponent();
	}

	static void clickCell(JTable t, int row, int count) {
		// Clicks 5 pixels inside the top-left corner of column 6's rectangle so the point falls
		// within the cell; count is the click count of the event.
		Rectangle r = t.getCellRect(row, 6, true);
		click(t, r.x + 5, r.y + 5, MouseEvent.BUTTON1, count);
	}

	static JLabel render(JTable t, int row) {
		// prepareRenderer returns the renderer after it has been set up for this cell; the cast
		// relies on that renderer being a JLabel.
		return (JLabel) t.prepareRenderer(t.getCellRenderer(row, 6), row, 6);
	}

	/** An error cell shows the message with the marker icon; a double-click opens the error dialog, closed here. */
	@Test
	void exceptionMarkerOpensTheErrorDialog() throws Exception {
		// The array gives the dialog callback a slot it can write into from inside the lambda.
		String[] seen = new String[1];
		whenDialogShows(d -> {
			// Strips HTML tags from the main instruction label so the text compares as plain
			// words.
			seen[0] = d.getTitle() + "|" + find(d, JLabel.class, l -> "mainInstruction".equals(l.getName())).getText().replaceAll("<[^>]*>", "");
			button(d, "CLOSE").doClick();
		});
		onEdt(() -> {
			JTable t = show(new GuiExceptionCellMarker(new IllegalStateException("pump stalled")));
			JLabel cell = render(t, 0);
			assertEquals("pump stalled", cell.getText());
			assertNotNull(cell.getIcon());
			clickCell(t, 0, 2);
		});
		assertEquals("Client error|Unexpected error", seen[0]);
	}

	/** Wrapped markers still answer double-clicks, single clicks do not; colour, tooltip, alignment and icon wrappers show. */
	@Test
	void wrappedMarkersAndDisplayHints() throws Exception {
		onEdt(() -> {
			CountingMarker plain = new CountingMarker("check"), empty = new CountingMarker("");
			ColorValue colored = new ColorValue(plain, Color.ORANGE, "look here");
			colored.setOrientation(SwingConstants.RIGHT);
			ImageIcon flagIcon = new ImageIcon(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB));
			JTable t = show(colored, new ImageIconData(flagIcon, empty, "flagged"));

			// A single click must leave the count at 0, while a double-click reaches the marker
			// through the ColorValue wrapper.
			clickCell(t, 0, 1);
			assertEquals(0, plain.clicks);
			clickCell(t, 0, 2);
			assertEquals(1, plain.clicks);
			// Row 1 shows that the ImageIconData wrapper passes double-clicks on as well.
			clickCell(t, 1, 2);
			assertEquals(1, empty.clicks);

			// Clears the selection left by the clicks so the rendered background is the marker's
			// colour, not the selection colour.
			t.clearSelection();
			JLabel first = render(t, 0);
			assertEquals("check", first.getText());
			assertSame(plain.icon, first.getIcon());
			assertEquals(Color.ORANGE, first.getBackground());
			assertEquals("look here", first.getToolTipText());
			assertEquals(SwingConstants.RIGHT, first.getHorizontalAlignment());
			// an empty marker text keeps the wrapper's icon instead of the marker's own
			JLabel second = render(t, 1);
			assertSame(flagIcon, second.getIcon());
			assertEquals("flagged", second.getToolTipText());
			// No orientation was set on this wrapper, so the cell keeps left alignment.
			assertEquals(SwingConstants.LEFT, second.getHorizontalAlignment());
		});
	}

	/** A ValueMarker cell shows the marker's colours, icon, tooltip and alignment. */
	@Test
	void valueMarkerHintsShow() throws Exception {
		onEdt(() -> {
			ImageIcon icon = new ImageIcon(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB));
			JTable t = show(new ValueMarker(12, Color.PINK, "overdue").setForeGround(Color.BLUE).setIcon(icon).setAlign(ValueMarker.CENTER));
			t.clearSelection();
			JLabel cell = render(t, 0);
			// The number 12 is rendered as its text "12", with every hint chained onto the same
			// ValueMarker.
			assertEquals("12", cell.getText());
			assertEquals(Color.PINK, cell.getBackground());
			assertEquals(Color.BLUE, cell.getForeground());
			assertSame(icon, cell.getIcon());
			assertEquals("overdue", cell.getToolTipText());
			assertEquals(SwingConstants.CENTER, cell.getHorizontalAlignment());
		});
	}
}
