/*
 * Checks the small dialog classes of this package by answering each dialog as it comes up:
 * handlers registered with whenDialogShows or clickInNextDialog press buttons, close windows or
 * send keys, while the call that shows the dialog runs on the event thread and its return value is
 * asserted. Results are gathered in one-element arrays or lists filled by the handlers, and
 * tearDown disposes every window.
 */
package com.peldato.gui.util;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Label;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.resource.ResourcePool;

class MessageDialogsTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	void reportDialogCopiesTheReportAndAsksYesOrNo() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		// Copy puts the report lines, joined by newlines, on the system clipboard, which is read
		// back before Yes ends the dialog.
		Object[] clip = new Object[1];
		whenDialogShows(d -> {
			button(d, "Copy").doClick();
			try {
				clip[0] = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			} catch (Exception e) {
				clip[0] = e;
			}
			button(d, "Yes").doClick();
		});
		assertTrue(onEdt(() -> ReportDialog.confirm(frame, new String[] { "3 rows read", "1 row skipped" }, "Import?",
				"Import", null, null, ReportDialog.FOCUS_YES)));
		assertEquals("3 rows read\n1 row skipped", clip[0]);
		clickInNextDialog("No");
		assertFalse(onEdt(() -> ReportDialog.confirm(frame, new String[] { "x" }, "Import?", "Import", null, null,
				ReportDialog.FOCUS_NO)));
		// Alt+F4 is fed to the current KeyboardFocusManager as a key press on the Yes button; the
		// dialog must treat it as cancel and return false.
		whenDialogShows(d -> KeyboardFocusManager.getCurrentKeyboardFocusManager().processKeyEvent(button(d, "Yes"),
				new KeyEvent(button(d, "Yes"), KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_MASK, KeyEvent.VK_F4, KeyEvent.CHAR_UNDEFINED)));
		assertFalse(onEdt(() -> ReportDialog.confirm(frame, new String[] { "x" }, "Import?", "Import", null, null,
				ReportDialog.FOCUS_YES)), "Alt+F4 cancels");
		clickInNextDialog("Close");
		// With a null question and FOCUS_NONE the dialog offers Close, and closing it returns
		// false.
		assertFalse(onEdt(() -> ReportDialog.confirm(frame, new String[] { "x" }, null, "Report", null, null,
				ReportDialog.FOCUS_NONE)), "a plain report confirms nothing");
	}

	@Test
	void reportDialogClosedByItsWindowRestoresTheFocusManager() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		// The manager in place before must be the same object afterwards, so the dialog has to put
		// back any manager it sets while open, also when it is closed by its window.
		KeyboardFocusManager before = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		whenDialogShows(d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		assertFalse(onEdt(() -> ReportDialog.confirm(frame, "3 rows read", null, "Report", ReportDialog.FOCUS_NONE)));
		assertSame(before, KeyboardFocusManager.getCurrentKeyboardFocusManager());
	}

	@Test
	void standardDialogsWrapTheOptionPane() throws Exception {
		clickInNextDialog("Yes");
		assertTrue(onEdt(() -> StandardDialog.showQuestionDialogYesNo("Question", "Go on?")));
		clickInNextDialog("Later");
		// Later is the second option, so the answer counts as No and gives false.
		assertFalse(onEdt(() -> StandardDialog.showOptionDialogYesNo("Question", "Go on?", new String[] { "Now", "Later" })));
		String[] title = new String[1];
		whenDialogShows(d -> {
			// The title is read before OK closes the dialog.
			title[0] = d.getTitle();
			button(d, "OK").doClick();
		});
		onEdt(() -> StandardDialog.showErrorDialog("Failure", "Disk full"));
		assertEquals("Failure", title[0]);
	}

	@Test
	void infoDialogShowsTheColouredMessageUntilOk() throws Exception {
		Frame frame = onEdt(() -> new Frame());
		// java.awt.Button has no doClick, so a Robot moves the real mouse to the button's centre
		// and clicks; this needs a screen.
		Robot robot = new Robot();
		Object[] label = new Object[2];
		whenDialogShows(d -> {
			Label info = find(d, Label.class, l -> "LInfo".equals(l.getName()));
			label[0] = info.getText();
			label[1] = info.getForeground();
			Button ok = find(d, Button.class, b -> true);
			Point at = ok.getLocationOnScreen();
			robot.mouseMove(at.x + ok.getWidth() / 2, at.y + ok.getHeight() / 2);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		});
		// The handler is already waiting because the constructor itself shows the dialog.
		InfoDialog dialog = onEdt(() -> new InfoDialog(frame, "Note", "Saved", Color.BLUE,
				new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)));
		assertEquals("Saved", label[0]);
		assertEquals(Color.BLUE, label[1]);
		assertFalse(dialog.isDisplayable(), "closed by OK");
	}

	@Test
	void inputDialogHandsTheRowsToItsHandler() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		List<Object[]> received = new ArrayList<>();
		JComboBox<String> combo = new JComboBox<>(new String[] { "A", "B" });
		JCheckBox check = new JCheckBox();
		ButtonGroup group = new ButtonGroup();
		JRadioButton small = new JRadioButton("small");
		// The group hands over the action command of its selected button, which is why both radio
		// buttons get one.
		small.setActionCommand("small");
		JRadioButton large = new JRadioButton("large");
		large.setActionCommand("large");
		group.add(small);
		group.add(large);
		JTextField name = new JTextField(10);
		InputHandler handler = new InputHandler() {
			// Components are matched to the texts by position: Kind is the combo, Urgent the check
			// box, Size the group and Name the field.
			public Object[] getDialogComponents(int nr) { return new Object[] { combo, check, group, name }; }
			public String[] getDialogTexts(int nr) { return new String[] { "Kind", "Urgent", "Size", "Name" }; }
			public String getDialogTitle(int nr) { return "Order " + nr; }
			public void transferInput(int nr, Object[] input) { received.add(input); }
			public Frame getFrame() { return frame; }
			public Point getLocationOnScreen() { return new Point(0, 0); }
		};
		InputDialog dialog = onEdt(() -> new InputDialog(7, handler));
		onEdt(() -> {
			combo.setSelectedIndex(1);
			check.doClick();
			large.doClick();
			name.setText("Gus");
			// Posting an action event on the text field, as Enter would, submits the dialog.
			name.postActionEvent();
		});
		// The list is polled until the submit has reached transferInput.
		waitUntil(() -> !received.isEmpty());
		// The combo gives its index 1, the check box true, the group the command large and the
		// field its text.
		assertArrayEquals(new Object[] { 1, true, "large", "Gus" }, received.get(0));
		assertEquals("Order 7", dialog.getTitle());
		assertFalse(dialog.isVisible());

		InputDialog cancelled = onEdt(() -> new InputDialog(8, handler));
		onEdt(() -> button(cancelled, "Cancel").doClick());
		assertFalse(cancelled.isVisible());
		assertEquals(1, received.size(), "Cancel hands nothing over");
	}

	@Test
	void createTextFileDialogAsksDelimiterAndFileType() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		javax.swing.JDialog owner = onEdt(() -> new javax.swing.JDialog(frame));
		whenDialogShows(d -> {
			List<JComboBox> boxes = findAll(d, JComboBox.class, b -> true);
			// In the first dialog, index 2 of the first box and index 1 of the second give the ';'
			// delimiter and the '.csv' type asserted below.
			boxes.get(0).setSelectedIndex(2);
			boxes.get(1).setSelectedIndex(1);
			button(d, "Close").doClick();
		});
		CreateTextFileDialog dialog = onEdt(() -> new CreateTextFileDialog(owner, "Text file", ResourcePool.getInstance(), true));
		assertEquals(";", dialog.getDelimiter());
		assertEquals(".csv", dialog.getFileType());

		whenDialogShows(d -> {
			// Index 3 leads to a further question with a text field, answered next with '|'.
			find(d, JComboBox.class, b -> true).setSelectedIndex(3);
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		});
		CreateTextFileDialog own = onEdt(() -> new CreateTextFileDialog(owner, "Text file", ResourcePool.getInstance(), false));
		whenDialogShows(d -> {
			find(d, JTextField.class, f -> true).setText("|");
			button(d, "OK").doClick();
		});
		assertEquals("|", onEdt(own::getDelimiter), "a user-defined delimiter is asked for");
	}

	@Test
	void dialogManagerShowsAViewUntilItHidesItself() throws Exception {
		JFrame frame = onEdt(() -> new JFrame());
		List<String> closes = new ArrayList<>();
		JPanel view = new JPanel();
		JButton done = new JButton("Done");
		done.addActionListener(e -> view.setVisible(false));
		view.add(done);
		whenDialogShows(d -> {
			// Closing the window reports DIALOG_CLOSED to the listener at once but leaves the
			// dialog open; only Done, which hides the view, ends it.
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
			boolean stillOpen = d.isShowing();
			closes.add("still open " + stillOpen);
			button(d, "Done").doClick();
		});
		onEdt(() -> DialogManager.show(frame.getContentPane(), view, "Managed", true, true,
				e -> closes.add(e.getActionCommand())));
		// The order shows that the listener ran inside the WINDOW_CLOSING dispatch, before the
		// handler checked isShowing.
		assertEquals(List.of(DialogManager.DIALOG_CLOSED, "still open true"), closes);
		assertFalse(view.isVisible());
	}
}
