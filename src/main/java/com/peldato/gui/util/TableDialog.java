/*
 * Shows a modal dialog that lists table rows and returns the indices the user selects. Each static
 * getSelectedRows entry builds the dialog on its owner window and installs a table, either from
 * export data or from a 2D array. It then runs jbInit to lay the dialog out and blocks in
 * setVisible until actionPerformed disposes it. jbInit swaps in a dialog-specific keyboard focus
 * manager that maps Enter, Escape, Ctrl+S, Ctrl+A, Ctrl+P, Alt+F4 and the arrow keys to buttons,
 * export and selection moves, and actionPerformed restores the previous manager on close. The
 * terminated flag, set by Alt+F4 or by an export that asks to end, makes the caller receive null
 * instead of a selection.
 */
package com.peldato.gui.util;

import com.peldato.gui.export.ExportDialog;
import com.peldato.gui.export.ExportDialogData;
import com.peldato.gui.util.html.EasyWorksDefaultTableInterface;
import com.peldato.gui.util.swing.EWButton;
import com.peldato.gui.util.table.TableClipAdapter;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;
import com.peldato.util.logging.LogHandler;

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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Acts as its own listener for button actions and for clicks on the table.
 */
public class TableDialog extends JDialog implements ActionListener, MouseListener, Resources.Utils
{
    private JTable            table;
    private EWButton          btnAllNone, btnOk, btnCancel;

    private final String      NAME     = "TableDialog";

    /**
     * DIM_TAB is the fallback table size used when the requested one is too small, and DIM_BTN is
     * the fixed size of every button.
     */
    private final Dimension   DIM_TAB  = new Dimension(400, 400), DIM_BTN  = new Dimension(125, 23);

    /**
     * Requested scroll-pane size, which jbInit replaces with DIM_TAB when it is null, not wider
     * than 10 or shorter than 80 pixels.
     */
    private Dimension         tableSize;

    /**
     * Requested screen position; null means centring on the screen.
     */
    private Point             location;

    private ResourcePool      res;

    private String            title;

    /**
     * Manager that was active before jbInit installed MainFocusManager; actionPerformed puts it
     * back when the dialog closes.
     */
    private KeyboardFocusManager oldFocusManager;

    /**
     * Set only by the export-data entry point; export() does nothing while it is null.
     */
    private ExportDialogData  exportData;

    /**
     * terminated makes getSelectedRows return null. withMultiSelection picks the selection mode,
     * the labels and whether the all/none button is shown.
     */
    private boolean           terminated, withMultiSelection;


    /**
     * Modal dialog owned by a Dialog; the constructor only stores the values, and all layout
     * happens in jbInit.
     */
    private TableDialog(Dialog d, String title, Dimension dim, Point loc, boolean withMulti)
    {
        super(d, true);
        this.title = title;
        this.tableSize = dim;
        this.location = loc;
        this.withMultiSelection = withMulti;
    }


    private TableDialog(Frame f, String title, Dimension dim, Point loc, boolean withMulti)
    {
        super(f, true);
        this.title = title;
        this.tableSize = dim;
        this.location = loc;
        this.withMultiSelection = withMulti;
    }


    /**
     * Builds the dialog around a table that must already be set by setTable or setExportData.
     * Returns false without building anything when no table is set or it has no rows.
     */
    private boolean jbInit()
    {
        if (table == null || table.getRowCount() == 0)
        {
            String msg = "TableDialog.jbInit failed: Table cannot be displayed - it is empty";
            LogHandler.error(msg);
            return false;
        }

        res = ResourcePool.getInstance();

        JLabel lbCommand = new JLabel(res.getString(withMultiSelection ? 61866 : 61849));

        table.getSelectionModel().setSelectionMode(withMultiSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first row, so Ok without a click returns {0}; the check above guarantees
        // at least one row exists.
        table.setRowSelectionInterval(0, 0);
        table.addMouseListener(this);
        new TableClipAdapter(table);

        JScrollPane pnTab = new JScrollPane(table);
        pnTab.setViewportBorder(BorderFactory.createLoweredBevelBorder());
        pnTab.setMinimumSize(tableSize);
        pnTab.setPreferredSize(tableSize);

        btnAllNone = new EWButton(res.getString(61778), DIM_BTN, "btnAllNone", this);
        btnCancel = new EWButton(res.getString(61889), DIM_BTN, "btnCancel", this);
        btnOk = new EWButton("Ok", DIM_BTN, "btnOk", this);

        // Localized modifier name used to build the shortcut tooltips, such as CTRL + A.
        String CTRL = res.getString(61794);
        btnAllNone.setVisible(withMultiSelection);
        btnAllNone.setToolTipText(CTRL + " + A");
        btnCancel.setToolTipText("Esc");
        btnOk.setToolTipText(CTRL + " + S");

        JPanel pnContent = (JPanel) this.getContentPane();
        pnContent.setLayout(new GridBagLayout());
        // The label spans both columns on row 0. The table fills column 0 over rows 1 to 3 beside
        // the stacked buttons in column 1, and btnCancel's vertical weight pushes Cancel and Ok
        // down.
        pnContent.add(lbCommand, new GridBagConstraints(0, 0, 2, 1, 0., 0., GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 10, 10, 10), 0, 0));
        pnContent.add(pnTab, new GridBagConstraints(0, 1, 1, 3, 1., 0., GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 10, 0), 0, 0));
        pnContent.add(btnAllNone, new GridBagConstraints(1, 1, 1, 1, 0., 0., GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        pnContent.add(btnCancel, new GridBagConstraints(1, 2, 1, 1, 0., 1., GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        pnContent.add(btnOk, new GridBagConstraints(1, 3, 1, 1, 0., 0., GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

        // The manager is replaced for the whole application, so actionPerformed must put the old
        // one back before disposing.
        oldFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        KeyboardFocusManager.setCurrentKeyboardFocusManager(new MainFocusManager());
        // Focus traversal cycles through the buttons only, leaving out btnAllNone when it is
        // hidden.
        EWButton[] btns = withMultiSelection ? new EWButton[] { btnOk, btnCancel, btnAllNone } : new EWButton[] { btnOk, btnCancel };
        this.setFocusTraversalPolicy(new CompOrderFocusPolicy(btns));

        if (title != null && title.length() > 0)
            this.setTitle(title);
        else
            this.setTitle(res.getString(withMultiSelection ? 61884 : 61880));

        // For example, a requested 300x50 fails the height test and becomes 400x400, while 300x80
        // is kept.
        tableSize = (tableSize != null && tableSize.width > 10 && tableSize.height >= 80) ? tableSize : DIM_TAB;
        // The window close button does nothing, so the dialog closes only through its buttons or
        // shortcuts, which run actionPerformed.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setSize(new Dimension(tableSize.width + 20, tableSize.height + 20));
        // The size is set first so getDefaultLocation can centre on it; pack afterwards may still
        // change the final size.
        this.setLocation(location != null ? location : getDefaultLocation());
        this.pack();
        this.validate();
        return true;
    }


    /**
     * Shows a table taken from export data and blocks until it closes. Returns the selected row
     * indices, null when terminated, or an empty array when the table is missing or empty. A
     * window that is not a Dialog is cast to Frame.
     */
    public static int[] getSelectedRows(Window w, ExportDialogData data, String title, Dimension tableSize, Point location, boolean withMulti)
    {
        TableDialog td = null;
        if (w instanceof Dialog)
        {
            td = new TableDialog((Dialog) w, title, tableSize, location, withMulti);
        }
        else
        {
            td = new TableDialog((Frame) w, title, tableSize, location, withMulti);
        }
        // Also keeps the data so Ctrl+P can open the export dialog.
        td.setExportData(data);

        boolean success = td.jbInit();
        if (success)
        {
            // The dialog is modal, so this call returns only after dispose in actionPerformed.
            td.setVisible(true);
            // The selection is read after closing: Ok keeps it, while Escape or Cancel clears it
            // and yields an empty array.
            return !td.terminated ? td.table.getSelectedRows() : null;
        }
        return new int[0];
    }


    /**
     * Same flow for array data: each entry of data becomes a row and columnNames supplies the
     * headers. Export is unavailable because exportData stays null.
     */
    public static int[] getSelectedRows(Window w, Object[][] data, Object[] columnNames, String title, Dimension tableSize, Point location, boolean withMulti)
    {
        TableDialog td = null;
        if (w instanceof Dialog)
        {
            td = new TableDialog((Dialog) w, title, tableSize, location, withMulti);
        }
        else
        {
            td = new TableDialog((Frame) w, title, tableSize, location, withMulti);
        }
        td.setTable(data, columnNames);

        boolean success = td.jbInit();
        if (success)
        {
            td.setVisible(true);
            return !td.terminated ? td.table.getSelectedRows() : null;
        }
        return new int[0];
    }


    /**
     * Wraps the given arrays in a read-only model that reads them directly. On null or empty data
     * the table stays unset, so jbInit then fails.
     */
    private void setTable(final Object[][] data, final Object[] columnNames)
    {
        if (data == null || data.length == 0)
        {
            String msg = "TableDialog.setTable failed - table is empty";
            LogHandler.error(msg);
            return;
        }

        table = new JTable(new AbstractTableModel() {

            @Override
            public String getColumnName(int column)
            {
                // Column count and headers come from columnNames, so each data row needs at least
                // columnNames.length entries.
                return columnNames[column].toString();
            }


            public int getRowCount()
            {
                return data.length;
            }


            public int getColumnCount()
            {
                return columnNames.length;
            }


            public Object getValueAt(int row, int col)
            {
                return data[row][col];
            }


            public boolean isCellEditable(int row, int column)
            {
                return false;
            }


            // Writes into the caller's array and notifies the table of the changed cell.
            public void setValueAt(Object value, int row, int col)
            {
                data[row][col] = value;
                fireTableCellUpdated(row, col);
            }
        });
    }


    /**
     * Centres the window; for example, a 1920x1080 screen and a 440x440 dialog give (740, 320).
     */
    private Point getDefaultLocation()
    {
        Dimension screenSize = this.getToolkit().getScreenSize();
        return new Point((screenSize.width - this.getWidth()) / 2, (screenSize.height - this.getHeight()) / 2);
    }


    /**
     * Only a JTable is accepted; otherwise the error is logged and table stays null, which makes
     * jbInit fail.
     */
    private void setExportData(ExportDialogData data)
    {
        exportData = data;
        if (data.ewTable instanceof JTable)
            table = (JTable) data.ewTable;
        else
        {
            String msg = "TableDialog.setExportData failed - export data don't contain a JTable instance";
            LogHandler.error(msg);
        }
    }


    /**
     * Opens the export dialog only when export data exist and the table implements
     * EasyWorksDefaultTableInterface. If that dialog reports termination, this one closes through
     * Cancel with terminated set, so the caller gets null.
     */
    private void export()
    {
        if (exportData != null && table instanceof EasyWorksDefaultTableInterface)
        {
            ExportDialog ed = new ExportDialog(this, new EasyWorksDefaultTableInterface[] { (EasyWorksDefaultTableInterface) table }, exportData.config);
            if (ed.isToTerminate())
            {
                terminated = true;
                btnCancel.doClick();
            }
        }
    }


    /**
     * btnAllNone toggles between selecting every row and clearing the selection, choosing by
     * comparing its label with resource 61778 and then swapping the label. Any other command
     * closes the dialog, and Cancel clears the selection first.
     */
    public void actionPerformed(ActionEvent ev)
    {
        String cmd = ev.getActionCommand();
        if (cmd.equals("btnAllNone"))
        {
            if (btnAllNone.getText().equals(res.getString(61778)))
            {
                // With 5 rows this selects rows 0 through 4.
                table.setRowSelectionInterval(0, table.getRowCount() - 1);
                btnAllNone.setText(res.getString(61836));
                btnOk.requestFocus();
            }
            else
            {
                table.clearSelection();
                btnAllNone.setText(res.getString(61778));
            }
        }
        else
        {
            if (cmd.equals("btnCancel"))
                table.clearSelection();

            // Restoring before dispose returns normal key handling to the application once the
            // dialog is gone.
            KeyboardFocusManager.setCurrentKeyboardFocusManager(oldFocusManager);
            this.dispose();
        }
    }


    /**
     * A double-click acts as Ok and closes the dialog with the current selection.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (e.getClickCount() == 2)
            btnOk.doClick();
    }


    public void mouseEntered(MouseEvent e)
    {
    }


    public void mouseExited(MouseEvent e)
    {
    }


    public void mousePressed(MouseEvent e)
    {
    }


    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * While installed, intercepts key presses application-wide and consumes the keys it handles.
     * Key releases, typed keys and unhandled presses go to default processing.
     */
    private class MainFocusManager extends DefaultKeyboardFocusManager
    {
        public MainFocusManager()
        {
            super();
        }


        @Override
        public void processKeyEvent(Component focusedComponent, KeyEvent kev)
        {
            if (kev.getID() != KeyEvent.KEY_PRESSED)
            {
                super.processKeyEvent(focusedComponent, kev);
                return;
            }

            switch (kev.getKeyCode())
            {
                // Enter clicks the button the event came from; from any other source the key is
                // only swallowed.
                case KeyEvent.VK_ENTER:
                    Object source = kev.getSource();
                    if (source instanceof EWButton)
                        ((EWButton) source).doClick();

                    kev.consume();
                    break;

                case KeyEvent.VK_S:
                    // The exact comparison means Ctrl with another modifier, such as Ctrl+Shift+S,
                    // does nothing but is still consumed.
                    if (kev.getModifiers() == KeyEvent.CTRL_MASK)
                        btnOk.doClick();
                    kev.consume();
                    break;

                case KeyEvent.VK_P:
                    if (kev.getModifiers() == KeyEvent.CTRL_MASK)
                        export();

                    kev.consume();
                    break;

                case KeyEvent.VK_A:
                    if (kev.getModifiers() == KeyEvent.CTRL_MASK)
                    {
                        // Setting the label first forces the select-all branch, so Ctrl+A selects
                        // every row rather than toggling to a cleared selection.
                        btnAllNone.setText(res.getString(61778));
                        btnAllNone.doClick();
                    }
                    kev.consume();
                    break;

                case KeyEvent.VK_F4:
                    if (kev.getModifiers() == KeyEvent.ALT_MASK)
                    {
                        // Alt+F4 sets terminated so the caller gets null, unlike Escape, which
                        // returns an empty selection.
                        terminated = true;
                        btnCancel.doClick();
                    }
                    kev.consume();
                    break;

                case KeyEvent.VK_ESCAPE:
                    btnCancel.doClick();
                    kev.consume();
                    break;

                case KeyEvent.VK_UP:
                    int rowUp = table.getSelectedRow(), cntRows = table.getRowCount();
                    // Moves up with wrap-around: from row 0 or from no selection (-1) it goes to
                    // the last row, so with 5 rows and row 0 selected the result is 4.
                    int previousRow = ((rowUp > 0) && (rowUp < cntRows)) ? rowUp - 1 : cntRows - 1;
                    // Without exactly Shift the selection is replaced. With Shift the new row is
                    // added, and if it was already selected, rowUp is deselected first.
                    if (kev.getModifiers() != KeyEvent.SHIFT_MASK)
                    {
                        table.setRowSelectionInterval(previousRow, previousRow);
                    }
                    else
                    {
                        if (table.isRowSelected(previousRow))
                        {
                            table.removeRowSelectionInterval(rowUp, rowUp);
                        }
                        table.addRowSelectionInterval(previousRow, previousRow);
                    }
                    kev.consume();
                    break;

                case KeyEvent.VK_DOWN:
                    int rowDown = table.getSelectedRow();
                    // Moves down with wrap-around: from the last row or from no selection it goes
                    // to row 0, so with 5 rows and row 4 selected the result is 0. getSelectedRow
                    // gives the lowest selected index, so a multi-row selection moves from its top
                    // row.
                    int nextRow = ((rowDown > -1) && (rowDown < table.getRowCount() - 1)) ? rowDown + 1 : 0;
                    if (kev.getModifiers() != KeyEvent.SHIFT_MASK)
                    {
                        table.setRowSelectionInterval(nextRow, nextRow);
                    }
                    else
                    {
                        if (table.isRowSelected(nextRow))
                        {
                            table.removeRowSelectionInterval(rowDown, rowDown);
                        }
                        table.addRowSelectionInterval(nextRow, nextRow);
                    }
                    kev.consume();
                    break;

                // Other keys, such as Tab, go through normal focus handling.
                default:
                    super.processKeyEvent(focusedComponent, kev);
            }
        }
    }
}
