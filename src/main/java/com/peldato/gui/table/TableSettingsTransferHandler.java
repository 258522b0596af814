package com.peldato.gui.table;

import com.peldato.gui.dialog.GuiOptionPane;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * This TransferHandler is used to move a column of the master table to another
 * position by dragging its row in the table settings view.
 * The dragged value is the row index as an Integer; when it is dropped on the
 * settings table, the columns of the master table are moved accordingly.
 *
 */
class TableSettingsTransferHandler
    extends TransferHandler
{
	private static final long serialVersionUID = -5172727341538826648L;
	
	/**
	 * Shared by every handler and every TableTransferable. It stays null until the first handler
	 * is constructed, so flavor checks before that never match.
	 */
	static DataFlavor tableFlavor;

    boolean dragging = false;

    GuiTable table;
    GuiTable master_table;

    /**
     * Create this TransferHandler for the settings table and its master table.
     */
    public TableSettingsTransferHandler(GuiTable _table, GuiTable _master_table)
    {
        this.table = _table;
        this.master_table = _master_table;
        if (tableFlavor == null)
        {
            tableFlavor = new DataFlavor(GuiTable.class, "MesTable");
        }
    }

    /**
     * Bekomme den "Drag&Drop" an den "Verschiebungs-Operationsfaehigen" Component
     */
    public boolean importData(JComponent dragTarget, Object dragData)
    {
        // Only an Integer row index dropped on this handler's own settings table is handled.
        // Anything else returns false and the drop is rejected.
        if (dragData instanceof Integer && dragTarget == table.getWrappedComponent())	//enthalte die Daten einen Integer sprich Spaltennummer?
        {
        	int sourceRow = (Integer) dragData;
        	// The target is the row currently selected in the settings table. The drop coordinates
        	// are not used.
        	int targetRow = table.getSelectedRow();
        	
        	TableSettingsTableModel tabelModel = (TableSettingsTableModel)table.getModel();

        	// The master column model is moved first, then the settings model is refilled from its
        	// new order of unhidden columns, and only then are the fixed columns rebuilt. This
        	// keeps both tables showing the same order.
        	master_table.getColumnModel().moveColumns(-1, -1, sourceRow, targetRow);
        	tabelModel.setValues(master_table.getColumnModel().getAllUnHiddenColumnsSorted());		//Uebergebe TableSetting--View die umsortierte Liste von Spalten
        	master_table.doGenerateFixedTableColumns();
            	
        	return true;
        }
        
        return false;
    }

    /**
     * pruefe ob ein Drag gestartet wurde
     */
    public boolean isDragging()
    {
        return dragging;
    }
    /**
     * import the Transferable.
     * this only works for data of the table flavor, i.e. a dragged row index
     * 
     * @param c - is the Component there are imported
     * @param t - is the transferable data
     * @return true if the data was imported
     */
    public boolean importData(JComponent c, Transferable t)
    {
        // Delegates the payload of the first offered flavor equal to tableFlavor to the Object
        // overload. If reading it throws, an exception dialog is shown and the scan goes on. The
        // result is false if no flavor matches.
        DataFlavor[] fs = t.getTransferDataFlavors();

        for (int f = 0; f < fs.length; f++)
        {
            if (fs[f].equals(tableFlavor))
            {
                try
                {
                    return importData(c, t.getTransferData(fs[f]));
                }
                catch (Exception e)
                {
                	GuiOptionPane.showExceptionDialog(null, e);
                }
            }
        }
        return false;
    }
    /**
     * System Preprocesing methode bei der man erkennen sollte ob die View-
     * Component Dragfaehig ist, hier ist das ob einer der Flavors der
     * Tabellen-Flavor ist.
     */
    public boolean canImport(JComponent c, DataFlavor[] flavors)
    {
        for (int f = 0; f < flavors.length; f++)
        {
            if (flavors[f].equals(tableFlavor))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * return the TableTransferable-Object if the Component is the Table.
     * Otherwise null is returned.
     */
    protected Transferable createTransferable(JComponent c)
    {
        // Set at the start of every export attempt, including one for another component that gets
        // null back.
        dragging = true;

        if (c == table.getWrappedComponent())
        {
            // The selected row index becomes the payload that importData later uses as the source
            // row.
            return new TableTransferable(table.getSelectedRow());
        }
        return null;
    }

    public void exportDone(JComponent source, Transferable data, int action) {}
    /**
     * Both copy and move are supported
     */
    public int getSourceActions(JComponent c)
    {
        return COPY_OR_MOVE;
    }

    public void exportAsDrag(JComponent comp, InputEvent e, int action)
    {
        super.exportAsDrag(comp, e, action);
    }


// ----- I N N E R C L A S S -----

    public class TableTransferable
    implements Transferable
    {
        Integer data;

        public TableTransferable(Integer _data)
        {
            data = _data;
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
        {
            // Other flavors yield null instead of an UnsupportedFlavorException.
            if (flavor.equals(tableFlavor)) return data;
            return null;
        }

        public DataFlavor[] getTransferDataFlavors()
        {
            return new DataFlavor[]
                                  {
                                      tableFlavor
                                  };
        }

        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
            return flavor.equals(tableFlavor);
        }
    }
}
