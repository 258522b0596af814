/*
 * Tests that drive a shown GuiTable's HTML export from end to end. Each test points a system
 * property (gui.browser, gui.printApp or gui.applications) at a shell script that records its
 * arguments, then triggers the export with Ctrl+P, exportToBrowser or exportToApplication. It then
 * waits for the recorded line and reads the written page from disk. recorder and waitForLine work
 * as a pair: the script appends, and waitForLine polls until the file has content. The properties
 * are process-wide, so each one is cleared after its test.
 */
package com.peldato.gui.export;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.peldato.gui.table.GuiTable;
import com.peldato.gui.table.TableTestData;
import com.peldato.gui.util.ImageIconData;

/** Ctrl+P on a GuiTable writes the table as HTML with its images and hands it to the browser. */
class PrintTableTest {

	/**
	 * JUnit gives every test a fresh directory; the scripts and the files they write live here.
	 */
	@TempDir
	Path tmp;

	@AfterEach
	void tearDown() throws Exception {
		// Every test here sets gui.browser, and clearing it keeps a later test in the same JVM
		// from launching a leftover recorder script.
		System.clearProperty("gui.browser");
		disposeAll();
	}

	/** A shell script that appends its arguments, one per line, to the file out. */
	static Path recorder(Path dir, Path out) throws Exception {
		// The script is named after its output file, for example opened.txt.sh, so the two
		// recorders in printApplicationAndPages can share one directory.
		Path script = dir.resolve(out.getFileName() + ".sh");
		// "$a" stays quoted, so an argument that contains spaces is still written as one line.
		Files.writeString(script, "#!/bin/sh\nfor a in \"$@\"; do echo \"$a\" >> '" + out + "'; done\n");
		// The path is later used directly as the command, so the script has to be executable.
		script.toFile().setExecutable(true);
		return script;
	}

	/**
	 * Polls every 100 ms, up to 100 times (about 10 seconds), until the file exists and is not
	 * empty. After that it reads the file anyway, so a launch that never happened ends in an
	 * exception from readAllLines rather than a wait that never ends.
	 */
	static String waitForLine(Path out) throws Exception {
		for (int i = 0; i < 100 && (!Files.exists(out) || Files.size(out) == 0); i++)
			Thread.sleep(100);
		List<String> lines = Files.readAllLines(out);
		// The last line is taken because the recorder appends one line per argument; for a launch
		// with a single argument, that line is the argument itself.
		return lines.get(lines.size() - 1);
	}

	static GuiTable table(Object[]... rows) {
		return TableTestData.pairTable("printTest", 990003, rows);
	}

	static void show(GuiTable table) throws Exception {
		// Swing components are created and shown on the event dispatch thread; pack gives the
		// table a real size before anything is exported.
		onEdt(() -> {
			JFrame f = new JFrame("print");
			f.add(table);
			f.pack();
			f.setVisible(true);
		});
	}

	@Test
	void ctrlPWritesHtmlWithImagesAndOpensBrowser() throws Exception {
		Path out = tmp.resolve("opened.txt");
		// The recorder is installed before the key press, because the export reads the browser
		// command from this property.
		System.setProperty("gui.browser", recorder(tmp, out).toString());
		ImageIcon icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		// "Anna & Bo" checks that & is escaped as &amp;, and the ImageIconData cell checks that an
		// image is written next to its text "Carl".
		GuiTable table = table(new Object[] { "Anna & Bo", 12 }, new Object[] { new ImageIconData(icon, "Carl"), 7 });
		show(table);
		JTable jt = table.getWrappedComponent();
		// Dispatching KEY_PRESSED with CTRL_DOWN_MASK and VK_P straight to the wrapped JTable
		// reaches its key binding without needing real keyboard focus.
		onEdt(() -> jt.dispatchEvent(new KeyEvent(jt, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
				InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_P, KeyEvent.CHAR_UNDEFINED)));

		// The browser receives a file: URI, which is turned back into a File here.
		File page = new File(URI.create(waitForLine(out)));
		String html = Files.readString(page.toPath());
		assertTrue(html.contains("<th>Quantity</th>"), html);
		assertTrue(html.contains("<td halign='left'>Anna &amp; Bo</td>"), html);
		// Images are numbered from 0 and are referenced relative to the page, so index_0.png lies
		// in the page's own folder.
		assertTrue(html.contains("<img border='0' src='index_0.png'>Carl</td>"), html);
		byte[] png = Files.readAllBytes(page.toPath().resolveSibling("index_0.png"));
		// A PNG file starts with one byte and then the ASCII letters PNG, so bytes 1 to 3 identify
		// the format.
		assertEquals("PNG", new String(png, 1, 3));
	}

	/** A configured print application wins over the browser; long tables get numbered pages with links. */
	@Test
	void printApplicationAndPages() throws Exception {
		Path browserOut = tmp.resolve("browser.txt");
		Path printOut = tmp.resolve("print.txt");
		System.setProperty("gui.browser", recorder(tmp, browserOut).toString());
		// The value is label|command; the label is not used in the checks here.
		System.setProperty("gui.printApp", "Printer|" + recorder(tmp, printOut));
		try {
			Object[][] rows = new Object[25][];
			for (int i = 0; i < rows.length; i++)
				rows[i] = new Object[] { "row" + i, i };
			// With 25 rows, the asserts below show that the page handed over holds every row,
			// while index_2.html starts at row20. So a numbered page holds 20 rows, and 25 rows
			// give pages 1/2 and 2/2.
			GuiTable table = table(rows);
			show(table);
			onEdt(() -> table.exportToBrowser("Stock", new Vector<>(List.of("before the table"))));

			File page = new File(URI.create(waitForLine(printOut)));
			// The browser script never ran because the print application took its place.
			assertFalse(Files.exists(browserOut));
			String all = Files.readString(page.toPath());
			assertTrue(all.contains("<h3>Stock</h3>") && all.contains("before the table<br>"), all);
			assertTrue(all.contains(">row24<") && all.contains("href='index_1.html'"), all);
			String second = Files.readString(page.toPath().resolveSibling("index_2.html"));
			assertTrue(second.contains("Page&nbsp;2/2") && second.contains(">row20<"), second);
			// The title and the lines passed before the table appear only on the page that is
			// opened, not on the numbered pages.
			assertFalse(second.contains(">row19<") || second.contains("before the table"), second);
		} finally {
			// tearDown clears only gui.browser, so this property is cleared here.
			System.clearProperty("gui.printApp");
		}
	}

	/** The table goes to the application whose label matches; an unknown name does nothing. */
	@Test
	void exportToNamedApplication() throws Exception {
		Path out = tmp.resolve("app.txt");
		// Entries are separated by ';' and each one is label|command; the /bin/true entry must not
		// be the one chosen.
		System.setProperty("gui.applications", "Other|/bin/true;Viewer|" + recorder(tmp, out));
		try {
			GuiTable table = table(new Object[] { "Dora", 3 });
			show(table);
			// A label that matches no entry makes exportToApplication return false.
			assertFalse(onEdt(() -> table.getTransferData("T", null).exportToApplication("Nobody")));
			// The lower-case "viewer" reaches the entry labelled "Viewer", so labels are matched
			// without regard to case.
			onEdt(() -> table.exportToApplication("viewer", "Parts", null));

			// An application receives a plain path, unlike the file: URI the browser gets, so
			// Path.of is used here.
			Path page = Path.of(waitForLine(out));
			assertEquals("index.html", page.getFileName().toString());
			String html = Files.readString(page);
			assertTrue(html.contains("<h3>Parts</h3>") && html.contains(">Dora<"), html);
			// A single row fits on one page, so no links to numbered pages are written.
			assertFalse(html.contains("index_1.html"), html);
		} finally {
			System.clearProperty("gui.applications");
		}
	}
}
