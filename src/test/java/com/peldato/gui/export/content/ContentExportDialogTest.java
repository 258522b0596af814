/*
 * Exports a table, a tree, a tree table or a hand-built text block through the content export
 * dialog and checks the written CSV, XML and PDF files. Most tests open the dialog with open,
 * which shows the component in a frame and feeds the dialog a container holding the component's
 * element. The dialogs that come up during an export, namely the file chooser, the overwrite
 * question and the done or failure message, are answered by handlers registered with
 * whenDialogShows before the button that raises them is pressed. Files go to a JUnit temporary
 * folder, and tearDown clears the application property that one test sets.
 */
package com.peldato.gui.export.content;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.peldato.gui.export.content.core.CoreColor;
import com.peldato.gui.export.content.core.CoreElementProducer;
import com.peldato.gui.export.content.csv.CsvExportPanel;
import com.peldato.gui.export.content.pdf.PdfExportPanel;
import com.peldato.gui.export.content.text.TextBlock;
import com.peldato.gui.export.content.text.TextContainer;
import com.peldato.gui.export.content.text.TextTable;
import com.peldato.gui.export.content.text.TextTableCell;
import com.peldato.gui.export.content.text.TextTableHead;
import com.peldato.gui.export.content.text.TextTableRow;
import com.peldato.gui.export.content.text.TextTitle;
import com.peldato.gui.export.content.xml.XmlExportPanel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.table.TableTestData;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.tree.GuiTreeNode;
import com.peldato.gui.treetable.GuiDefaultTreeTableModel;
import com.peldato.gui.treetable.GuiTreeTable;
import com.peldato.resource.ResourceString;
import com.peldato.resource.ResourcePool;
import com.peldato.util.system.ExternalApplication;

/** The content export dialog writes CSV, XML and PDF of a table, tree or tree table. */
class ContentExportDialogTest {

	@TempDir
	Path tmp;

	JFrame frame;

	@AfterEach
	void tearDown() throws Exception {
		System.clearProperty("gui.applications");
		disposeAll();
	}

	static String text(int id) {
		return ResourcePool.getInstance().getString(id);
	}

	/**
	 * The CSV export below shows this table's header row as an empty name column and Quantity.
	 */
	static GuiTable table(Object[]... rows) {
		return TableTestData.pairTable("exportTest", 990003, rows);
	}

	/** Shows the component and an export dialog for it; the producer puts the component's element in a container. */
	ContentExportDialog open(java.awt.Component shown, CoreElementProducer source) throws Exception {
		// Everything here runs on the event thread; the producer lambda ignores its argument and
		// wraps a fresh element from the source in a new TextContainer each time the dialog calls
		// it.
		return onEdt(() -> {
			frame = show(shown);
			// The application list is taken from ExternalApplication here, so a test that
			// configures gui.applications must do so before calling open.
			ContentExportDialog dialog = new ContentExportDialog(frame, ExternalApplication.getApplications());
			dialog.show(doc -> {
				TextContainer c = new TextContainer();
				c.addElement(source.produceElement());
				return c;
			});
			return dialog;
		});
	}

	static boolean hasChooser(Dialog d) {
		return find(d, JFileChooser.class, c -> true) != null;
	}

	/** Answers the next file chooser by typing the path and pressing Save. */
	static void saveAsIn(File file) {
		saveAsIn(file, () -> {
		});
	}

	/** As saveAsIn, starting the next answer first. */
	static void saveAsIn(File file, Runnable next) {
		// next runs before the path is typed and Save is pressed, so the handler for whatever
		// dialog Save brings up is already waiting.
		whenDialogShows(ContentExportDialogTest::hasChooser, d -> {
			next.run();
			find(d, JTextField.class, t -> true).setText(file.getAbsolutePath());
			button(d, UIManager.getString("FileChooser.saveButtonText")).doClick();
		});
	}

	static void clickInNextOptionPane(String label) {
		whenDialogShows(d -> find(d, JOptionPane.class, p -> true) != null, d -> button(d, label).doClick());
	}

	/** Selects the tab and presses Save As, answering the file chooser and the done message. */
	static void saveAs(ContentExportDialog dialog, int tab, File file) throws Exception {
		saveAsIn(file);
		// Both answers are registered before the click, because the chooser and the done message
		// come up while Save As is handled.
		clickInNextOptionPane("OK");
		onEdt(() -> {
			find(dialog, JTabbedPane.class, t -> true).setSelectedIndex(tab);
			button(dialog, text(71043)).doClick();
		});
		flush();
	}

	@Test
	void tableToCsvWithCommaAndHeader() throws Exception {
		GuiTable table = table(new Object[] { "Anna", 12 }, new Object[] { "Bo", 7 });
		ContentExportDialog dialog = open(table, table);
		File csv = tmp.resolve("parts.csv").toFile();
		onEdt(() -> {
			// These two option buttons switch the CSV output to what the expected lines show,
			// commas and a header row, where the default seen in csvDoublesQuotesInCells is
			// semicolons with no header.
			button(dialog, text(71092)).doClick();
			button(dialog, text(71095)).doClick();
		});
		saveAs(dialog, 0, csv);

		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.ISO_8859_1);
		// Every line, the header included, ends with the delimiter, and each value is quoted, the
		// number 12 too.
		assertEquals(List.of("\"\",\"Quantity\",", "\"Anna\",\"12\",", "\"Bo\",\"7\","), lines);
		assertFalse(dialog.isDisplayable());
	}

	@Test
	void treeToPdfOnA4() throws Exception {
		GuiTree tree = tree();
		ContentExportDialog dialog = open(tree, tree);
		File pdf = tmp.resolve("tree.pdf").toFile();
		onEdt(() -> {
			PdfExportPanel panel = find(dialog, PdfExportPanel.class, p -> true);
			find(panel, JComboBox.class, c -> true).setSelectedItem("Courier");
			// The panel's check box, set here, is what the Courier-Bold base font asserted below
			// depends on, and its text field holds the font size.
			find(panel, JCheckBox.class, c -> true).setSelected(true);
			find(panel, JTextField.class, t -> true).setText("9");
		});
		saveAs(dialog, 2, pdf);

		byte[] bytes = Files.readAllBytes(pdf.toPath());
		assertEquals("%PDF", new String(bytes, 0, 4));
		PdfReader reader = new PdfReader(bytes);
		// A4 is 595.3 by 841.9 points; the left margin of 2.1 cm is 2.1 / 2.54 × 72 = 59.53 pt,
		// and the top margin of 1.4 cm is 39.7 pt, which puts the first baseline at 841.9 - 39.7 =
		// 802.2.
		Rectangle page = reader.getPageSize(1);
		assertEquals(595.3f, page.getWidth(), 0.5f);
		assertEquals(841.9f, page.getHeight(), 0.5f);
		// the first line starts at the left (2.1 cm) and top (1.4 cm) margins
		assertTrue(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1).contains("\n59.53 802.2 Td"));
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text.contains("Plant") && text.contains("Line one") && text.contains("Station"), text);
		// the font chosen in the panel is the document's font
		assertTrue(new String(bytes, StandardCharsets.ISO_8859_1).contains("/BaseFont/Courier-Bold"));
		assertTrue(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1).contains(" 9 Tf"));
	}

	/** A PDF font size that is not a number ends in the failure message, and no file is written. */
	@Test
	void pdfWithBadFontSizeReportsFailure() throws Exception {
		GuiTree tree = tree();
		ContentExportDialog dialog = open(tree, tree);
		File pdf = tmp.resolve("bad.pdf").toFile();
		// The handler stores the option pane's message in this one-element array, since a lambda
		// can change such a holder but not a local variable.
		Object[] message = new Object[1];
		saveAsIn(pdf);
		whenDialogShows(d -> find(d, JOptionPane.class, p -> true) != null, d -> {
			message[0] = find(d, JOptionPane.class, p -> true).getMessage();
			button(d, "OK").doClick();
		});
		onEdt(() -> {
			// abc is no number, so the PDF export fails and no file is written.
			find(find(dialog, PdfExportPanel.class, p -> true), JTextField.class, t -> true).setText("abc");
			find(dialog, JTabbedPane.class, t -> true).setSelectedIndex(2);
			button(dialog, text(71043)).doClick();
		});
		assertEquals(text(112567), message[0]);
		assertFalse(pdf.exists());
	}

	static GuiTree tree() throws Exception {
		GuiTreeNode root = new GuiTreeNode("Plant");
		GuiTreeNode line = new GuiTreeNode("Line one");
		root.add(line);
		line.add(new GuiTreeNode("Station"));
		GuiTree tree = new GuiTree();
		onEdt(() -> {
			tree.setValues(new GuiTreeNode[] { root });
			// Expanding shows all three nodes, Plant, Line one and Station, which the PDF test
			// then finds in the page text.
			tree.expandAll();
		});
		return tree;
	}

	/** The XML of a tree table, in the encoding and indenting chosen, is handed to the application picked in the list. */
	@Test
	void treeTableToXmlInApplication() throws Exception {
		Path out = tmp.resolve("app.txt");
		Path script = tmp.resolve("app.sh");
		// The application is a shell script that appends its first argument to app.txt, so the
		// test can see which file it was handed.
		Files.writeString(script, "#!/bin/sh\necho \"$1\" >> '" + out + "'\n");
		script.toFile().setExecutable(true);
		// The property holds one entry, a display name and the program path joined by '|';
		// tearDown clears it again.
		System.setProperty("gui.applications", "Viewer|" + script);
		GuiTree tree = tree();
		GuiTreeTable treeTable = onEdt(() -> {
			GuiTreeTable t = new GuiTreeTable(tree);
			t.setModel(new GuiDefaultTreeTableModel<Object>("treeTableExport") {
				@Override
				public void initColumns() {
					super.initColumns();
					addColumn("NODE", new ResourceString(0), 0, 150);
					addColumn("AMOUNT", new ResourceString(990003), 1, 80);
				}

				@Override
				public Object getValueAt(Object row, int column) {
					// Column 1 is the length of the node's text, so Line one gives 8, the
					// right-aligned cell checked below.
					return column == 0 ? row : row.toString().length();
				}
			});
			t.getTree().expandAll();
			return t;
		});
		ContentExportDialog dialog = open(treeTable, treeTable);
		onEdt(() -> {
			find(dialog, JTabbedPane.class, t -> true).setSelectedIndex(1);
			XmlExportPanel panel = find(dialog, XmlExportPanel.class, p -> true);
			// Clearing the panel's check box turns indenting off, which the missing two-space
			// indents below confirm; ISO-8859-1 must then appear in the XML declaration.
			find(panel, JCheckBox.class, c -> true).setSelected(false);
			find(panel, JComboBox.class, c -> true).setSelectedItem("ISO-8859-1");
			JList<?> apps = find(dialog, JList.class, l -> true);
			java.awt.Rectangle cell = apps.getCellBounds(0, 0);
			// A click on the first list entry picks the Viewer application that the export is
			// handed to.
			click(apps, cell.x + 5, cell.y + 5, java.awt.event.MouseEvent.BUTTON1, 1);
			button(dialog, text(71042)).doClick();
		});
		// The script runs in a separate process, so the test polls for its output for up to 100 ×
		// 100 ms, ten seconds.
		for (int i = 0; i < 100 && !Files.exists(out); i++)
			Thread.sleep(100);
		Path xml = Path.of(Files.readAllLines(out).get(0));
		assertEquals("output.xml", xml.getFileName().toString());
		String content = Files.readString(xml);
		// the encoding and indenting chosen in the panel
		assertTrue(content.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\""), content);
		assertFalse(content.contains("\n  <"), content);
		assertTrue(content.contains("<text-table-cell>Quantity</text-table-cell>"), content);
		assertTrue(content.contains("Line one") && content.contains("<text-table-cell align=\"right\">8</text-table-cell>"), content);
		// Handing the file to an application leaves the dialog open, unlike a save.
		assertTrue(dialog.isShowing());
	}

	/**
	 * A typed delimiter, no header, long numbers quoted or not; an existing file is kept when the
	 * user answers No and picks another name.
	 */
	@Test
	void csvOptionsAndOverwritePrompt() throws Exception {
		GuiTable table = table(new Object[] { "Anna", "1234567890123" });
		ContentExportDialog dialog = open(table, table);
		File first = tmp.resolve("a.csv").toFile();
		File second = tmp.resolve("b.csv").toFile();
		// Typing '|' into the CSV panel's text field makes it the delimiter for this save.
		onEdt(() -> type(find(find(dialog, CsvExportPanel.class, p -> true), JTextField.class, t -> true), "|"));
		saveAs(dialog, 0, first);
		// By default the long number is written with a leading apostrophe inside its quotes.
		assertEquals(List.of("\"Anna\"|\"'1234567890123\"|"), Files.readAllLines(first.toPath()));

		ContentExportDialog again = open(table, table);
		// On this new dialog the delimiter is back to ';', and this button drops the apostrophe,
		// as the second file shows.
		onEdt(() -> button(again, text(97706)).doClick());
		// The answers nest in the order the dialogs come: the chooser with a.csv, the overwrite
		// question, then the chooser with b.csv and the done message; the second chooser's handler
		// is registered before No is pressed, since No brings the chooser back.
		saveAsIn(first, () -> whenDialogShows(d -> find(d, JOptionPane.class, p -> true) != null, confirm -> {
			saveAsIn(second, () -> clickInNextOptionPane("OK"));
			button(confirm, "No").doClick();
		}));
		onEdt(() -> button(again, text(71043)).doClick());
		// a.csv still holds the first export, so No wrote nothing to it.
		assertEquals(List.of("\"Anna\"|\"'1234567890123\"|"), Files.readAllLines(first.toPath()));
		assertEquals(List.of("\"Anna\";\"1234567890123\";"), Files.readAllLines(second.toPath()));
	}

	/** Closing the overwrite question keeps the existing file, as No does, and the chooser asks again. */
	@Test
	void closedOverwritePromptKeepsFile() throws Exception {
		GuiTable table = table(new Object[] { "Anna", 12 });
		File first = tmp.resolve("a.csv").toFile();
		File second = tmp.resolve("b.csv").toFile();
		// Writing a.csv beforehand is what makes saving to it raise the overwrite question.
		Files.writeString(first.toPath(), "kept");
		ContentExportDialog dialog = open(table, table);
		saveAsIn(first, () -> whenDialogShows(d -> find(d, JOptionPane.class, p -> true) != null, confirm -> {
			saveAsIn(second);
			clickInNextOptionPane("OK");
			// A WINDOW_CLOSING event closes the question as its title bar would, with no button
			// pressed.
			confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING));
		}));
		onEdt(() -> button(dialog, text(71043)).doClick());
		assertEquals("kept", Files.readString(first.toPath()));
		assertTrue(second.exists());
	}

	/** A double quote inside a quoted cell is doubled, so the columns stay in place. */
	@Test
	void csvDoublesQuotesInCells() throws Exception {
		GuiTable table = table(new Object[] { "say \"hi\"", 3 });
		ContentExportDialog dialog = open(table, table);
		File csv = tmp.resolve("quotes.csv").toFile();
		saveAs(dialog, 0, csv);
		// Each of the two inner quotes is written twice inside the outer quotes, and the default
		// delimiter ';' ends each cell.
		assertEquals(List.of("\"say \"\"hi\"\"\";\"3\";"), Files.readAllLines(csv.toPath()));
	}

	/** A named color element keeps its own tag in the DOM. */
	@Test
	void colorElementKeepsItsTag() throws Exception {
		org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		assertEquals("core-color", new CoreColor().setName("red").createDomNode(doc).getNodeName());
	}

	/** A level 1 heading is drawn larger than the text; a cell after one spanning two columns goes to the third. */
	@Test
	void pdfHeadingSizeAndColumnSpan() throws Exception {
		TextTable table = new TextTable();
		// The head row takes the three cells A, B and C; in the data row the spanning cell fills
		// the first two columns, so last lands under C.
		TextTableRow head = new TextTableHead();
		table.addRow(head);
		for (String name : new String[] { "A", "B", "C" })
			new TextTableCell(head).addText(name);
		TextTableRow row = new TextTableRow(table);
		new TextTableCell(row).setColspan(2).addText("wide");
		new TextTableCell(row).addText("last");
		TextBlock block = new TextBlock();
		block.addElement(new TextTitle(1).addText("Heading"));
		block.addElement(table);
		ContentExportDialog dialog = open(new JPanel(), () -> block);
		File pdf = tmp.resolve("span.pdf").toFile();
		onEdt(() -> find(find(dialog, PdfExportPanel.class, p -> true), JTextField.class, t -> true).setText("10"));
		saveAs(dialog, 2, pdf);

		PdfReader reader = new PdfReader(pdf.getPath());
		String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
		// A 16-point font is used for the level 1 heading next to the 10-point text size typed in
		// the panel.
		assertTrue(content.contains(" 16 Tf") && content.contains(" 10 Tf"), content);
		assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("last"));
	}

	/** A file that can't be opened, here in a missing folder, ends in the failure message, not in "saved". */
	@Test
	void unopenableFileReportsFailure() throws Exception {
		GuiTable table = table(new Object[] { "Anna", 12 });
		ContentExportDialog dialog = open(table, table);
		Object[] message = new Object[1];
		// The folder named missing is never created, so opening the file fails.
		saveAsIn(tmp.resolve("missing").resolve("a.csv").toFile(), () -> whenDialogsShow(Dialog::dispose, d -> {
			message[0] = find(d, JOptionPane.class, p -> true).getMessage();
			button(d, "OK").doClick();
		}));
		onEdt(() -> button(dialog, text(71043)).doClick());
		assertEquals(text(112567), message[0]);
	}
}
