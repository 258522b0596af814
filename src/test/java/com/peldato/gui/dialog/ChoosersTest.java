/*
 * Runs the color, font, rectangle, image and file choosers against dialogs answered by handlers.
 * The tests check the chosen value on OK or approve, and null or false on Cancel. whenDialogShows
 * answers the next dialog with the given handler, and clickInNextDialog presses the named button
 * in it.
 */
package com.peldato.gui.dialog;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.peldato.gui.GuiFileChooserPanel;

class ChoosersTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void colorFontAndRectangleAreChosenOrCancelled() throws Exception {
		whenDialogShows(d -> {
			find(d, JColorChooser.class, c -> true).getSelectionModel().setSelectedColor(Color.MAGENTA);
			button(d, "OK").doClick();
		});
		// The start color BLUE is replaced by the MAGENTA set on the selection model. Cancel gives
		// null, not the start color.
		assertEquals(Color.MAGENTA, onEdt(() -> new GuiColorChooser().chooseColor(Color.BLUE)));
		clickInNextDialog("Cancel");
		assertNull(onEdt(() -> new GuiColorChooser().chooseColor(Color.BLUE)));

		whenDialogShows(d -> {
			button(d, "Bold").doClick();
			button(d, "OK").doClick();
		});
		Font font = onEdt(() -> new GuiFontChooser().chooseFont(new Font(Font.DIALOG, Font.PLAIN, 12)));
		// Bold is switched on while the size 12 is kept; the font's text serves as the failure
		// message.
		assertTrue(font.isBold() && font.getSize() == 12, String.valueOf(font));

		whenDialogShows(d -> {
			List<JTextField> fields = findAll(d, JTextField.class, f -> true);
			// The third and fourth fields are width and height. x and y of the start rectangle (1,
			// 2) stay, so the result is 1, 2, 30, 40.
			fields.get(2).setText("30");
			fields.get(3).setText("40");
			button(d, "OK").doClick();
		});
		assertEquals(new Rectangle(1, 2, 30, 40),
				onEdt(() -> new GuiRectangleDialog().chooseRectangle(new Rectangle(1, 2, 3, 4))));
	}

	@Test
	void imageChooserReadsTheChosenFileBack(@TempDir Path dir) throws Exception {
		File png = dir.resolve("dot.png").toFile();
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		// A 3x2 image with one pixel set. getRGB returns ARGB, so masking with 0xffffff compares
		// only the color bytes.
		image.setRGB(1, 1, 0xff0000);
		ImageIO.write(image, "png", png);
		whenDialogShows(d -> {
			JFileChooser chooser = find(d, JFileChooser.class, c -> true);
			chooser.setCurrentDirectory(dir.toFile());
			find(chooser, JTextField.class, f -> true).setText("dot.png");
			button(chooser, "Open").doClick();
		});
		BufferedImage read = onEdt(() -> new GuiImageChooser().chooseImage(null));
		assertEquals(3, read.getWidth());
		assertEquals(0xff0000, read.getRGB(1, 1) & 0xffffff);

		File text = dir.resolve("note.txt").toFile();
		java.nio.file.Files.writeString(text.toPath(), "no image");
		whenDialogShows(d -> {
			JFileChooser chooser = find(d, JFileChooser.class, c -> true);
			// The text file is approved directly through the chooser, without going through the
			// name field.
			chooser.setSelectedFile(text);
			chooser.approveSelection();
		});
		assertNull(onEdt(() -> new GuiImageChooser().chooseImage(null)), "a file ImageIO cannot read gives null");
	}

	@Test
	void fileChooserOpensAndSavesTheTypedFileAndItsPanelReportsSelections(@TempDir Path dir) throws Exception {
		int[] selections = new int[1];
		GuiFileChooser open = onEdt(() -> {
			GuiFileChooser c = new GuiFileChooser(GuiFileChooser.OPEN);
			c.getFileChooserPanel().setCurrentDirectory(dir.toFile());
			// Counts events from the panel's SELECTION_ACTION; selecting a file in the handler
			// below is expected to fire it.
			c.getFileChooserPanel().createAddAction(GuiFileChooserPanel.SELECTION_ACTION, a -> selections[0]++);
			return c;
		});
		whenDialogShows(d -> {
			open.getFileChooserPanel().setSelectedFile(dir.resolve("a.txt").toFile());
			// The typed name replaces the file selected just before and is resolved against the
			// current directory.
			find(d, JTextField.class, f -> true).setText("typed.txt");
			button(d, "Open").doClick();
		});
		assertTrue(onEdt(() -> open.showDialog()));
		assertEquals(dir.resolve("typed.txt").toFile(), open.getSelectedFile(), "typed name wins");
		File absolute = dir.resolve("sub").resolve("abs.txt").toFile();
		// The field is set after the dialog has closed. getSelectedFile reads it again, and an
		// absolute path is not joined to the directory.
		onEdt(() -> find(open, JTextField.class, f -> true).setText(absolute.getPath()));
		assertEquals(absolute, open.getSelectedFile(), "a typed absolute path is kept");
		assertTrue(selections[0] > 0, "selection action fired");

		GuiFileChooser save = onEdt(() -> new GuiFileChooser(null, GuiFileChooser.SAVE));
		whenDialogShows(d -> {
			// Save with an empty name still returns true, but it gives no file.
			find(d, JTextField.class, f -> true).setText("");
			button(d, "Save").doClick();
		});
		assertTrue(onEdt(() -> save.showDialog()));
		assertNull(save.getSelectedFile(), "empty name means no file");
		clickInNextDialog("Cancel");
		assertFalse(onEdt(() -> save.showDialog()));
	}
}
