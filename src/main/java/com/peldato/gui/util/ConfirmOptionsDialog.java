package com.peldato.gui.util;

import com.peldato.gui.util.swing.EWButton;
import com.peldato.gui.util.swing.EWCopyField;
import com.peldato.gui.util.swing.EWSwingComponentConstants;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * JDialog to let the user select one option of a list. 
 * The user can select an option by:<br>
 * - Mouseclick on an option or the corresponding button<br>
 * - Pressing a numeric or Function key (1-n / F1-Fn) corresponding to the option<br>
 * - Keyboard traversal and pressing enter<br>
 * The following shortcut will terminate the dialog without selecting an option:<br>
 * ALT+F4 - Terminate the dialog and return -1
 */
public class ConfirmOptionsDialog extends JDialog implements ActionListener, FocusListener, MouseListener, Resources.Images, Resources.Utils, UndoableEditListener, WindowListener {
	
	/** Name of dialog */
	private final String NAME = "ConfirmOptionsDialog";
	
	/** Dimension of buttons with icons */
	private final Dimension DIM_BTN = new Dimension(37, 37);
	
	/** Dimension of buttons with text */
	private final Dimension DIM_BTNL = new Dimension(80, 23);
	
	/** Dimension of text field for the message */
	private final Dimension DIM_TF = new Dimension(400, 23);
	
	/** Dimension of text area for the options */
	private final Dimension DIM_TA = new Dimension(DIM_TF.width, 200);
	
	/** Insets of dialog */
	private final Insets INS_DEF = new Insets(10, 10, 10, 10);
	
	/** Insets of test dialog */
	private final Insets INS_TST = new Insets(5, 5, 5, 5);
	
	
	/** Resourcepool to get resource strings and images */
	private ResourcePool res;
	
	/** Message to be shown */
	private String msg;
	
	/** Main options to be selected */
	private String[] options;
	
	/** Location of dialog on screen */
	private Point location;
	
	/** Array of option buttons */
	private EWButton[] btns;
	
	/** Array of option text fields */
	private EWCopyField[] lbOptions;
	
	/** Frame to test with Main method */
	private JFrame frTest;
	
	/** TextArea to input string options for testing */
	private JTextArea taOptions;
	
	/** TextField to input message for testing */
	private JTextField tfMsg;
	
	/** Old focus manager which was active before the dialog was called */
	private KeyboardFocusManager oldFocusManager;
	
	/** Main focus manager of dialog */
	private MainFocusManager mainFocusManager;
	
	/** Undo manager used for the test */
	private UndoManager undoManager;
	
	
	/** Selected button number after dialog closed */
	private int ret = -1;
	
	
	/**
	 * Private constructor to build a frame to test the dialog with strings
	 * specified in a textarea
	 */
	private ConfirmOptionsDialog() {
		
		// Builds a standalone test frame: Ok opens the dialog with the typed message and with each
		// line of the text area as one option.
		frTest = new JFrame("Check " + NAME);
		JPanel pnContent = (JPanel)frTest.getContentPane();
		pnContent.setLayout(new GridBagLayout());
		res = ResourcePool.getInstance();
		
		JLabel lbMsg = new JLabel(res.getString(61835) + ':');
		tfMsg = new JTextField();
		tfMsg.setMinimumSize(DIM_TF);
		tfMsg.setPreferredSize(DIM_TF);
		
		JLabel labelOptions = new JLabel(res.getString(61781));
		taOptions = new JTextArea();
		taOptions.setMinimumSize(DIM_TA);
		taOptions.setPreferredSize(DIM_TA);
		taOptions.setLineWrap(true);
		taOptions.setWrapStyleWord(true);
		// Edits are recorded so that Z and Y in TestFocusManager can undo and redo them.
		taOptions.getDocument().addUndoableEditListener(this);
		
		EWButton btnOk = new EWButton("Ok", DIM_BTNL, "btnOk", this);
		EWButton btnClose = new EWButton(res.getString(61897), DIM_BTNL, "btnClose", this);
		
		pnContent.add(lbMsg, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_TST, 0, 0));
		pnContent.add(tfMsg, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS_TST, 0, 0));
		pnContent.add(labelOptions, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_TST, 0, 0));
		pnContent.add(taOptions, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, INS_TST, 0, 0));
		pnContent.add(btnOk, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, INS_TST, 0, 0));
		pnContent.add(btnClose, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, INS_TST, 0, 0));
		
		// Installed globally and never reset here; each dialog saves it as oldFocusManager and
		// reinstalls it on close, so test keys work again between dialogs.
		KeyboardFocusManager.setCurrentKeyboardFocusManager(new TestFocusManager());
		undoManager = new UndoManager();
		
		Component[] comps = {tfMsg, taOptions, btnOk, btnClose};
		frTest.setFocusTraversalPolicy(new CompOrderFocusPolicy(comps));
		
		frTest.setSize(frTest.getPreferredSize());
		
		// Center frame on screen
		Dimension dimScreen = frTest.getToolkit().getScreenSize();
		frTest.setLocation((dimScreen.width - frTest.getWidth()) / 2, (dimScreen.height - frTest.getHeight()) / 2);
		
		// Closing the test frame ends the whole JVM.
		frTest.setDefaultCloseOperation(EXIT_ON_CLOSE);
		frTest.pack();
		frTest.validate();
		frTest.setVisible(true);
		
	}
	
	
	/**
	 * Private constructor to build the dialog
	 * @param frame Parent frame of dialog
	 * @param msg Optional message to be shown
	 * @param options Array of options to be selected
	 * @param location Location of dialog on screen
	 */
	private ConfirmOptionsDialog(Dialog frame, String msg, String[] options, Point location) {
		
		// Modal: setVisible(true) at the end of jbInit blocks until dispose, so this constructor
		// returns only once the dialog is closed.
		super(frame, true);
		this.msg = msg;
		this.options = options;
		this.location = location;
		
		jbInit();
		
	}
	
	
	/**
	 * Private constructor to build the dialog
	 * @param frame Parent frame of dialog
	 * @param msg Optional message to be shown
	 * @param options Array of options to be selected
	 * @param location Location of dialog on screen
	 */
	private ConfirmOptionsDialog(Frame frame, String msg, String[] options, Point location) {
		
		super(frame, true);
		this.msg = msg;
		this.options = options;
		this.location = location;
		
		jbInit();
		
	}
	
	
	/**
	 * Initialize dialog with the options specified in constructor
	 */
	private void jbInit() {
		
		// With fewer than two options nothing is shown and the focus manager is left alone; ret
		// stays -1, so confirm returns -1 at once.
		if (options == null || options.length < 2) {
			System.err.println("Calling " + NAME + " failed - No options specified");
			return;
		}
		
		res = ResourcePool.getInstance();
		JPanel pnContent = (JPanel)getContentPane();
		pnContent.setLayout(new GridBagLayout());
		
		if (msg != null && msg.length() > 0) {
			EWCopyField lbMsg = new EWCopyField(msg);
			lbMsg.setBold();
			// The message takes row 0 across both columns; options start at row 1, so their rows
			// are the same with or without a message.
			pnContent.add(lbMsg, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_DEF, 0, 0));
		}
		
		ImageIcon iconBtn = new ImageIcon(res.getImage(69485));
		btns = new EWButton[options.length];
		lbOptions = new EWCopyField[options.length];
		String orTxt = ' ' + res.getString(61882) + ' ';
		String leftMouseBtnTxt = res.getString(61798);
		
		// Button i and label i share index i; the command "btn"+i and the name "lb"+i are parsed
		// back by substring to reach both arrays.
		for (int i = 0; i < options.length; ++i) {
			
			int nr = i + 1;
			btns[i] = new EWButton(iconBtn, DIM_BTN, "btn" + i, this);
			// For the first option this reads "1", the or-text, then "F1".
			btns[i].setToolTipText(nr + orTxt + 'F' + nr);
			btns[i].addFocusListener(this);
			pnContent.add(btns[i], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_DEF, 0, 0));
			
			lbOptions[i] = new EWCopyField(options[i]);
			lbOptions[i].setName("lb" + i);
			lbOptions[i].setToolTipText(leftMouseBtnTxt + orTxt + nr + orTxt + 'F' + nr);
			lbOptions[i].addMouseListener(this);
			pnContent.add(lbOptions[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, INS_DEF, 0, 0));
			
		}
		
		// Must be read before the replacement below; every closing path reinstalls it, otherwise
		// global key handling would stay with this dialog after it is gone.
		oldFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		mainFocusManager = new MainFocusManager();
		KeyboardFocusManager.setCurrentKeyboardFocusManager(mainFocusManager);
		// Focus traversal only cycles through the option buttons, not the labels.
		setFocusTraversalPolicy(new CompOrderFocusPolicy(btns));
		
		// The window close button is handled in windowClosing instead.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		setTitle(res.getString(61807));
		// Size is set before the location because getDefaultLocation reads getWidth and getHeight;
		// a 500x300 dialog on a 1920x1080 screen lands at (710, 390).
		setSize(getPreferredSize());
		setLocation(location != null ? location : getDefaultLocation());
		addWindowListener(this);
		pack();
		validate();
		
		// Blocks here until an option is chosen or Alt+F4 closes the dialog.
		setVisible(true);
		
	}
	
	
	/**
	 * Method to present a dialog with options to be chosen.<br>
	 * The method will block until the dialog gets closed.<br>
	 * @param frame Parent frame of dialog
	 * @param msg Optional message to be shown
	 * @param optionList List of options to be selected
	 * @param location Location of dialog on screen
	 * @return Selected option (zero-based), -1 if no option was selected (Alt-F4 pressed)
	 */
	public static int confirm(Window frame, String msg, List optionList, Point location) {
		// Every element must be a String, or toArray throws ArrayStoreException.
		String[] options = (String[])optionList.toArray(new String[optionList.size()]);
		return confirm(frame, msg, options, location);
	}
	
	
	/**
	 * Method to present a dialog with options to be chosen.<br>
	 * The method will block until the dialog gets closed.<br>
	 * @param frame Parent frame of dialog
	 * @param msg Optional message to be shown
	 * @param options Array of options to be selected
	 * @param location Location of dialog on screen
	 * @return Selected option (zero-based), -1 if no option was selected (Alt-F4 pressed)
	 */
	public static int confirm(Window frame, String msg, String[] options, Point location) {
		
		ConfirmOptionsDialog dialog = null;
		// A null window also takes the Frame constructor; a Window that is neither a Dialog nor a
		// Frame fails the cast.
		if (frame instanceof java.awt.Dialog)
			dialog = new ConfirmOptionsDialog((Dialog)frame, msg, options, location);
		else
			dialog = new ConfirmOptionsDialog((java.awt.Frame)frame, msg, options, location);
		
		// Read only after the blocking constructor has returned, so the value is final.
		return dialog.getReturnValue();
		
	}
	
	
	/**
	 * Get the number of selected option after dialog was closed.<br>
	 * This method is only returning valid values after the dialog is closed!
	 * @return Selected option (zero-based), -1 if no option was selected (Alt-F4 pressed)
	 */
	public int getReturnValue() {
		return ret;
	}
	
	
	/**
	 * Get default location based on dialog's size and screensize
	 * @return default location for dialog
	 */
	private Point getDefaultLocation() {
		
		Dimension screenSize = getToolkit().getScreenSize();
		return new Point((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
		
	}
	
	
	/**
	 * Main method to test the dialog with strings specified in a textarea
	 */
	public static void main(String[] args) {
		
		if (args.length > 0 && args[0].equalsIgnoreCase("Windows")) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		new ConfirmOptionsDialog();
		
	}
	
	
	/**
	 * Get message to test the options
	 * @return message specified in test frame
	 */
	public String getTestMsg() {
		return tfMsg.getText();
	}
	
	
	/**
	 * Get options to test the dialog
	 * @return Array of options specified in test frame
	 */
	public String[] getTestOptions() {
		
		// getLineEndOffset includes the line break, so "a\nb" gives "a\n" and "b"; a single line
		// gives too few options and no dialog.
		int cntLines = taOptions.getLineCount();
		String[] options = new String[cntLines];
		
		try {
			for (int i = 0; i < cntLines; ++i) {
				
				int offStart = taOptions.getLineStartOffset(i);
				options[i] = taOptions.getText(offStart, taOptions.getLineEndOffset(i) - offStart);
				
			}
			return options;
		}
		catch (javax.swing.text.BadLocationException bex) {
			System.err.println(NAME + ".getTestOptions failed: Offsets invalid");
			return new String[0];
		}
		
	}
	
	
	// *****************************************************
	// INTERFACE METHODS / EVENT HANDLING
	// *****************************************************
	
	/**
	 * Handles the option buttons as well as the Ok test button and the button
	 * to exit the program from the test frame
	 */
	public void actionPerformed(ActionEvent ev) {
		
		String cmd = ev.getActionCommand();
		if (cmd == null || !cmd.startsWith("btn"))
			return;
		
		// Ok and Close exist only in the test frame and must be handled before the numeric parse
		// below.
		if (cmd.equals("btnClose"))
			System.exit(0);
		else if (cmd.equals("btnOk")) {
			int retInt = confirm(null, getTestMsg(), getTestOptions(), null);
			// -1 here means Alt+F4 or fewer than two lines; the test program then ends.
			if (retInt == -1)
				System.exit(0);
			System.out.println("Button " + retInt + " was selected");
			return;
		}
		
		// Get the number of the button pressed
		try {
			// ret is set before dispose, so getReturnValue sees it once the blocking constructor
			// returns.
			ret = Integer.parseInt(cmd.substring(3));
		}
		catch (NumberFormatException ex) {
			System.err.println(NAME + ".actionPerformed failed for " + cmd + ": Number of action command is not numeric");
			return;
		}
		
		// The previous focus manager is reinstalled before the dialog goes away.
		KeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
		setVisible(false);
		dispose();
		
	}
	
	
	public void focusGained(FocusEvent ev) {
		
		Object source = ev.getSource();
		if (!(source instanceof EWButton))
			return;
		
		EWButton btn = (EWButton)source;
		String cmd = btn.getActionCommand();
		if (!cmd.startsWith("btn"))
			return;
		
		try {
			int i = Integer.parseInt(cmd.substring(3));
			// Highlights the focused row; focusLost resets both to the content pane background.
			lbOptions[i].setBackground(EWSwingComponentConstants.PALLID_BLUE);
			btns[i].setBackground(EWSwingComponentConstants.PALLID_BLUE);
		}
		catch (NumberFormatException nex) {
			System.err.println(NAME + ".focusGained failed: Action command " + btn + " of button has no valid number");
		}
		
	}
	
	
	public void focusLost(FocusEvent ev) {
		
		Object source = ev.getSource();
		if (!(source instanceof EWButton))
			return;
		
		EWButton btn = (EWButton)source;
		String cmd = btn.getActionCommand();
		if (!cmd.startsWith("btn"))
			return;
		
		try {
			int i = Integer.parseInt(cmd.substring(3));
			lbOptions[i].setBackground(getContentPane().getBackground());
			btns[i].setBackground(getContentPane().getBackground());
		}
		catch (NumberFormatException nex) {
			System.err.println(NAME + ".focusLost failed: Action command " + btn + " of button has no valid number");
		}
		
	}
	
	
	public void mouseClicked(MouseEvent ev) {
		
		// Exact match: only a plain left click counts, so clicks with Shift, Ctrl or other buttons
		// are ignored.
		if (ev.getModifiers() != MouseEvent.BUTTON1_MASK)
			return;
		
		Object source = ev.getSource();
		if (!(source instanceof EWCopyField))
			return;
		
		String name = ((EWCopyField)source).getName();
		if (!name.startsWith("lb"))
			return;
		
		try {
			int nr = Integer.parseInt(name.substring(2));
			// doClick goes through actionPerformed, so clicking a label ends the dialog just like
			// its button.
			btns[nr].doClick();
		}
		catch (NumberFormatException nex) {
			System.err.println(NAME + ".mouseClicked failed: " + name + " has an invalid number");
		}
		
	}
	
	
	public void undoableEditHappened(UndoableEditEvent ev) {
		undoManager.addEdit(ev.getEdit());
	}
	
	
	// Methods not needed but required by interface
	
	public void mouseEntered(MouseEvent ev) {
	}
	
	
	public void mouseExited(MouseEvent ev) {
	}
	
	
	public void mousePressed(MouseEvent ev) {
	}
	
	
	public void mouseReleased(MouseEvent ev) {
	}
	
	
	public void windowActivated(WindowEvent ev) {
	}
	
	
	public void windowClosed(WindowEvent ev) {
	}
	
	
	/**
	 * This method gets called when the user tries to close
	 * the window with the standard window close button
	 */
	public void windowClosing(WindowEvent ev) {
		// The close button chooses the option whose button has focus; with no button focused, the
		// dialog stays open.
		Component comp = mainFocusManager.getFocusOwner();
		if (comp instanceof EWButton)
			actionPerformed(new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, ((EWButton)comp).getActionCommand()));
	}
	
	
	public void windowDeactivated(WindowEvent ev) {
	}
	
	
	public void windowDeiconified(WindowEvent ev) {
	}
	
	
	public void windowIconified(WindowEvent ev) {
	}
	
	
	public void windowOpened(WindowEvent ev) {
	}
	
	
	// *****************************************************
	// INNER CLASSES
	// *****************************************************
	
	private class TestFocusManager extends DefaultKeyboardFocusManager {
		
		public TestFocusManager() {
			super();
		}
		
		
		public void processKeyEvent(Component comp, KeyEvent ev) {
			
			// Only KEY_PRESSED is handled here; typed and released events keep the default
			// handling.
			if (ev.getID() != KeyEvent.KEY_PRESSED) {
				super.processKeyEvent(comp, ev);
				return;
			}
			
			// Process the KeyEvent
			switch (ev.getKeyCode()) {
				
				case KeyEvent.VK_TAB :
					// Modifiers are compared exactly; Ctrl+Tab, for example, inserts a tab
					// character.
					if (ev.getModifiers() == 0)
						comp.transferFocus();
					else if (ev.getModifiers() == InputEvent.SHIFT_MASK)
						comp.transferFocusBackward();
					else
						taOptions.append("\t");		// Any other modifier inserts a tab into the options
					ev.consume();
					break;
				
				case KeyEvent.VK_ENTER :
					if (comp instanceof EWButton) {
						((EWButton)comp).doClick();
						ev.consume();
					}
					break;
				
				case KeyEvent.VK_ESCAPE :
					// Escape ends the test program.
					System.exit(0);
					break;
				
				case KeyEvent.VK_F4 :
					// Alt+F4 ends the program; plain F4 is consumed and does nothing.
					if (ev.getModifiers() == InputEvent.ALT_MASK)
						System.exit(0);
					ev.consume();
					break;
				
				case KeyEvent.VK_C :
					if (ev.getModifiers() == InputEvent.CTRL_MASK) {
						copy();
						ev.consume();
					}
					break;
				
				case KeyEvent.VK_DELETE :
					if (ev.getModifiers() == InputEvent.SHIFT_MASK) {
						taOptions.cut();
						ev.consume();
					}
					break;
				
				case KeyEvent.VK_INSERT :
					if (ev.getModifiers() == InputEvent.CTRL_MASK) {
						copy();
						ev.consume();
					}
					else if (ev.getModifiers() == InputEvent.SHIFT_MASK) {
						taOptions.paste();
						ev.consume();
					}
					break;
				
				case KeyEvent.VK_V :
					if (ev.getModifiers() == InputEvent.CTRL_MASK) {
						taOptions.paste();
						ev.consume();
					}
					break;
				
				case KeyEvent.VK_X :
					if (ev.getModifiers() == InputEvent.CTRL_MASK) {
						taOptions.cut();
						ev.consume();
					}
					break;
				
				// Y and Z act only with Ctrl; an empty redo or undo history is silently
				// ignored.
				case KeyEvent.VK_Y :
					if (ev.getModifiers() == InputEvent.CTRL_MASK) {
						try {
							undoManager.redo();
						}
						catch (CannotRedoException ex) {
						}
						ev.consume();
					}
					break;
				
				case KeyEvent.VK_Z :
					if (ev.getModifiers() == InputEvent.CTRL_MASK) {
						try {
							undoManager.undo();
						}
						catch (CannotUndoException ex) {
						}
						ev.consume();
					}
					break;
				
				default :
					super.processKeyEvent(comp, ev);
				
			}
			
		}
		
		
		private void copy() {
			
			if (taOptions.getSelectedText() == null) {
				// Select all text (if possible) and set focus to it so the user can see what will be copied
				taOptions.requestFocusInWindow();
				taOptions.selectAll();
			}
			taOptions.copy();
			
		}
		
	}
	
	
	private class MainFocusManager extends DefaultKeyboardFocusManager {
		
		public MainFocusManager() {
			super();
		}
		
		
		public void processKeyEvent(Component comp, KeyEvent ev) {
			
			if (ev.getID() != KeyEvent.KEY_PRESSED) {
				super.processKeyEvent(comp, ev);
				return;
			}
			
			// Process the KeyEvent
			switch (ev.getKeyCode()) {
				
				// These step through the option buttons in traversal order.
				case KeyEvent.VK_UP :
				case KeyEvent.VK_LEFT :
				case KeyEvent.VK_PAGE_UP :
				case KeyEvent.VK_BACK_SPACE :
					comp.transferFocusBackward();
					ev.consume();
					break;
				
				case KeyEvent.VK_DOWN :
				case KeyEvent.VK_RIGHT :
				case KeyEvent.VK_PAGE_DOWN :
					comp.transferFocus();
					ev.consume();
					break;
				
				case KeyEvent.VK_ENTER :
				// Both click the focused button, so Escape chooses the focused option; only Alt+F4
				// leaves without a choice.
				case KeyEvent.VK_ESCAPE : {
					Object source = ev.getSource();
					if (source instanceof EWButton)
						((EWButton)source).doClick();
					ev.consume();
					break;
				}
				
				case KeyEvent.VK_HOME :
					btns[0].requestFocusInWindow();
					ev.consume();
					break;
				
				case KeyEvent.VK_END :
					btns[btns.length - 1].requestFocusInWindow();
					ev.consume();
					break;
				
				case KeyEvent.VK_0 :
					// 0 also selects the first option, like 1; at least two options exist whenever
					// this manager is installed.
					actionPerformed(new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, "btn" + "0"));
					ev.consume();
					break;
				
				case KeyEvent.VK_1 :
				case KeyEvent.VK_2 :
				case KeyEvent.VK_3 :
				case KeyEvent.VK_4 :
				case KeyEvent.VK_5 :
				case KeyEvent.VK_6 :
				case KeyEvent.VK_7 :
				case KeyEvent.VK_8 :
				case KeyEvent.VK_9 : {
					// VK_1 to VK_9 are consecutive, so key 3 gives index 2; keys past the option
					// count are consumed and ignored.
					int nrKey = ev.getKeyCode() - KeyEvent.VK_1;
					if (nrKey < options.length)
						actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "btn" + nrKey));
					ev.consume();
					break;
				}
				
				// F4 is left out here because it also serves as Alt+F4 below.
				case KeyEvent.VK_F1 :
				case KeyEvent.VK_F2 :
				case KeyEvent.VK_F3 :
				case KeyEvent.VK_F5 :
				case KeyEvent.VK_F6 :
				case KeyEvent.VK_F7 :
				case KeyEvent.VK_F8 :
				case KeyEvent.VK_F9 :
				case KeyEvent.VK_F10 :
				case KeyEvent.VK_F11 :
				case KeyEvent.VK_F12 : {
					// The F-key codes used are consecutive, so F5 gives index 4.
					int nrFKey = ev.getKeyCode() - KeyEvent.VK_F1;
					if (nrFKey < options.length)
						actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "btn" + nrFKey));
					ev.consume();
					break;
				}
				
				case KeyEvent.VK_F4 :
					// Alt+F4 closes without setting ret, so the result stays -1; plain F4 selects
					// index 3 only when there are at least four options.
					if (ev.getModifiers() == InputEvent.ALT_MASK) {
						KeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
						setVisible(false);
						dispose();
					}
					else if (options.length > 3)
						actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "btn" + "3"));
					ev.consume();
					break;
				
				default :
					super.processKeyEvent(comp, ev);
				
			}
			
		}
		
	}
	
	
}
