/*
 * Shows a modal dialog whose message sits in a read-only, word-wrapped text area so the user can
 * select and copy it, plus a test window for trying out message sizes. Every public constructor
 * stores the message, title, size, font and scroll choice and then reaches jbInit, which builds
 * the layout, installs a global key handler and makes the dialog visible; because the dialog is
 * modal, the constructor returns only after the box closes. While a box is open MainFocusManager
 * interprets key presses, and the closing paths put back the focus manager saved in jbInit.
 * displayError reuses the private constructors to show a fixed error text and afterwards writes
 * the throwable's stack trace to a log file. The test window, started through main, takes a
 * message and a width and height, opens a box with them and prints the matching Dimension code.
 */
package com.peldato.gui.util;

import com.peldato.gui.util.swing.EWButton;
import com.peldato.gui.util.swing.EWCopyField;
import com.peldato.gui.util.swing.EWSwingComponentConstants;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;
import com.peldato.util.system.Environment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * A message box with copy option: text can be selected by using the mouse and keyboard Ctrl+A (select all).
 */
public class CopyMessageBox extends JDialog implements ActionListener, Resources.Utils, UndoableEditListener, WindowListener {
	
  /**
   * Defaults for the test window's width and height fields, also used for a field whose text does
   * not parse as an integer.
   */
  private final int WIDTH_DEF = 200;
  private final int HEIGHT_DEF = 50;
  
  /**
   * Preferred size of the message area or its scroll pane and the basis for centering the box;
   * jbInit reads its width and height, so it must be set before jbInit runs.
   */
  private Dimension dim;
  /**
   * Optional message font; when null the text area keeps its default font.
   */
  private Font font;
  private String msg;
  private String title;
  /**
   * When true the message area is wrapped in a scroll pane that takes the size from dim.
   */
  private boolean scrollable;
  /**
   * Focus manager that was current when jbInit installed MainFocusManager; it is put back on close
   * so the global key handler does not outlive the box.
   */
  private KeyboardFocusManager oldFocusManager;
  private ResourcePool res;

  /**
   * Collects the test window's text edits for Ctrl+Z and Ctrl+Y; it is created only by the
   * test-mode constructor.
   */
  private UndoManager undoManager;
  private JFrame frTest;
  private JTextArea taMsg;
  private JTextField tfWidth, tfHeight;
  private EWCopyField tfCode;

  
  /**
   * Set only when Alt+F4 closes the box, so the caller can tell that exit from a normal close.
   */
  private boolean terminated;

  
  // Test mode 
  private CopyMessageBox() {
  	// The dialog itself is never shown here; it serves as action and edit listener and holds the
  	// fields for a separate test frame.
  	res = ResourcePool.getInstance();
  	frTest = new JFrame(res.getString(61787));
    JPanel pnContent = (JPanel)frTest.getContentPane();
    pnContent.setLayout(new GridBagLayout());
    
    JLabel lbWidth = new JLabel(res.getString(61784)+':');
    JLabel lbHeight = new JLabel(res.getString(61861)+':');
    JLabel lbMsg = new JLabel(res.getString(61835)+':');
    JLabel lbCode = new JLabel("Code:");
    
    Dimension dimNrs = new Dimension(40, 23);
    tfWidth = new JTextField(Integer.toString(WIDTH_DEF));
    tfHeight = new JTextField(Integer.toString(HEIGHT_DEF));
    tfWidth.setPreferredSize(dimNrs);
    tfHeight.setPreferredSize(dimNrs);
    tfWidth.setHorizontalAlignment(SwingConstants.RIGHT);
    tfHeight.setHorizontalAlignment(SwingConstants.RIGHT);
    
    taMsg = new JTextArea();
    taMsg.setPreferredSize(new Dimension(600, 90));
    // Registering this object turns every change typed into the message area into an undoable edit
    // for Ctrl+Z and Ctrl+Y.
    taMsg.getDocument().addUndoableEditListener(this);

    tfCode = new EWCopyField(null, new Dimension(WIDTH_DEF, 23));
    Dimension dimBtn = new Dimension(80, 23);

    EWButton btnOk = new EWButton("Ok", dimBtn, "btnOkMain", this);
    EWButton btnClose = new EWButton(res.getString(61897), dimBtn, "btnClose", this);
    btnClose.setToolTipText("Esc "+res.getString(61882)+" Alt F4");
    
    int spaceBtn = 5;
    int spaceComp = spaceBtn;
    Insets insDef = new Insets(spaceComp, spaceComp, spaceComp, spaceComp);
    // Row 0 holds width and height, the message label is pushed down by a 30-pixel top inset, the
    // message area spans all four columns, the code field spans three, and only the Close button
    // has nonzero weights, so its row takes the extra height and the button sits at the right
    // edge.
    pnContent.add(lbWidth,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
    pnContent.add(tfWidth,    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(spaceComp, spaceComp, spaceComp, 30), 0, 0));
    pnContent.add(lbHeight,   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
    pnContent.add(tfHeight,   new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
    pnContent.add(lbMsg,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, spaceComp, spaceComp, spaceComp), 0, 0));
    pnContent.add(taMsg,      new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
    pnContent.add(lbCode,     new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
    pnContent.add(tfCode,     new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
    pnContent.add(btnOk,      new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
    pnContent.add(btnClose,   new GridBagConstraints(3, 5, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insDef, 0, 0));
    
    // Installed globally, so TestFocusManager handles key presses for the whole application until
    // an opened box swaps it out.
    KeyboardFocusManager.setCurrentKeyboardFocusManager(new TestFocusManager());
    undoManager = new UndoManager();
    
    // Tab order runs message area, Ok, Close, then the width and height fields; the code field is
    // left out.
    Component[] focusComps = { taMsg, btnOk, btnClose, tfWidth, tfHeight };
    frTest.setFocusTraversalPolicy(new CompOrderFocusPolicy(focusComps));

    frTest.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frTest.pack();
    frTest.validate();
    // The frame width follows the message area's preferred width plus 20 (600 gives 620), at a
    // fixed height of 300.
    Dimension dimAll = new Dimension(taMsg.getPreferredSize().width+20, 300);
    frTest.setSize(dimAll);
    
    Dimension dimScreen = frTest.getToolkit().getScreenSize();
    // Centered and then moved 300 pixels left and 50 down; on a 1920 by 1080 screen a 620 by 300
    // frame lands at (350, 440).
    frTest.setLocation((dimScreen.width-dimAll.width)/2  - 300, (dimScreen.height-dimAll.height)/2 + 50);
    frTest.setVisible(true);
  }
  
  
  /**
   * Bare modal shells for displayError, which fills the fields and calls jbInit itself.
   */
  private CopyMessageBox(Frame frame) {
  	super(frame, true);
  }
  
  
  private CopyMessageBox(Dialog dialog) {
  	super(dialog, true);
  }
  
  
  /**
   * Creates and displays a Message Box. Does not terminate until 'Ok' is pressed.
   *
   * @param   parentDialog    the parent dialog for the message box
   * @param   msg             the message to be displayed
   * @param   dim             the dimensions of the message box
   */
  public CopyMessageBox(Dialog parentDialog, String msg, Dimension dim) {
    // Delegates with a null title, which jbInit replaces by the default title resource, and
    // without scrolling.
    this(parentDialog, msg, null, dim, false);
  }
  

  /**
   * Joins the lines through setMessage before jbInit builds and shows the box; an exception from
   * the build is printed and the constructor still returns normally.
   */
  public CopyMessageBox(Dialog parentDialog, String[] msgs, String title, Dimension dim, boolean scrollable) {
    super(parentDialog, true);
    this.title = title;
    this.dim = dim;
    this.scrollable = scrollable;
    setMessage(msgs);
    
    try {
      res = ResourcePool.getInstance();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Takes the message as given, with no line joining.
   */
  public CopyMessageBox(Dialog parentDialog, String msg, String title, Dimension dim, boolean scrollable) {
    super(parentDialog, true);
    this.msg = msg;
    this.title = title;
    this.dim = dim;
    this.scrollable = scrollable;
    
    try {
      res = ResourcePool.getInstance();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Displays a message box with message lines supplied by an array of message strings.
   *
   * @param   parentDialog    the parent dialog for the message box
   * @param   msgs            the message strings to be displayed
   * @param   title           the title for the message
   * @param   dim             the dimensions of the message box
   * @param   font            the font for the message
   */
  public CopyMessageBox(Dialog parentDialog, String[] msgs, String title, Dimension dim, Font font, boolean scrollable) {
    super(parentDialog, true);
    this.title = title;
    this.dim = dim;
    this.scrollable = scrollable;
    this.font = font;
    setMessage(msgs);
    
    try {
      res = ResourcePool.getInstance();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Displays a message
   *
   * @param   parentDialog    the parent dialog for the message box
   * @param   msg             the message to be displayed
   * @param   title           the title for the message
   * @param   dim             the dimensions of the message box
   * @param   font            the font for the message
   */
  public CopyMessageBox(Dialog parentDialog, String msg, String title, Dimension dim, Font font, boolean scrollable) {
    super(parentDialog, true);
    this.msg = msg;
    this.title = title;
    this.dim = dim;
    this.scrollable = scrollable;
    this.font = font;
    
    try {
      res = ResourcePool.getInstance();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  

  /**
   * Frame-owned counterpart of the Dialog constructors; the following Frame constructors mirror
   * them one to one.
   */
  public CopyMessageBox(Frame parentFrame, String msg, Dimension dim) {
    this(parentFrame, msg, null, dim, false);
  }
    

  public CopyMessageBox(Frame parentFrame, String[] msgs, String title, Dimension dim, boolean scrollable) {
    super(parentFrame, true);
    this.title = title;
    this.dim = dim;
    this.scrollable = scrollable;
    setMessage(msgs);
    
    try {
      res = ResourcePool.getInstance();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  public CopyMessageBox(Frame parentFrame, String msg, String title, Dimension dim, boolean scrollable) {
    super(parentFrame, true);
    this.msg = msg;
    this.title = title;
    this.dim = dim;
    this.scrollable = scrollable;
    
    try {
      res = ResourcePool.getInstance();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Displays a message box with message lines supplied by an array of message strings.
   *
   * @param   parentFrame     the parent frame for the message box
   * @param   msgs            the message strings to be displayed
   * @param   title           the title for the message
   * @param   dim             the dimensions of the message box
   * @param   font            the font for the message
   */
  public CopyMessageBox(Frame parentFrame, String[] msgs, String title, Dimension dim, Font font, boolean scrollable) {
    super(parentFrame, true);
    this.title = title;
    this.dim = dim;
    this.scrollable = scrollable;
    this.font = font;
    setMessage(msgs);
    
    try {
      res = ResourcePool.getInstance();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Displays a message
   *
   * @param   parentFrame     the parent frame for the message box
   * @param   msg             the message to be displayed
   * @param   title           the title for the message
   * @param   dim             the dimensions of the message box
   * @param   font            the font for the message
   */
  public CopyMessageBox(Frame parentFrame, String msg, String title, Dimension dim, Font font, boolean scrollable) {
    super(parentFrame, true);
    this.msg = msg;
    this.title = title;
    this.dim = dim;
    this.scrollable = scrollable;
    this.font = font;
    
    try {
      res = ResourcePool.getInstance();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  

  /**
   * Joins the elements with the platform line separator, one element per line; a null element
   * before the last becomes an empty line, and a null or empty array gives an empty message.
   * Example: a, null, b becomes a, separator, separator, b.
   */
  private void setMessage(String[] msgs) {
    if (msgs == null || msgs.length == 0) {
      msg = "";
    }
    else {
      String LS = System.getProperty("line.separator");
      StringBuffer sbMsg = new StringBuffer();
      for (int i=0; i<msgs.length-1; i++) {
        if (msgs[i] != null) {
          sbMsg.append(msgs[i]);
        }
        sbMsg.append(LS);
      }
      // The last element is appended after the loop so no separator trails the message.
      sbMsg.append(msgs[msgs.length-1]);
      msg = sbMsg.toString();
    }
  }
  

  /**
   * Builds the box from fields set beforehand, so msg, dim and res must be assigned before the
   * call.
   */
  private void jbInit() {
    setBackground(EWSwingComponentConstants.GREY);
    taMsg = new JTextArea(msg);
    if (font != null) {
      taMsg.setFont(font);
    }
    taMsg.setLineWrap(true);
    taMsg.setWrapStyleWord(true);	// No word-splitting at wrapping
    // Read-only but still selectable, which lets the key handler select and copy the text.
    taMsg.setEditable(false);
    
    taMsg.setBackground(getBackground());
    taMsg.setToolTipText(res.getString(61832));

    EWButton btnOk = new EWButton("Ok", new Dimension(50, 23), "btnOk", this);
    btnOk.setToolTipText(res.getString(61810));

    JPanel pnButton = new JPanel();
    pnButton.setBackground(getBackground());
    pnButton.add(btnOk);

    JPanel pnContent = (JPanel)getContentPane();
    pnContent.setBorder(new EmptyBorder(10, 10, 10, 10));
    pnContent.setLayout(new BorderLayout(10, 10));
    pnContent.setBackground(getBackground());
    // With scrolling, the pane gets dim and the text scrolls inside it; without, the text area
    // itself gets dim as its preferred size.
    if (scrollable) {
      JScrollPane spMsg = new JScrollPane(taMsg);
      spMsg.setPreferredSize(dim);
      pnContent.add(spMsg, BorderLayout.NORTH);
    }
    else {
      taMsg.setPreferredSize(dim);
      pnContent.add(taMsg, BorderLayout.NORTH);
    }
    
    // The message goes NORTH and the button panel CENTER, so any extra height falls to the button
    // row.
    pnContent.add(pnButton, BorderLayout.CENTER);

    // Saved before the swap so each close path can restore it; the new handler acts on every key
    // press in the application, not only in this window.
    oldFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    KeyboardFocusManager.setCurrentKeyboardFocusManager(new MainFocusManager());
    // Ok is the only stop in the focus traversal policy.
    setFocusTraversalPolicy(new CompOrderFocusPolicy(new EWButton[] { btnOk }));
    addWindowListener(this);
    
		setTitle((title == null) ? res.getString(61821) : title);
    Dimension dimScreen = getToolkit().getScreenSize();
    // Centered from dim, not from the packed size: a 450 by 120 box on a 1920 by 1080 screen is
    // placed at (735, 480) even if pack makes the window larger.
    setLocation((dimScreen.width-dim.width)/2, (dimScreen.height-dim.height)/2);
    pack();
    validate();
    // For a modal dialog this call blocks until the box is closed, so every constructor and
    // displayError wait here.
    setVisible(true);
  }
  

  /**
   * Main method in test mode.
   */
  public static void main(String[] args) {
  	// Only the argument Windows, in any letter case, switches to the system look and feel; a
  	// failure is printed and the default look stays.
  	if (args.length > 0 && args[0].equalsIgnoreCase("Windows")) {
	  	try {
	  		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	  	}
	  	catch(Exception ex) {
	  		ex.printStackTrace();
	  	}
		}
  
  	// The private constructor builds and shows the test frame, whose window close ends the
  	// program.
  	new CopyMessageBox();
  }

  
  /**
   * Shows a fixed error text in a box owned by the given window and, once the user closes it, logs
   * the throwable to a file. Any failure in the box or the logging is caught, and then both stack
   * traces go to standard error.
   */
  public static void displayError(Window window, Throwable th) {
    CopyMessageBox mbox = null;
    // A Dialog owner gets the Dialog constructor; any other window is cast to Frame.
    if (window instanceof Dialog) {
    	mbox = new CopyMessageBox((Dialog)window);
    }
    else {
    	mbox = new CopyMessageBox((Frame)window);
    }
  	try {
      mbox.res = ResourcePool.getInstance();
      mbox.setMessage(new String[] {mbox.res.getString(61818), "", mbox.res.getString(61816), "", mbox.res.getString(61813), mbox.res.getString(61811)});
      mbox.title = mbox.res.getString(61892);
      mbox.dim =  new Dimension(450, 120);
      mbox.setBackground(EWSwingComponentConstants.PALLID_GREEN);
      // Modal, so the log file below is written only after the box is closed.
      mbox.jbInit();
      
      // The errorLogDir system property counts only if it names an existing directory; otherwise a
      // temporary subdirectory is created, and if that also gives null nothing is logged.
      String tempLogDirName = System.getProperty("errorLogDir");
      if (tempLogDirName != null) {
      	File tempLogDir = new File(tempLogDirName);
      	if (!tempLogDir.exists() || !tempLogDir.isDirectory()) {
      		tempLogDirName = null;	// Invalid
      	}
      }
    	if (tempLogDirName == null) {
    		tempLogDirName = new Environment().createTempSubDir("easyworks/logfiles");
		}
    	if (tempLogDirName == null) {
    		return;
    	}
    	
    	// The name carries the time to the minute, so errors within the same minute use the same
    	// file name, and FileWriter overwrites a file of that name.
    	Date now = new Date();
    	String errFileName = tempLogDirName+System.getProperty("file.separator")+"Error"+
    	                     new SimpleDateFormat("_yyyy-MM-dd_HH-mm").format(now)+".log";
    	PrintWriter pw = new PrintWriter(new FileWriter(errFileName)); 
    	pw.println("System abort at "+now);
    	pw.println();
    	th.printStackTrace(pw);
    	pw.flush();
    	pw.close();
    	// Standard error repeats the time and names the log file before printing the trace.
    	System.err.println("System abort at "+now);
    	System.err.println("Error message logged to "+errFileName);
  		System.err.print("Unexpected error: ");
  		th.printStackTrace();
  	}
  	catch(Throwable thMbox) {
  		System.err.println("CopyMessageBox.displayError failed: "+thMbox);
  		thMbox.printStackTrace();

  		System.err.println();
  		System.err.println("Main stacktrace:");
  		System.err.print("Unexpected error: ");
  		th.printStackTrace();
  	}
  }

  
  /**
   * True only after Alt+F4 closed the box; read by the test window once the modal constructor has
   * returned.
   */
  public boolean hasTerminated() {
  	return terminated;
  }
  
  /**
   * Dispatches on the command strings given to the buttons: btnClose and btnOkMain come from the
   * test frame, btnOk from the box.
   */
  public void actionPerformed(ActionEvent ev) {
    String cmd = ev.getActionCommand();
    if (cmd.equals("btnClose")) {
      // Ends the whole JVM, not just the window.
      System.exit(0);
    }
    else if (cmd.equals("btnOk")) {
      // Restored before dispose so key presses no longer reach this box's handler.
      KeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
      setVisible(false);
      dispose();
    }
    else if (cmd.equals("btnOkMain")) {
      String aMsg = taMsg.getText();
      // An empty message area is first filled from the clipboard; if it is still empty, nothing is
      // shown.
      if (aMsg.length() == 0) {
      	taMsg.paste();
      }
      aMsg = taMsg.getText();
      if (aMsg.length() == 0) {
      	System.err.println("No message available");
      	return;
      }
      
      int width = WIDTH_DEF;
      int height = HEIGHT_DEF;
      // Width and height parse one after the other, so a failure keeps what parsed before it: 300
      // and abc give width 300 and the default height 50.
      try {
      	width = Integer.parseInt(tfWidth.getText());
      	height = Integer.parseInt(tfHeight.getText());
      }
      catch(NumberFormatException nex) {
      	System.err.println("No numerical value for width and/or height textfield - Default values are used instead");
      }
    	// The field and standard output show the constructor call for the chosen size, such as new
    	// Dimension(300, 50), ready to paste into code.
    	tfCode.setText("new Dimension("+width+", "+height+')');
    	System.out.println(tfCode.getText());
    	// Modal and owned by the test frame, so this returns only after the box closes; its jbInit
    	// replaces the test focus manager meanwhile, and closing the box restores it.
    	CopyMessageBox cmbox = new CopyMessageBox(frTest, aMsg, res.getString(61822), new Dimension(width, height), false);
      // An Alt+F4 close of the test box also ends the program.
      if (cmbox.hasTerminated()) {
      	System.exit(0);
      }
    }
  }


  /**
   * Receives edits only from the test window's message area, the one document this object listens
   * to.
   */
  public void undoableEditHappened(UndoableEditEvent ev) {
    undoManager.addEdit(ev.getEdit());
  }

  
	// Implementation of WindowListener  
  public void windowActivated(WindowEvent ev) {}
  public void windowClosed(WindowEvent ev) {}
  /**
   * The title-bar close takes the same path as Ok: restore the saved focus manager, then hide and
   * dispose.
   */
  public void windowClosing(WindowEvent ev) {
    KeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
    setVisible(false);
    dispose();
  }
  public void windowDeactivated(WindowEvent ev) {}
  public void windowDeiconified(WindowEvent ev) {}
  public void windowIconified(WindowEvent ev) {}
  public void windowOpened(WindowEvent ev) {}
  

  
  /**
   * Global key handler installed while a box is open; key releases and typed events go straight to
   * the default handling.
   */
  private class MainFocusManager extends DefaultKeyboardFocusManager {

    public MainFocusManager() {
    }
	    
	    
    /**
     * Handles key presses in the message box: Ctrl+A selects all, Ctrl+C / Ctrl+Insert copy, Alt+F4 marks
     * the box as terminated and closes it, unmodified keys close the box.
     *
     * @param   comp  the focused component
     * @param   ev    key event to be processed
     */
    public void processKeyEvent(Component comp, KeyEvent ev) {
			if (ev.getID() != KeyEvent.KEY_PRESSED) {
				super.processKeyEvent(comp, ev);
				return;
			}
        
			// The modifier mask must equal one case exactly, so combinations fall to default:
			// Ctrl+Shift+C has mask 3 (CTRL_MASK 2 plus SHIFT_MASK 1) and closes the box.
			switch(ev.getModifiers()) {
		    case KeyEvent.ALT_MASK:
		      // Without a break, F4 continues into default below, which does the closing; every
		      // other Alt key is swallowed without effect.
		      if (ev.getKeyCode() == KeyEvent.VK_F4) {
		        terminated = true;
		      }
		      else {
		      	ev.consume();
		      	return;
		      }
		    default:	// No accepted modifiers; the box is closed
		      ev.consume();
		      KeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
		      setVisible(false);
		      dispose();
		      return;
		        
        // Written after default but still matched by value; only Alt+F4 reaches default by falling
        // through, all other entries come from an unmatched mask.
        case KeyEvent.CTRL_MASK:
		      switch(ev.getKeyCode()) {
		        case KeyEvent.VK_A:
		          taMsg.requestFocusInWindow();
		      		taMsg.selectAll();
		          ev.consume();
		          return;
		          
		        case KeyEvent.VK_C:
		        case KeyEvent.VK_INSERT:
		        	// With nothing selected, Ctrl+C first selects the whole message, so it is all
		        	// copied.
		        	if (taMsg.getSelectedText() == null || taMsg.getSelectedText().length() == 0) {
		          	taMsg.requestFocusInWindow();
		          	taMsg.selectAll();
		        	}
		          taMsg.copy();
		          ev.consume();
		          return;
						
		        default:
		          super.processKeyEvent(comp, ev);
		          return;
					}
				
		    // Shift with any key goes to the default handling and does not close the box.
		    case KeyEvent.SHIFT_MASK:
		      super.processKeyEvent(comp, ev);
		      return;
			}
    }
  }

  /**
   * A custom <code>KeyboardFocusManager</code> used by the test window.
   */
  public class TestFocusManager extends DefaultKeyboardFocusManager {

    public TestFocusManager() {
    }
	    
	    
    /**
     * Handles key presses in the test window: focus traversal, clipboard and undo/redo shortcuts,
     * Esc and Alt+F4 terminate the program.
     *
     * @param   comp  the focused component
     * @param   ev    key event to be processed
     */
    public void processKeyEvent(Component comp, KeyEvent ev) {
			if (ev.getID() != KeyEvent.KEY_PRESSED) {
				super.processKeyEvent(comp, ev);
				return;
			}

    	// Switches on the key first and then checks the exact modifier mask; where no branch
    	// matches, most cases return without consuming and without the default handling.
    	switch (ev.getKeyCode()) {
		    // Plain Tab moves forward, Shift+Tab backward, and Tab with any other modifiers
		    // inserts a tab character into the message area.
		    case KeyEvent.VK_TAB:
        	if (ev.getModifiers() == 0) {
        		comp.transferFocus();
        	}
        	else if (ev.getModifiers() == KeyEvent.SHIFT_MASK) {
        		comp.transferFocusBackward();
        	}
        	else {
        		taMsg.append("\t");
					}
        	ev.consume();
        	return;
        
		    case KeyEvent.VK_ENTER:
		    	// Enter presses a focused button; on other components the event is left
		    	// unconsumed.
		    	if (comp instanceof EWButton) {
		    		((EWButton)comp).doClick();
		        ev.consume();
		      }
		      return;
		      
        case KeyEvent.VK_ESCAPE:
        	// Esc ends the program whatever the modifiers.
        	System.exit(0);
        	return;
        
		    case KeyEvent.VK_F4:
		    	if (ev.getModifiers() == KeyEvent.ALT_MASK) {
		    		System.exit(0);
					}
		      // F4 is consumed with any modifiers, but only Alt+F4 exits.
		      ev.consume();
		      return;
        
		    case KeyEvent.VK_DELETE:
		    	// Shift+Delete cuts from the message area, whichever component has focus.
		    	if (ev.getModifiers() == KeyEvent.SHIFT_MASK) {
		    		taMsg.cut();
		        ev.consume();
					}
		      return;
							
		    case KeyEvent.VK_C:
	      	if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
	      		// Ctrl+C and Ctrl+Insert both go through copy(), which chooses between the two
	      		// text components.
	      		copy();
		        ev.consume();
					}
		      return;
						
		    case KeyEvent.VK_X:
		    	if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
		    		taMsg.cut();
		        ev.consume();
					}
		      return;
						
				case KeyEvent.VK_Y:
					// CannotRedoException and CannotUndoException, raised when no edit is left,
					// are ignored. Only Ctrl+Y and Ctrl+Z act, and consume the key either way.
					if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
					try {
			      undoManager.redo();
			   	}
			    catch(CannotRedoException boom1) {}
			    ev.consume();
					}
			    return;
								    
			 	case KeyEvent.VK_Z:
					if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
					try {
			      undoManager.undo();
 			   	}
			    catch(CannotUndoException boom2) {}
			    ev.consume();
					}
			    return;
								    
			 	case KeyEvent.VK_V:
		      if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
		    		taMsg.paste();
		        ev.consume();
					}
		      return;
		      
		    // Ctrl+Insert copies and Shift+Insert pastes into the message area, matching Ctrl+C
		    // and Ctrl+V.
		    case KeyEvent.VK_INSERT:
					if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
						copy();
		        ev.consume();
		      }
		      else if (ev.getModifiers() == KeyEvent.SHIFT_MASK) {
		      	taMsg.paste();
		        ev.consume();
		      }
		      return;
		      
        default:
        	super.processKeyEvent(comp, ev);
		      return;
      }
    }
	    
	    
	  /**
	   * Copies the code field's selection first, else the message area's selection, else selects
	   * and copies the whole code field, so Ctrl+C with no selection copies the generated
	   * Dimension code.
	   */
	  private void copy() {
  		if (tfCode.getSelectedText() != null) {
  			tfCode.copy();
  		}
  		else if (taMsg.getSelectedText() != null) {
  			taMsg.copy();
  		}
  		else {
  			tfCode.requestFocusInWindow();
  			tfCode.selectAll();
  			tfCode.copy();
  		}
	  }
	}
}
