package com.peldato.gui.util.swing;

import com.peldato.gui.util.CompOrderFocusPolicy;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This is a text field wrapper that can copy text to the clipboard and that does not allow changing text.<br>
 * <br>
 * This text field can also be connected to a button to disable texfield in toggle mode.
 */
public class EWCopyField extends JTextField implements ActionListener, MouseListener, Resources.Utils {
  /**
   * Null means no fixed size; then setText adapts the minimum width. Every size setter below
   * stores its argument here, ending that adaptation.
   */
  private Dimension size;

  private javax.swing.JFrame frTest;
  private EWCopyField tfCode;
  private EWCopyField tfTest;
  /**
   * Clicked by a plain left click on this field; null until addMouseListener(AbstractButton).
   */
  private AbstractButton btn;

  /**
   * This constructor works only for quick test.<br>
   * <br>
   * It opens a test window showing the given field and the code to create a component
   * with its preferred size.<br>
   * <br>
   * Please do not use this constructor.
   *
   * @param tfTest
   */
  private EWCopyField(EWCopyField tfTest) {
    // Builds and shows the test frame at once; this instance is not displayed itself but listens
    // to the close button.
    this.tfTest = tfTest;

    this.jbInit();
  }

  /**
   * Creates an empty read only text field without a fixed size.
   */
  public EWCopyField() {
    this((String) null, (Dimension) null);
  }

  /**
   * Like @see EWCopyField() but with the given text.
   *
   * @param text
   */
  public EWCopyField(String text) {
    this(text, (Dimension) null);
  }

  /**
   * Like @see EWCopyField() but with the given dimension.
   * @param size
   */
  public EWCopyField(Dimension size) {
    this((String) null, size);
  }

  /**
   * <b>New plain read only text field.</b> This is a JTextField  <b>is ReadOnly</b> and you can only <b>copy</b> text to the clipboard.<br>
   * <br>
   * Use the method textfield.addMouseListener(jButton) to connect a button; a click on the
   * textfield then clicks the button.<br>
   * <br>
   * The field has the panel background and no border.
   *
   * @param text text to show
   * @param size fixed preferred size, may be null
   */
  public EWCopyField(String text, Dimension size) {
    super(text);

    this.size = size;
    if (this.size != null) {
      super.setPreferredSize(this.size);
    }
    // Uses super so size stays null when none was given; the override would store the value and
    // stop setText from adapting the width. Minimum equals preferred so layouts do not shrink the
    // field below its text or fixed size.
    super.setMinimumSize(this.getPreferredSize());
    this.setBackground(UIManager.getColor("Panel.background"));
    this.setBorder(new EmptyBorder(0, 0, 0, 0));
    this.setEditable(false);
  }

  /**
   * Display the text of this field BOLD.
   */
  public void setBold() {
    this.setFont(this.getFont().deriveFont(Font.BOLD));
  }

  /**
   * Sets the text.<br>
   * <br>
   * If no size was set, the minimum width is set to the width of the new text.<br>
   * <br>
   * caretposition is reset to startposition.
   *
   * @param newtext
   */
  public void setText(String newtext) {
    // Example: a text 120 pixels wide with a preferred height of 20 gives a minimum of 120 x 20.
    if (size == null)
      super.setMinimumSize(new Dimension(this.getFontMetrics(this.getFont()).stringWidth(newtext == null ? "" : newtext),
          this.getPreferredSize().height));
    super.setText(newtext);
    // Shows the start of a long text instead of its end.
    this.setCaretPosition(0);
  }

  /*
   * Remembers the given size as fixed size of the textfield.
   */
  public void setSize(Dimension d) {
    size = d;
    super.setSize(size);
  }

  /*
   * Remembers the given size as fixed size of the textfield.
   */
  public void setSize(int w, int h) {
    size = new Dimension(w, h);
    super.setSize(w, h);
  }

  /*
   * Remembers the given size as fixed size of the textfield.
   */
  public void setMinimumSize(Dimension asize) {
    size = asize;
    super.setMinimumSize(size);
  }

  /*
   * Remembers the given size as fixed size of the textfield.
   */
  public void setPreferredSize(Dimension asize) {
    size = asize;
    super.setPreferredSize(size);
  }

  /*
   * Remembers the given size as fixed size of the textfield.
   */
  public void setMaximumSize(Dimension asize) {
    size = asize;
    super.setMaximumSize(size);
  }

  /**
   * Connects the button to this textfield, so that a click on the textfield clicks the button.
   * @param abtn
   */
  public void addMouseListener(AbstractButton abtn) {
    btn = abtn;
    this.addMouseListener(this);
  }

  /**
   * Enables or disables the connected button too.<br>
   * <br>
   * While disabled, the mouse listener is removed; it is added again when enabled.
   */
  public void setEnabled(boolean shown) {
    // Removed before it is added again, so enabling twice does not register the listener twice.
    if (btn != null) {
      if (shown) {
        this.removeMouseListener(this);
        this.addMouseListener(this);
      } else {
        this.removeMouseListener(this);
      }
      btn.setEnabled(shown);
    }
    super.setEnabled(shown);
  }

  /**
   * Builds and shows the test frame.
   */
  private void jbInit() {
    ResourcePool res = ResourcePool.getInstance();

    this.frTest = new javax.swing.JFrame(res.getString(61891));

    JPanel pnContent = (JPanel) this.frTest.getContentPane();
    pnContent.setLayout(new GridBagLayout());

    tfTest.setBackground(EWSwingComponentConstants.PALLID_YELLOW);
    Dimension dimPrefTfTest = tfTest.getPreferredSize();

    JLabel lbCode = new JLabel("Code:");

    StringBuffer code = new StringBuffer();
    // For a preferred size of 120 x 20 this yields "new Dimension(120, 20)".
    code.append("new Dimension(");
    code.append(dimPrefTfTest.width);
    code.append(", ");
    code.append(dimPrefTfTest.height);
    code.append(')');
    System.out.println(code.toString());
    tfCode = new EWCopyField(code.toString());

    EWButton btnClose = new EWButton(res.getString(61897), new Dimension(80, 23), "btnClose", this);
    btnClose.setToolTipText(res.getString(61810));

    // 1.Reihe
    Insets insDef = new Insets(5, 5, 5, 5);
    // Row 0: tested field over both columns; row 1: label and code; row 2: close button, whose
    // vertical weight takes the spare height.
    pnContent.add(tfTest, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.SOUTH,
        GridBagConstraints.NONE, new Insets(20, 5, 5, 5), 0, 0));
    // 2.Reihe
    pnContent.add(lbCode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, insDef, 0, 0));
    pnContent.add(tfCode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, insDef, 0, 0));
    // 3.Reihe
    pnContent.add(btnClose, new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, GridBagConstraints.SOUTH,
        GridBagConstraints.NONE, new Insets(20, 5, 5, 5), 0, 0));

    // Replaces the focus manager for the whole application, so the key rules of MainFocusManager
    // apply to every window.
    KeyboardFocusManager.setCurrentKeyboardFocusManager(new MainFocusManager());
    frTest.setFocusTraversalPolicy(new CompOrderFocusPolicy(new EWButton[] {btnClose}));
    frTest.getRootPane().setDefaultButton(btnClose);

    frTest.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    frTest.pack();
    frTest.validate();

    Dimension dimScreen = getToolkit().getScreenSize();
    // Centres the frame; pack must run first so its size is known.
    this.frTest.setLocation((dimScreen.width - this.frTest.getWidth()) / 2, (dimScreen.height - this.frTest.getHeight()) / 2);
    this.frTest.setVisible(true);
  }

  public void actionPerformed(ActionEvent ev) {
    System.exit(0);
  }

  public void mouseClicked(MouseEvent ev) {
    // Exact comparison: only a plain left click counts; a click with Shift, Ctrl or Alt held does
    // not reach the button.
    if (ev.getModifiers() == MouseEvent.BUTTON1_MASK) {
      btn.doClick();
    }
  }

  public void mouseEntered(MouseEvent ev) {
  }

  public void mouseExited(MouseEvent ev) {
  }

  public void mousePressed(MouseEvent ev) {
  }

  public void mouseReleased(MouseEvent ev) {
  }

  /**
   * Use this method for creating sizes of JComponents
   * or use it as example for creating own tests.
   *
   * @param args
   */
  public static void main(String args[]) {

    // The argument "Windows", any case, selects the system look and feel; on failure the default
    // stays.
    if (args.length > 0 && args[0].equalsIgnoreCase("Windows")) {
      try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    ResourcePool res = ResourcePool.getInstance();

    // Read code of any component
    String input = JOptionPane.showInputDialog(null, res.getString(61855) + ':');
    // Cancel gives null and ends the program; an empty input still opens the frame.
    if (input == null)
      System.exit(0);

    EWCopyField tfTest = new EWCopyField(input);
    new EWCopyField(tfTest);
  }

  /**
   * Key handling of the test frame.<br>
   * <br>
   * SHIFT keys pass through, CTRL+A selects the code, CTRL+C and CTRL+INSERT <b>copy</b> the selected code
   * (all of it if nothing is selected), ALT+F4 exits, other ALT keys are ignored and every other key press exits.
   */
  private class MainFocusManager extends DefaultKeyboardFocusManager {
    public MainFocusManager() {
      super();
    }

    /**
     * Handles key pressed events as described for this class.
     *
     * @param c
     * @param ev
     */
    public void processKeyEvent(Component c, KeyEvent ev) {
      if (ev.getID() != KeyEvent.KEY_PRESSED)//Fast
      {
        super.processKeyEvent(c, ev);
        return;
      }
      // Exact comparison: combinations such as Ctrl+Shift and keys without modifiers reach the
      // default case and exit; a modifier key pressed alone carries its own mask and lands in its
      // own case.
      switch (ev.getModifiers()) {
      case KeyEvent.SHIFT_MASK:
        super.processKeyEvent(c, ev);//Fast
        break;
      case KeyEvent.CTRL_MASK:
        switch (ev.getKeyCode()) {
        case KeyEvent.VK_A: //select all
          tfCode.requestFocusInWindow();
          tfCode.selectAll();//After getting the focus
          ev.consume();
          break;
        case KeyEvent.VK_C:
        case KeyEvent.VK_INSERT:
          // With no selection the whole code is selected, so the copy below always takes the full
          // text.
          if (tfCode.getSelectedText() == null || tfCode.getSelectedText().length() == 0) //nothing slected?
          {
            tfCode.requestFocusInWindow();
            tfCode.selectAll();
          }
          tfCode.copy();
          ev.consume();
          break;
        default:
          super.processKeyEvent(c, ev);
          break;
        }
        break;
      case KeyEvent.ALT_MASK:
        // Other Alt keys are consumed so they trigger nothing.
        if (ev.getKeyCode() == KeyEvent.VK_F4)
          System.exit(0);
        ev.consume();
        break;
      default:
        System.exit(0);
        break;
      }
    }
  }
}
