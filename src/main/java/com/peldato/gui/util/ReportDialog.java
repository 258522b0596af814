/*
 * Shows a modal dialog with a read-only, scrollable text report and a copy button. It has either a
 * Close button or, when a question is given, the question with Yes and No buttons. Every
 * constructor stores its inputs and calls jbInit, which builds the layout, installs a key-handling
 * focus manager and ends with setVisible(true). Because the dialog is modal, construction blocks
 * until the dialog is disposed, which lets the static confirm methods read isConfirmed right
 * afterwards. dispose restores the saved focus manager, and Alt+F4 sets a static flag that
 * isTerminated reports.
 */
package com.peldato.gui.util;

import com.peldato.gui.util.swing.EWButton;
import com.peldato.gui.util.swing.EWSwingComponentConstants;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ReportDialog extends javax.swing.JDialog implements ActionListener, Resources.Utils
{
	/**
	 * YES and NO serve both as answer codes and as focus codes. NONE means that no answer button
	 * was pressed.
	 */
	public static final int NO = 1;
	public static final int YES = 0;
	private static final int NONE = -1;
	public static final int FOCUS_YES = YES;
	public static final int FOCUS_NO = NO;
	public static final int FOCUS_NONE = NONE;
	public static final Dimension DIM_DEFAULT = new Dimension(300, 300);
	public static final java.awt.Point PT_DEFAULT = new java.awt.Point(0, 0);
	
	private final Dimension DIM_BTN = new Dimension(90, 23);
	/**
	 * Stays NONE unless Yes or No is pressed. Closing the window, or pressing Close or Escape in
	 * report-only mode, therefore gives an unconfirmed result.
	 */
	private int answerCode = NONE;
	private int focusCode = NONE;
	// - wird bei Alt+F4 gesetzt
	private static boolean terminated = false;
	
	private String question;
	private String text;
	private String title;
	private EWButton btnClose;
	private EWButton btnCopy;
	private EWButton btnYes;
	private EWButton btnNo;
	private Dimension reportSize;
	private java.awt.Point location;
	private JTextArea report;
	private ResourcePool res;
	/**
	 * Saved before the dialog's own manager is installed, and put back by dispose. The focus
	 * manager is process-wide state, so every close path goes through dispose to restore it.
	 */
	private KeyboardFocusManager oldFocusManager;

	public ReportDialog(Dialog frame, String text, String question, String title, Dimension reportSize, Point location, int focusCode)
	{
		super(frame, true);
		this.text = text;
		this.question = question;
		this.title = title;
		this.reportSize = reportSize;
		this.location = location;
		this.focusCode = focusCode;
		this.jbInit();
	}

	public ReportDialog(Dialog frame, String[] textLines, String question, String title, Dimension reportSize, Point location, int focusCode)
	{
		super(frame, true);

	// - Parameterstring wird zu einem, durch '\n' getrennten, String zusammengesetzt.
		StringBuffer textList = new StringBuffer();
		for (int i = 0; i < textLines.length; i++)
		{
			if (i > 0)
			{
				textList.append('\n');
			}
			// A null entry adds no text, but the separator before it is still written, so {"a",
			// null, "b"} yields "a\n\nb".
			if (textLines[i] != null)
			{				
				textList.append(textLines[i]);
			}
		}
		this.text = textList.toString();
		this.question = question;
		this.title = title;
		this.reportSize = reportSize;
		this.location = location;
		this.focusCode = focusCode;
		this.jbInit();
	}

	public ReportDialog(Dialog frame, List textLines, String question, String title, Dimension reportSize, Point location, int focusCode)
	{
		super(frame, true);
	// - Parameterliste wird zu einem, durch '\n' getrennten, String zusammengesetzt.
		StringBuffer textList = new StringBuffer();
		for (int i = 0; i < textLines.size(); i++)
		{
			if (i > 0)
			{
				textList.append('\n');
			}
			// Joins the list the same way as the array form. Each non-null element is turned into
			// text with toString.
			if (textLines.get(i) != null)
			{				
				textList.append(textLines.get(i).toString());
			}
		}
		this.text = textList.toString();
		this.question = question;
		this.title = title;
		this.reportSize = reportSize;
		this.location = location;
		this.focusCode = focusCode;
		this.jbInit();
	}
	
	public ReportDialog(Frame frame, String text, String question, String title, Dimension reportSize, Point location, int focusCode)
	{
		super(frame, true);
		this.text = text;
		this.question = question;
		this.title = title;
		this.reportSize = reportSize;
		this.location = location;
		this.focusCode = focusCode;
		this.jbInit();
	}

	public ReportDialog(Frame frame, String[] textLines, String question, String title, Dimension reportSize, Point location, int focusCode)
	{
		super(frame, true);
		
	// - Parameterstring wird zu einem, durch '\n' getrennten, String zusammengesetzt.
		StringBuffer textList = new StringBuffer();
		for (int i = 0; i < textLines.length; i++)
		{
			if (i > 0)
			{
				textList.append('\n');
			}
			if (textLines[i] != null)
			{
				textList.append(textLines[i]);
			}
		}
		this.text = textList.toString();
		this.question = question;
		this.title = title;
		this.reportSize = reportSize;
		this.location = location;
		this.focusCode = focusCode;
		this.jbInit();
	}

	public ReportDialog(Frame frame, List textLines, String question, String title, Dimension reportSize, Point location, int focusCode)
	{
		super(frame, true);
		
	// - Parameterliste wird zu einem, durch '\n' getrennten, String zusammengesetzt.
		StringBuffer textList = new StringBuffer();
		for (int i = 0; i < textLines.size(); i++)
		{
			if (i > 0)
			{
				textList.append('\n');
			}
			if (textLines.get(i) != null)
			{				
				textList.append(textLines.get(i).toString());
			}
		}
		this.text = textList.toString();
		this.question = question;
		this.title = title;
		this.reportSize = reportSize;
		this.location = location;
		this.focusCode = focusCode;
		this.jbInit();
	}

	
	private void jbInit()
	{
		this.res = ResourcePool.getInstance();
		this.report = new JTextArea(this.text);
		this.report.setBackground(new Color(220, 220, 220));
		this.report.setEditable(false);
		// A null size falls back to 300x300, the same as DIM_DEFAULT. The scroll pane uses this
		// size as both its minimum and preferred size.
		this.reportSize = (this.reportSize != null) ? this.reportSize : new Dimension(300, 300);
	
		JScrollPane reportPane = new JScrollPane(this.report);

		reportPane.setViewportBorder(BorderFactory.createLoweredBevelBorder());
		reportPane.setMinimumSize(this.reportSize);
		reportPane.setPreferredSize(this.reportSize);
		
		this.btnCopy = new EWButton(res.getString(61888), DIM_BTN, "btnCopy", this);
		this.btnCopy.setMnemonic('K', 'C');
		
		JPanel pnContent = (JPanel)this.getContentPane();
		pnContent.setLayout(new GridBagLayout());
		// The report spans all three columns of row 0 and takes all extra space. Row 1 holds the
		// question and row 2 holds the buttons, with copy in column 0.
		pnContent.add(reportPane, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10,10,10,10), 0,0));
		pnContent.add(this.btnCopy, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,40,10,10), 0,0));
		
		EWButton[] btns = null;
		// A null or empty question selects report-only mode, which shows a Close button instead of
		// Yes and No.
		if (this.question != null && this.question.length() != 0)
		{
			JLabel lbQuestion = new JLabel(this.question);
			this.btnYes = new EWButton(res.getString(61842), DIM_BTN, "btnYes", this);
			this.btnNo = new EWButton(res.getString(61893), DIM_BTN, "btnNo", this);
			this.btnYes.setMnemonic('J', 'Y');
			this.btnNo.setMnemonic('N');

			pnContent.add(lbQuestion, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10), 0,0));
			pnContent.add(this.btnYes, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10), 0,0));
			pnContent.add(this.btnNo, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10), 0,0));

			// The array given to CompOrderFocusPolicy starts with No only for FOCUS_NO. Any other
			// code, including FOCUS_NONE, starts with Yes.
			btns = (focusCode == FOCUS_NO) ? new EWButton[] {btnNo,btnCopy } : new EWButton[] {btnYes,btnCopy };
		}
		else
		{
			this.btnClose = new EWButton(res.getString(61897), DIM_BTN, "btnClose", this);
			this.btnClose.setMnemonic('S');
			pnContent.add(this.btnClose, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10), 0,0));
			
			btns = new EWButton[] {btnClose , btnCopy };
		}
		
		// - Speziellen Focus-Manager einrichten
		this.oldFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Installed globally so that MainFocusManager sees key presses before the components do.
		// It stays active until dispose restores the saved manager.
		KeyboardFocusManager.setCurrentKeyboardFocusManager(new MainFocusManager());
		
		// - Neue FocusTraversalPolicy einrichten
		this.setFocusTraversalPolicy(new CompOrderFocusPolicy(btns));
		
		this.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					ReportDialog.this.dispose();
				}
			});
		this.setBackground(EWSwingComponentConstants.GREY);
		this.setTitle((this.title != null && this.title.length() > 0) ? this.title : "Report");

		this.setLocation((this.location != null) ? this.location : new Point(0, 0));

		this.pack();
		// The dialog is modal, so this call blocks the constructor until dispose runs from a
		// button, a key or the window close.
		this.setVisible(true);
	}
		
	public void actionPerformed(ActionEvent ev)
	{
		// The compared strings are the names passed as the third EWButton constructor argument in
		// jbInit.
		String cmd = ev.getActionCommand();
		
		if (cmd.equals("btnClose"))
		{
			this.dispose();
		}
		else if (cmd.equals("btnCopy"))
		{
			// Selects the whole report first, so that copy puts all of the text on the clipboard,
			// not just what the user selected.
			this.report.selectAll();
			this.report.copy();
		}
		else if (cmd.equals("btnNo"))
		{
			this.answerCode = NO;
			this.dispose();
		}
		else if (cmd.equals("btnYes"))
		{
			this.answerCode = YES;
			this.dispose();
		}
	}
	
	public static boolean confirm(
			Window frame,
			String[] text,
			String question,
			String title,
			Dimension reportSize,
			Point location,
			int focusCode)
	{
		ReportDialog dialog = null;
		// A Dialog owner is passed on as a Dialog. Any other Window is cast to Frame, so the owner
		// must be one of these two types.
		if (frame instanceof Dialog)
		{
			dialog = new ReportDialog((Dialog)frame, text, question, title, reportSize, location, focusCode);
		}
		else
		{
			dialog = new ReportDialog((Frame)frame, text, question, title, reportSize, location, focusCode);
		}
		// The constructor returns only after the modal dialog has been disposed, so the answer is
		// final at this point.
		return dialog.isConfirmed();
	}

	public static boolean confirm(
			Window frame,
			String text,
			String question,
			String title,
			Dimension reportSize,
			Point location,
			int focusCode)
	{
		ReportDialog dialog = null;
		if (frame instanceof Dialog)
		{
			dialog = new ReportDialog((Dialog)frame, text, question, title, reportSize, location, focusCode);
		}
		else
		{
			dialog = new ReportDialog((Frame)frame, text, question, title, reportSize, location, focusCode);
		}
		return dialog.isConfirmed();
	}

	public static boolean confirm(
			Window frame,
			List text,
			String question,
			String title,
			Dimension reportSize,
			Point location,
			int focusCode)
	{
		ReportDialog dialog = null;
		if (frame instanceof Dialog)
		{
			dialog = new ReportDialog((Dialog)frame, text, question, title, reportSize, location, focusCode);
		}
		else
		{
			dialog = new ReportDialog((Frame)frame, text, question, title, reportSize, location, focusCode);
		}
		return dialog.isConfirmed();
	}
	
	public static boolean confirm(
			Window frame,
			String[] text,
			String question,
			String title,
			int focusCode)
	{
		// Uses DIM_DEFAULT and PT_DEFAULT, which place the dialog at the screen origin with a
		// 300x300 report area.
		return confirm(frame, text, question, title, DIM_DEFAULT, PT_DEFAULT, focusCode);
	}

	public static boolean confirm(
			Window frame,
			String text,
			String question,
			String title,
			int focusCode)
	{
		return confirm(frame, text, question, title, DIM_DEFAULT, PT_DEFAULT, focusCode);
	}

	public static boolean confirm(
			Window frame,
			List text,
			String question,
			String title,
			int focusCode)
	{
		return confirm(frame, text, question, title, DIM_DEFAULT, PT_DEFAULT, focusCode);
	}

	public boolean isConfirmed()
	{
		return (this.answerCode == YES);
	}
	
	/**
	 * Once Alt+F4 has been pressed in any ReportDialog, this stays true for the rest of the
	 * process, because nothing in this class resets it.
	 */
	public static boolean isTerminated()
	{
		return terminated;
	}
	
	public void dispose()
	{
		// Restores the saved manager before disposing. The window closing handler and every button
		// that closes the dialog come through here.
		KeyboardFocusManager.setCurrentKeyboardFocusManager(this.oldFocusManager);
		super.dispose();
	}
	
	/**
	 * Handles key presses for the dialog. Enter clicks the focused EWButton, Escape clicks Close
	 * or No, and Ctrl+C clicks the copy button.
	 */
	private class MainFocusManager extends DefaultKeyboardFocusManager
	{		
		public void processKeyEvent(Component comp, KeyEvent ev)
		{
			// Key releases and typed events pass through unchanged, so only the key press triggers
			// an action.
			if (ev.getID() != KeyEvent.KEY_PRESSED)
			{
				super.processKeyEvent(comp, ev);
				return;
			}

			switch (ev.getKeyCode())
			{
				case KeyEvent.VK_ENTER:
					Object source = ev.getSource();
					// The source is the component that received the key. Enter on the report text
					// area therefore clicks nothing, but the event is still consumed.
					if (source instanceof EWButton)
					{
						((EWButton)source).doClick();
					}
					ev.consume();
					break;
				case KeyEvent.VK_ESCAPE:
					if (btnClose != null)
					{
						btnClose.doClick();
					}
					else
					{
						// Only reached in question mode, where btnNo exists because btnClose was
						// never created.
						btnNo.doClick();
					}
					ev.consume();
					break;
				case KeyEvent.VK_C:
					// The modifiers must be exactly Ctrl, so Ctrl+Shift+C does not copy. A plain C
					// press is consumed too and never reaches other handlers.
					if (ev.getModifiers() == KeyEvent.CTRL_MASK)
					{
						btnCopy.doClick();
					}
					ev.consume();
					break;
				// F4 is consumed even without Alt. With Alt, terminated is set first. Then Close,
				// or No in question mode, is clicked, so Alt+F4 never confirms.
				case KeyEvent.VK_F4:
					if (ev.getModifiers() == KeyEvent.ALT_MASK)
					{
						terminated = true;
						
						if (btnClose != null)
						{
							btnClose.doClick();
						}
						else
						{
							btnNo.doClick();
						}
					}
					ev.consume();
					break;
				default:
					super.processKeyEvent(comp, ev);
			}
		}
	}

}
