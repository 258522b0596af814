/*
 * Drives the export dialog with a two-row LegacyTable, finding its buttons by resource texts. The
 * browser and editor settings point at shell scripts that append the path they receive to a file
 * in the temporary directory. A handler for the export dialog clicks through choices and registers
 * further handlers for the nested dialogs it opens. Once the dialog has closed, the tests read the
 * recorded paths and check the written files, the clipboard, or that a veto stopped everything.
 */
package com.peldato.gui.export;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.peldato.gui.util.CopyMessageBox;
import com.peldato.gui.util.CreateTextFileDialog;
import com.peldato.gui.util.html.EasyWorksDefaultTableInterface;
import com.peldato.resource.ResourcePool;

/** The legacy export dialog writes HTML and text files of a table and opens them. */
class ExportDialogTest {

	@TempDir
	Path tmp;

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Looks up display text in the shared resource pool, so that buttons are found by the same
	 * labels the dialog shows.
	 */
	static String text(int id) {
		return ResourcePool.getInstance().getString(id);
	}

	/**
	 * Writes an executable /bin/sh script that appends its first argument as a line to name.txt in
	 * the temporary directory, which records the path it was asked to open.
	 */
	Path recorder(String name) throws Exception {
		Path script = tmp.resolve(name + ".sh");
		Files.writeString(script, "#!/bin/sh\necho \"$1\" >> '" + tmp.resolve(name + ".txt") + "'\n");
		script.toFile().setExecutable(true);
		return script;
	}

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, because the script runs in another
	 * process. If the file is still missing afterwards, the read fails; otherwise the first
	 * recorded path is returned.
	 */
	String opened(String name) throws Exception {
		Path out = tmp.resolve(name + ".txt");
		for (int i = 0; i < 100 && !Files.exists(out); i++)
			Thread.sleep(100);
		return Files.readAllLines(out).get(0);
	}

	static LegacyTable table() {
		// The title Stock gives the file names Stock.html and Stock.csv that the tests expect.
		return new LegacyTable("Stock", new Object[][] { { "Anna", "12" }, { "Bo", "7" } }, "Name", "Quantity");
	}

	/** Opens the dialog for the table; the answer drives it and must end it. Returns when it is closed. */
	static ExportDialog run(LegacyTable table, Properties config, java.util.function.Consumer<Dialog> answer) throws Exception {
		// Only an ExportDialog triggers answer, so the nested dialogs opened from it need their
		// own handlers.
		whenDialogShows(d -> d instanceof ExportDialog, answer);
		return onEdt(() -> new ExportDialog(show(table), new EasyWorksDefaultTableInterface[] { table }, config));
	}

	/** Answers the text file dialog with the delimiter and file type at the given positions. */
	static void textFileDialog(int delimiter, int fileType) {
		whenDialogShows(d -> d instanceof CreateTextFileDialog, d -> {
			// The first combo box found takes the delimiter and the second the file type; in the
			// first test, positions 2 and 1 are expected to give semicolons and a .csv file.
			List<JComboBox> boxes = findAll(d, JComboBox.class, b -> true);
			boxes.get(0).setSelectedIndex(delimiter);
			boxes.get(1).setSelectedIndex(fileType);
			button(d, text(61897)).doClick();
		});
	}

	@Test
	void htmlToBrowserAndCsvToEditor() throws Exception {
		Properties config = new Properties();
		File outputDir = tmp.resolve("export").toFile();
		config.setProperty("outputDir", outputDir.getPath());
		config.setProperty("browser", recorder("browser").toString());
		config.setProperty("textEditor", recorder("editor").toString());
		ExportDialog dialog = run(table(), config, d -> {
			button(d, text(61877)).doClick();
			// This label is resource 61785 with its {0} placeholder filled by another resource
			// text.
			button(d, text(61785).replace("{0}", text(61910))).doClick();
			button(d, text(61900)).doClick();
			button(d, text(61785).replace("{0}", text(61874))).doClick();
			// Registered inside the handler, before the last click, so that the handler is ready
			// when the nested dialog appears.
			textFileDialog(2, 1);
			button(d, text(61788)).doClick();
		});

		assertFalse(dialog.isToTerminate());
		// The browser script received the HTML path, and that file holds the rendered table.
		String html = Files.readString(Path.of(opened("browser")));
		assertEquals(new File(outputDir, "Stock.html").getAbsolutePath(), opened("browser"));
		assertTrue(html.contains("<h3>Stock</h3>") && html.contains(">Anna<") && html.contains(">Quantity<"), html);
		Path csv = Path.of(opened("editor"));
		assertEquals("Stock.csv", csv.getFileName().toString());
		// The header comes first, then one line per row, with cells joined by semicolons.
		assertEquals(List.of("Name;Quantity", "Anna;12", "Bo;7"), Files.readAllLines(csv));
	}

	/** A browser that cannot start lets the user pick a program; the table also goes to the clipboard. */
	@Test
	void failedLaunchPicksProgramAndClipboard() throws Exception {
		Properties config = new Properties();
		config.setProperty("outputDir", tmp.resolve("out").toString());
		// Points at a file that does not exist, so launching the browser fails and the program
		// picker appears.
		config.setProperty("browser", tmp.resolve("no-such-browser").toString());
		Path picked = recorder("picked");
		run(table(), config, d -> {
			button(d, text(61877)).doClick();
			button(d, text(61785).replace("{0}", text(61910))).doClick();
			button(d, text(61851)).doClick();
			// The chooser dialog is recognised by containing a JFileChooser, and its first text
			// field takes the path of the replacement program.
			whenDialogShows(c -> find(c, JFileChooser.class, f -> true) != null, c -> {
				find(c, JTextField.class, t -> true).setText(picked.toString());
				button(c, "Ok").doClick();
			});
			textFileDialog(1, 0);
			whenDialogShows(c -> c instanceof CopyMessageBox, c -> button(c, "Ok").doClick());
			button(d, text(61788)).doClick();
		});

		assertEquals(tmp.resolve("out").resolve("Stock.html").toAbsolutePath().toString(), opened("picked"));
		String clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// The clipboard copy separates cells with tabs.
		assertTrue(clip.contains("Name\tQuantity") && clip.contains("Bo\t7"), clip);
	}

	/** An export listener that refuses stops the export before anything is written. */
	@Test
	void exportListenerVeto() throws Exception {
		Properties config = new Properties();
		config.setProperty("outputDir", tmp.resolve("veto").toString());
		config.setProperty("browser", recorder("browser").toString());
		LegacyTable table = table();
		List<String> asked = new java.util.ArrayList<>();
		// asked.add(type) runs first and returns true, and && false then makes the listener always
		// refuse.
		table.setExportListener(type -> asked.add(type) && false);
		run(table, config, d -> {
			button(d, text(61877)).doClick();
			button(d, text(61785).replace("{0}", text(61910))).doClick();
			button(d, text(61788)).doClick();
		});
		assertEquals(List.of("Stock"), asked);
		// list() is expected to return an array rather than null, so the output directory exists
		// but holds no file.
		assertEquals(0, tmp.resolve("veto").toFile().list().length);
		assertFalse(Files.exists(tmp.resolve("browser.txt")));
	}
}
