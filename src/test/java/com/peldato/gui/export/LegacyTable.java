/*
 * Supplies a JTable that fulfils the legacy table interface with only what export needs: a title,
 * a model built from the given rows and headers, a column model of printable columns, an export
 * listener and an HTML transformer. The constructor builds the model, turns off automatic columns
 * and installs Columns. Both column-model getters return that same Columns instance. Most other
 * interface methods return false, null or zero, or do nothing, so callers relying on them get no
 * data.
 */
package com.peldato.gui.export;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import com.peldato.gui.apptoolkit.print.ExportListener;
import com.peldato.gui.util.html.EasyWorksDefaultTableColumnInterface;
import com.peldato.gui.util.html.EasyWorksDefaultTableInterface;
import com.peldato.gui.util.table.EwTableColumnModelInterface;
import com.peldato.gui.util.table.TableHtmlTransformer;
import com.peldato.util.container.TableColumnDataInterface;

/**
 * A minimal table of the legacy table contract, as an application using the legacy export dialog
 * supplies it: a titled JTable with printable columns; everything else does nothing.
 */
public class LegacyTable extends JTable implements EasyWorksDefaultTableInterface {

	/**
	 * Every column reports itself as printable and visible, and hide does nothing, so isHidden
	 * stays false; no column data is ever kept.
	 */
	public static class Column extends TableColumn implements EasyWorksDefaultTableColumnInterface {
		public Column(int index, String header) {
			// The index is the model column this view column displays.
			super(index);
			setHeaderValue(header);
		}
		public TableColumnDataInterface getColumnData() {
			return null;
		}
		public void hide() {
		}
		public boolean isHidden() {
			return false;
		}
		public boolean isPrintable() {
			return true;
		}
		public boolean isVisible() {
			return true;
		}
		public void setColumnData(TableColumnDataInterface columnData) {
		}
		public void setPrintable(boolean b) {
		}
		public void setVisible(boolean isVisible) {
		}
		public void show() {
		}
	}

	/**
	 * Ignores the name, tooltip, sizes and renderer. getPosByIndex is the identity, getEwColumn is
	 * always null, and swapping does nothing, so view order always equals model order.
	 */
	public static class Columns extends DefaultTableColumnModel implements EwTableColumnModelInterface {
		public void addColumn(String name, String title, String tooltip, int size, int minSize) {
			// The next model index is the current column count; for example, Name gets 0 and
			// Quantity gets 1.
			addColumn(new Column(getColumnCount(), title));
		}
		public void addColumn(String name, String title, String tooltip, int size, int minSize, TableCellRenderer r) {
			addColumn(name, title, tooltip, size, minSize);
		}
		public void swapColumns(int index1, int index2) {
		}
		public EasyWorksDefaultTableColumnInterface getEwColumn(String name) {
			return null;
		}
		public int getPosByIndex(int index) {
			return index;
		}
		public void setHeaderRenderer(TableCellRenderer headerRenderer) {
		}
		public void setHeaderRenderer(TableCellRenderer headerRenderer, int columnIndex) {
		}
	}

	/**
	 * Read by getTitle and passed to every new HTML transformer; setTitle replaces it.
	 */
	String title;
	Columns columns = new Columns();
	/**
	 * Null until setExportListener is called; returned unchanged by getExportListener.
	 */
	ExportListener exportListener;

	public LegacyTable(String title, Object[][] rows, String... headers) {
		super(new DefaultTableModel(rows, headers));
		this.title = title;
		// With automatic creation off, a later model structure change does not rebuild default
		// columns over the Columns installed below.
		setAutoCreateColumnsFromModel(false);
		for (String h : headers)
			columns.addColumn(h, h, null, 80, 20);
		setColumnModel(columns);
	}

	public boolean closePopup() {
		return false;
	}

	public boolean hasColumn(String a0) {
		return false;
	}

	public boolean hasParentSumTable() {
		return false;
	}

	/**
	 * No transfer flavour is supported and the flavour list is null, so the table offers no
	 * transfer data.
	 */
	public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor a0) {
		return false;
	}

	public boolean isFirstColumnIndex() {
		return false;
	}

	public boolean[] isColumnAlignedRight() {
		return null;
	}

	public com.peldato.gui.apptoolkit.print.ExportListener getExportListener() {
		return exportListener;
	}

	public com.peldato.gui.util.html.EasyWorksDefaultTableInterface getSumTable() {
		return null;
	}

	public com.peldato.gui.util.table.EwTableColumnModelInterface getRealColumnModel() {
		return columns;
	}

	/**
	 * Returns the same instance as getRealColumnModel, so the user-specific and real column orders
	 * can never differ.
	 */
	public com.peldato.gui.util.table.EwTableColumnModelInterface getUserSpecificColumnModel() {
		return columns;
	}

	/**
	 * The arguments are ignored; each call builds a new transformer named legacy with the current
	 * title.
	 */
	public com.peldato.gui.util.table.TableHtmlTransformer getHtmlTable(boolean a0, String a1, boolean a2) {
		return new TableHtmlTransformer(this, "legacy", title);
	}

	public com.peldato.resource.ResourcePool getRes() {
		return null;
	}

	public int getRowSorted(int a0) {
		return 0;
	}

	public int getSelectedRowSorted() {
		return 0;
	}

	public int[] getRowsSorted(int[] a0) {
		return null;
	}

	public int[] getSelectedRowsSorted() {
		return null;
	}

	public java.awt.Frame getFrame() {
		return null;
	}

	public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
		return null;
	}

	public Object getTransferData(java.awt.datatransfer.DataFlavor a0) {
		return null;
	}

	public String getTitle() {
		return title;
	}

	public String[] getColumnNames(boolean a0, boolean a1) {
		return null;
	}

	public String[] getTexts() {
		return null;
	}

	public java.text.DateFormat getDateFormat() {
		return null;
	}

	public java.text.DateFormat getDateTimeFormat() {
		return null;
	}

	public javax.swing.table.TableModel getRealModel() {
		// The DefaultTableModel built in the constructor, unless setModel has replaced it since.
		return getModel();
	}

	public void actionPerformed(java.awt.event.ActionEvent a0) {
	}

	public void addPaintListener(com.peldato.gui.apptoolkit.mvc.event.PaintListener a0) {
	}

	public void hideColumn(String a0) {
	}

	public void hideColumns(String[] a0) {
	}

	public void mouseClicked(java.awt.event.MouseEvent a0) {
	}

	public void mouseEntered(java.awt.event.MouseEvent a0) {
	}

	public void mouseExited(java.awt.event.MouseEvent a0) {
	}

	public void mousePressed(java.awt.event.MouseEvent a0) {
	}

	public void mouseReleased(java.awt.event.MouseEvent a0) {
	}

	public void removeAllFilters() {
	}

	public void removePaintListener(com.peldato.gui.apptoolkit.mvc.event.PaintListener a0) {
	}

	public void searchTable(String a0) {
	}

	public void setExportListener(com.peldato.gui.apptoolkit.print.ExportListener a0) {
		// Stored as given, null included; this is the only hook a caller has to veto an export.
		exportListener = a0;
	}

	public void setFirstColumnIsIndex(boolean a0) {
	}

	public void setFirstRowSelected() {
	}

	public void setLastRowSelected() {
	}

	public void setParentSumTable(boolean a0) {
	}

	public void setPopupActive(boolean a0) {
	}

	public void setPopupHandler(com.peldato.gui.util.swing.EWPopupHandler a0) {
	}

	public void setRowSelected(int a0) {
	}

	public void setSumTable(com.peldato.gui.util.html.EasyWorksDefaultTableInterface a0) {
	}

	public void setTexts(String[] a0) {
	}

	public void setTexts(java.util.List a0) {
	}

	public void setTitle(String a0) {
		// Changes the title used by later getTitle and getHtmlTable calls.
		title = a0;
	}

	public void setUserSpecificColumnModel(com.peldato.gui.util.table.EwTableColumnModelInterface a0) {
	}

	public void showColumn(String a0) {
	}

	public void showColumns(String[] a0) {
	}
}
