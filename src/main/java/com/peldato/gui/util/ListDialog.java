/*
 * Shows a modal list picker over a Frame or Dialog and hands back the user's choice, either as row
 * indices or as the selected element objects. Each static getSelected… method builds a ListDialog
 * and calls setVisible(true), which blocks because the dialog is modal. Once the dialog has
 * disposed itself, the method reads the selection still held by its JList. While open, the dialog
 * swaps the global keyboard focus manager for its inner MainFocusManager, so Enter, Escape, arrow
 * keys and Ctrl shortcuts are handled before any component sees them. The Ok, Cancel and Alt+F4
 * paths put the saved manager back before dispose.
 */
package com.peldato.gui.util;

import com.peldato.gui.util.swing.EWButton;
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
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * Serves as its own button and mouse listener: actionPerformed handles all three EWButtons by
 * their command strings, and mouseClicked listens on the list.
 */
public class ListDialog
    extends JDialog
    implements ActionListener, MouseListener, Resources.Utils {

  /**
   * Fallback list size, used when the caller passes none, or a size no wider than 10 or lower than
   * 80 pixels.
   */
  private final Dimension DIM_TAB = new Dimension(400, 400);
  private final Dimension DIM_BTN = new Dimension(125, 23);

  /** Formulardaten. */
  private JList list;
  private EWButton btnAllNone;
  private EWButton btnOk;
  private EWButton btnCancel;
  /** Formulardaten. */
  private Dimension listSize;
  /**
   * Requested screen position of the dialog; null means centred on the screen.
   */
  private Point location;

  private ResourcePool res;
  /**
   * Focus manager that was active before this dialog installed its own; it is restored on closing
   * so the rest of the application gets its normal key handling back.
   */
  private KeyboardFocusManager oldFocusManager;
  /**
   * Row count taken once in jbInit; the elements do not change afterwards, so it bounds the
   * all-rows selection and the wrap-around of the arrow keys.
   */
  private int cntRows;
  /**
   * Set only by Alt+F4; it makes the static methods return null instead of a selection.
   */
  private boolean terminated;
  private boolean withMultiSelection;
  private String title;

  /**
   * Konstruktor.
   */
  public ListDialog(Frame frame,
                    Object[] elements,
                    int[] selectedRows,
                    String title,
                    Dimension listSize,
                    Point location,
                    boolean withMultiSelection) {
    // Modal, so setVisible(true) in the static callers blocks until dispose runs.
    super(frame, true);
    this.title = title;
    this.listSize = listSize;
    this.location = location;
    this.withMultiSelection = withMultiSelection;
    // A null array gives an empty list. Preselected rows are applied before jbInit, so its "select
    // row 0 when nothing is selected" step leaves them in place.
    list = new JList(elements != null ? elements : new Object[0]);
    if (selectedRows != null) {
      list.setSelectedIndices(selectedRows);
    }
    jbInit();
  }

  /**
   * Konstruktor.
   */
  public ListDialog(Dialog dialog,
                    Object[] elements,
                    int[] selectedRows,
                    String title,
                    Dimension listSize,
                    Point location,
                    boolean withMultiSelection) {
    // Same steps as the Frame variant, with a Dialog as owner.
    super(dialog, true);
    this.title = title;
    this.listSize = listSize;
    this.location = location;
    this.withMultiSelection = withMultiSelection;
    list = new JList(elements != null ? elements : new Object[0]);
    if (selectedRows != null) {
      list.setSelectedIndices(selectedRows);
    }
    jbInit();
  }

  /**
   *  Statische GUI-Bestandteile.
   */
  private void jbInit() {

    res = ResourcePool.getInstance();

    // The prompt text depends on the mode: resource key 61905 with multiple selection, 61886
    // without.
    JLabel lbCommand = new JLabel(res.getString(withMultiSelection ?
        61905 :
        61886));

       list.setSelectionMode(withMultiSelection ?
                             ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
                             ListSelectionModel.SINGLE_SELECTION);
       cntRows = list.getModel().getSize();
    // With rows present but nothing preselected, row 0 starts selected, so confirming at once
    // returns {0} rather than an empty array.
    if (cntRows > 0 && list.getSelectedIndex() < 0) {
       list.setSelectedIndex(0);
    }
    // Only mouseClicked acts on these events: a double click confirms like Ok.
    list.addMouseListener(this);
    JScrollPane listPane = new JScrollPane(list);
       listPane.setViewportBorder(BorderFactory.createLoweredBevelBorder());
         listPane.setMinimumSize(listSize);
         listPane.setPreferredSize(listSize);
    // Each button sends its command string ("btnAllNone", "btnCancel", "btnOk") to
    // actionPerformed, which dispatches on it.
    btnAllNone = new EWButton(res.getString(61778), DIM_BTN, "btnAllNone", this);
         btnCancel = new EWButton(res.getString(61889), DIM_BTN, "btnCancel", this);
          btnOk = new EWButton("Ok", DIM_BTN, "btnOk", this);
          // The all/none button exists in both modes but is shown only with multiple selection;
          // Ctrl+A still triggers it through doClick.
          btnAllNone.setVisible(withMultiSelection);
          // The tooltip letters A and S match the Ctrl shortcuts handled in MainFocusManager.
          btnAllNone.setToolTipText(res.getString(61794) + " + A");
          btnCancel.setToolTipText("Esc");
          btnOk.setToolTipText(res.getString(61794) + " + S");

    JPanel pnContent = (JPanel)getContentPane();
         pnContent.setLayout(new GridBagLayout());
         // Three-column grid: the label and the list each span all columns, in rows 0 and 1. The
         // list fills both ways and has horizontal weight 1, so it takes extra width. Row 2 holds
         // Ok, Cancel and All/None in columns 0 to 2.
         pnContent.add(lbCommand, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0 ,
                                                         GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                         new Insets(5, 10, 10, 10), 0, 0));
         pnContent.add(listPane,  new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0 ,
                                                         GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                                         new Insets(0, 10, 10, 0), 0, 0));
         pnContent.add(btnAllNone, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0 ,
                                                          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                          new Insets(0, 10, 5, 10), 0, 0));
         // Cancel carries the only vertical weight, so extra height goes to the button row.
         pnContent.add(btnCancel, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0 ,
                                                         GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                                                         new Insets(0, 10, 5, 10), 0, 0));
         pnContent.add(btnOk, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,
                                                     GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                                                     new Insets(0, 10, 5, 10), 0, 0));
    // Installs a JVM-wide focus manager, so every key press in the application passes through
    // MainFocusManager until the saved one is restored.
    oldFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    KeyboardFocusManager.setCurrentKeyboardFocusManager(new MainFocusManager());
    // The buttons are handed to CompOrderFocusPolicy in this order; All/None is included only when
    // it is visible.
    EWButton[] btns = withMultiSelection ?
        new EWButton[] {btnOk, btnCancel, btnAllNone} :
        new EWButton[] {btnOk, btnCancel};
    setFocusTraversalPolicy(new CompOrderFocusPolicy(btns));

    // An empty or null title falls back to a resource text chosen by mode (61884 multi, 61880
    // single).
    if (title != null && title.length() > 0) {
      setTitle(title);
    }
    else {
      setTitle(res.getString(withMultiSelection ?
                             61884 :
                             61880));
    }
    // Example: 150x150 passes and gives a 170x170 window; 150x50 fails the height test, so 400x400
    // is used and the size becomes 420x420.
    listSize = listSize != null && listSize.width > 10 && listSize.height >= 80 ?
               listSize :DIM_TAB;
    // The window's close button does nothing, so the dialog ends only through Ok, Cancel, Enter on
    // a button, Escape, double click, Ctrl+S or Alt+F4.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setSize(new Dimension(listSize.width + 20, listSize.height + 20));
    // getDefaultLocation uses the size set just above; pack then resizes the window to the
    // layout's preferred size, so it may not stay exactly centred.
    setLocation(location != null ?
                location :
                getDefaultLocation()
               );
    pack();
    validate();
  }

  /**
   * Liefert eine standardmaessig zentrierte Position bezogen
   * auf den physischen Bildschirm.
   * @return Point
   */
  private Point getDefaultLocation() {
    // Centres on the whole screen, not on the owner: a 1920x1080 screen and a 420x420 dialog give
    // (750, 330).
    Dimension screenSize = getToolkit().getScreenSize();
    return new Point((screenSize.width - getWidth()) / 2,
                     (screenSize.height - getHeight()) / 2
                    );
  }

  /**
   * Kopiert den Inhalt der selektierten Listenzeile(n) in den Clipboard.
   */
  private void copy() {
    // Joins each selected value's string form with newlines and no trailing newline; "Apples" and
    // "Cherries" give "Apples\nCherries". An empty selection puts an empty string on the
    // clipboard.
    Object[] copyObjs = list.getSelectedValues();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < copyObjs.length; i++) {
      sb.append(copyObjs[i]);
      if (i < copyObjs.length - 1) {
        sb.append('\n');
      }
    }
    StringSelection copyText = new StringSelection(sb.toString());
    Clipboard clip = getToolkit().getSystemClipboard();
    // The same StringSelection is passed as contents and as clipboard owner.
    clip.setContents(copyText, copyText);
  }

  /**
   * Darstellung des Referenten innerhalb eines modalen Listendialogs
   * und Ermittlung des Ergebnisses unter Angabe einer Liste von Werten.
   * @param window
   * @param collection A-Collection
   * @param title
   * @param listSize
   * @param location
   * @param withMultiSelection
   * @return int[]
   */
  public static int[] getSelectedRows(java.awt.Window window,
                                      Collection collection,
                                      String title,
                                      Dimension listSize,
                                      Point location,
                                      boolean withMultiSelection
                                     ) {
    // A null collection gives an empty list; this variant never preselects rows.
    Object[] elements = collection != null ? collection.toArray() : new Object[0];
    ListDialog dialog = null;
    // A Dialog owner gets the Dialog constructor. Any other window, including null, is cast to
    // Frame, and a Window that is neither type fails the cast with ClassCastException.
    if (window instanceof Dialog) {
      dialog = new ListDialog((Dialog)window,
                              elements,
                              null,
                              title,
                              listSize,
                              location,
                              withMultiSelection);
    }
    else {
      dialog = new ListDialog((Frame)window,
                              elements,
                              null,
                              title,
                              listSize,
                              location,
                              withMultiSelection);
    }
    // Blocks until the dialog disposes itself; the JList keeps its selection afterwards, so it can
    // still be read.
    dialog.setVisible(true);
    // Ok returns the current selection and Cancel an empty array, because Cancel clears the
    // selection. Only Alt+F4 yields null.
    return !dialog.terminated ?  dialog.list.getSelectedIndices() : null;
  }

  /**
   * Darstellung des Referenten innerhalb eines modalen Listendialogs
   * und Ermittlung des Ergebnisses unter Angabe eines Array von Werten.
   * @param window
   * @param elements
   * @param title
   * @param listSize
   * @param location
   * @param withMultiSelection
   * @return int[]
   */
  public static int[] getSelectedRows(java.awt.Window window,
                                     Object[] elements,
                                     int[] preSelectedRows,
                                     String title,
                                     Dimension listSize,
                                     Point location,
                                     boolean withMultiSelection
                                    ) {
   // preSelectedRows are indices into elements and are applied before the dialog opens; null means
   // no preselection.
   ListDialog dialog = null;
   if (window instanceof Dialog) {
     dialog = new ListDialog((Dialog)window,
                             elements,
                             preSelectedRows,
                             title,
                             listSize,
                             location,
                             withMultiSelection);
   }
   else {
     dialog = new ListDialog((Frame)window,
                             elements,
                             preSelectedRows,
                             title,
                             listSize,
                             location,
                             withMultiSelection);
   }
   dialog.setVisible(true);
   return !dialog.terminated ?  dialog.list.getSelectedIndices() : null;
  }

  /**
   * Darstellung des Referenten innerhalb eines modalen Listendialogs
   * und Ermittlung des Ergebnisses unter Angabe einer Liste von Werten.
   * @param window
   * @param collection A-Collection
   * @param title
   * @param listSize
   * @param location
   * @param withMultiSelection
   * @return Object[]
   */
  public static Object[] getSelectedObjects(java.awt.Window window,
                                            Collection collection,
                                            String title,
                                            Dimension listSize,
                                            Point location,
                                            boolean withMultiSelection
                                           ) {
    // Same flow as the Collection getSelectedRows, but returns the chosen elements themselves in
    // list order.
    Object[] elements = collection != null ? collection.toArray() : new Object[0];
    ListDialog dialog = null;
    if (window instanceof Dialog) {
      dialog = new ListDialog((Dialog)window,
                              elements,
                              null,
                              title,
                              listSize,
                              location,
                              withMultiSelection);
    }
    else {
      dialog = new ListDialog((Frame)window,
                              elements,
                              null,
                              title,
                              listSize,
                              location,
                              withMultiSelection);
    }
    dialog.setVisible(true);
    // Ok gives the selected objects, Cancel an empty array, Alt+F4 null.
    return !dialog.terminated ?  dialog.list.getSelectedValues() : null;
  }

  /**
   * Darstellung des Referenten innerhalb eines modalen Listendialogs
   * und Ermittlung des Ergebnisses unter Angabe eines Array von Werten.
   * @param window
   * @param elements
   * @param title
   * @param listSize
   * @param location
   * @param withMultiSelection
   * @return Object[]
   */
  public static Object[] getSelectedObjects(java.awt.Window window,
                                            Object[] elements,
                                            int[] preSelectedRows,
                                            String title,
                                            Dimension listSize,
                                            Point location,
                                            boolean withMultiSelection
                                           ) {
    // Array variant with preselection that returns the selected elements instead of their indices.
    ListDialog dialog = null;
    if (window instanceof Dialog) {
      dialog = new ListDialog((Dialog)window,
                              elements,
                              preSelectedRows,
                              title,
                              listSize,
                              location,
                              withMultiSelection);
    }
    else {
      dialog = new ListDialog((Frame)window,
                              elements,
                              preSelectedRows,
                              title,
                              listSize,
                              location,
                              withMultiSelection);
    }
    dialog.setVisible(true);
    return !dialog.terminated ?  dialog.list.getSelectedValues() : null;
  }

  /**
   * Test und Demonstration
   * @param args
   */
  public static void main(String[] args) {
    // Windows-LnF?
    if (args.length > 0 && args[0].equalsIgnoreCase("Windows")) {
      // The argument "Windows", in any case, switches to the system look and feel; a failure is
      // only printed, and the demo goes on with the default look.
      try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    Object[] elements = new String[] {
        "Apples", "Bananas", "Cherries",
        "Cranberries", "Grapes", "Peaches", "Pears"
    };
    // A null window is not a Dialog, so the Frame constructor is used with no owner.
    int[] selectedRows = getSelectedRows(null,
                                    elements,
                                    null,
                                    "Test",
                                    new Dimension(150, 150),
                                    null,
                                    true);
    System.out.print("Selection: ");
    if (selectedRows != null) {
      for (int i = 0; i < selectedRows.length; i++) {
        System.out.print(selectedRows[i]);
        System.out.print(" - ");
        // Prints each chosen index with its element, for example "0 - Apples, 2 - Cherries".
        System.out.print(elements[selectedRows[i]]);
        if (i < selectedRows.length -1) {
          System.out.print(", ");
        }
      }
    }
    else {
      System.out.print("... terminated!");
    }
    System.out.println();
    // Ends the JVM explicitly once the result is printed.
    System.exit(0);
  }

  /* ----------------------------
           Eventhandling
     ---------------------------- */

  /**
   * Buttons werden benutzt.
   * @param ev
   */
  public void actionPerformed(ActionEvent ev) {
    String cmd = ev.getActionCommand();
    if (cmd.equals("btnAllNone")) {
      // The toggle state is read from the button label. If it shows the key 61778 text, all rows 0
      // to cntRows-1 are selected and the label switches to the key 61836 text; otherwise the
      // selection is cleared and the label reverts.
      if (btnAllNone.getText().equals(res.getString(61778))) {
           list.setSelectionInterval(0, cntRows - 1);
        btnAllNone.setText(res.getString(61836));
        btnOk.requestFocus();
      }
      else {
           list.clearSelection();
        btnAllNone.setText(res.getString(61778));
      }
    }
    else {
      // Every command other than btnAllNone closes the dialog: Cancel first clears the selection,
      // while Ok keeps it for the static caller to read.
      if (cmd.equals("btnCancel")) {
           list.clearSelection();
      }
      // The saved focus manager goes back before dispose, so key handling elsewhere no longer runs
      // through MainFocusManager.
      KeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
      dispose();
    }
  }

  /**
   * Doppelklick beendet den modalen Zustand des Dialogs.
   * @param ev
   */
  public void mouseClicked(MouseEvent ev) {
    // A double click confirms through btnOk, so it takes the same closing path as the Ok button.
    if (ev.getClickCount() == 2) {
      btnOk.doClick();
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
   * Innere Klasse für die Verarbeitung von Tastatureingaben
   * für diesen Dialog auf oberster Ebene.
   */
  private class MainFocusManager extends DefaultKeyboardFocusManager {

    /**
     * Konstruktor.
     */
    public MainFocusManager() {
    }

    /**
     * Filterung und Reaktion auf Funktionstasten,
     * die immer zuerst behandelt werden muessen.
     * @param comp
     * @param ev
     */
    public void processKeyEvent(Component comp, KeyEvent ev) {

      // Only key presses are handled here; typed and released events pass to the default handling.
      if (ev.getID() != KeyEvent.KEY_PRESSED) {
        super.processKeyEvent(comp, ev);
        return;
      }
      switch (ev.getKeyCode()) {

        // Enter-Taste emuliert einen Button-Klick.
        case KeyEvent.VK_ENTER:
          {
            // Enter clicks the focused button only when the event comes from an EWButton; from the
            // list or elsewhere it is swallowed with no effect.
            Object source = ev.getSource();
            if (source instanceof EWButton) {
              ((EWButton)source).doClick();
            }
            ev.consume();
            return;
          }

        // Escape behaves exactly like pressing Cancel, so the caller receives an empty selection.
        case KeyEvent.VK_ESCAPE:
          btnCancel.doClick();
          ev.consume();
          return;

        case KeyEvent.VK_UP:
          {
            // Moves up from the lead row and wraps to the last row from row 0 or when there is no
            // lead: with 7 rows, lead 0 gives 6 and lead -1 gives 6.
            int rowUp = list.getLeadSelectionIndex();
            int previousRow =
                rowUp > 0 && rowUp < cntRows ?
                rowUp - 1
                :
                cntRows - 1;
            // Modifiers are compared exactly, so Shift combined with another modifier counts as a
            // plain move that replaces the selection.
            if (ev.getModifiers() != KeyEvent.SHIFT_MASK) {
              list.setSelectedIndex(previousRow);
            }
            else {
              // Shift shrinks or extends the selection. With rows 3 and 4 selected and lead 4, row
              // 3 is already selected, so row 4 is dropped and row 3 becomes the lead. With only
              // row 4 selected, row 3 is added.
              if (list.isSelectedIndex(previousRow)) {
                list.removeSelectionInterval(rowUp, rowUp);
              }
              list.addSelectionInterval(previousRow, previousRow);
            }
          }
          ev.consume();
          return;

        case KeyEvent.VK_DOWN:
          {
           int rowDown = list.getLeadSelectionIndex();
           // Moves down and wraps to row 0 from the last row or when there is no lead: with 7
           // rows, lead 6 gives 0.
           int nextRow =
               rowDown > -1 && rowDown < cntRows - 1 ?
               rowDown + 1
               :
               0;
            if (ev.getModifiers() != KeyEvent.SHIFT_MASK) {
          list.setSelectedIndex(nextRow);
            }
            else {
              if (list.isSelectedIndex(nextRow)) {
                list.removeSelectionInterval(rowDown, rowDown);
              }
              list.addSelectionInterval(nextRow, nextRow);
            }
          }
          ev.consume();
          return;

        case KeyEvent.VK_C:
          // Ctrl+C copies the selection. Any other C press is neither consumed nor passed to the
          // superclass.
          if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
            copy();
            ev.consume();
          }
          return;

        case KeyEvent.VK_A:
          // The label is forced to the "select all" text first, so Ctrl+A always selects every
          // row, even when the button currently offers to clear.
          if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
            btnAllNone.setText(res.getString(61778));
            btnAllNone.doClick();
          }
          ev.consume();
          return;

        case KeyEvent.VK_S:
          // Ctrl+S confirms like Ok. Every S press is consumed, so a plain S never reaches the
          // list.
          if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
            btnOk.doClick();
          }
          ev.consume();
          return;

        case KeyEvent.VK_F4:
          // Alt+F4 is the only way to set terminated, so the caller gets null. Other F4 presses
          // are consumed with no effect.
          if (ev.getModifiers() == KeyEvent.ALT_MASK) {
            terminated = true;
            KeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
            dispose();
          }
          ev.consume();
          return;

        case KeyEvent.VK_INSERT:
          // Ctrl+Insert is a second copy shortcut, with the same handling as Ctrl+C.
          if (ev.getModifiers() == KeyEvent.CTRL_MASK) {
            copy();
            ev.consume();
          }
          return;

        default:
          super.processKeyEvent(comp, ev);
          return;
      }
    }
  }
}
