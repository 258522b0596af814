/*
 * Builds a composite table: a main JTable in a scroll pane, a fixed-column JTable in its row
 * header, a sum table below with its own fixed-column header, and a status and paging panel. Rows
 * flow from the GuiDefaultTableModel through the GuiTableSorter, which sorts and filters them,
 * into the main and fixed tables. GuiTableSumTableModel derives the sum rows. Selection is
 * mirrored between the main and fixed tables under the shared dontReactAtSelection guard, and
 * linked scroll bars keep the views aligned. Column model property events refresh headers,
 * recompute sums and rebuild the fixed columns, and every constructor runs initialize first.
 */
package com.peldato.gui.table;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiMenu;
import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.export.ExportRegistry;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.export.content.core.CoreElement;
import com.peldato.gui.export.content.core.CoreElementProducer;
import com.peldato.gui.export.content.text.TextBlock;
import com.peldato.gui.export.content.text.TextTitle;
import com.peldato.gui.feature.FilterEnabled;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.feature.filter.Filter;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.gui.layout.GuiGridBagLayout;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.layout.GuiVSpace;
import com.peldato.gui.listener.PageingListener;
import com.peldato.gui.model.MultiSelectionModel;
import com.peldato.gui.model.MultiValueListener;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.gui.tableConfig.TableConfigurationCache;
import com.peldato.gui.tools.GuiToolkit;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.GuiUtilities;
import com.peldato.gui.util.ImageIconData;
import com.peldato.gui.util.model.MultiValue;
import com.peldato.gui.util.table.TableHtmlTransformer;
import com.peldato.util.container.FieldObject;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.preferences.TableColumnPreferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.function.IntSupplier;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Multicolumn Table Component.
 */
public class GuiTable extends GuiComponent implements MultiValue<FieldObject>, MultiSelectionModel<Object>, MultiValueListener<Object>, PopupMenuEnabled,
		FilterEnabled, GuiWrappedComponent, PropertyChangeListener, CoreElementProducer, Transferable {
	private static final long serialVersionUID = -8164193090361099897L;
	/**
	 * setRowHeight applies this height to all four tables during initialize, so the fixed and sum
	 * rows line up with the main rows.
	 */
	public static final int DEFAULT_ROW_HEIGHT = 18;

	/**
	 * doAction handles these ids. NEXT_PAGES and PREVIOUS_PAGES are bound to the paging buttons,
	 * and the others to items of the header popup menu.
	 */
	public static final GuiActionId SETTINGS_ACTION_ID = new GuiActionId(75152);
	public static final GuiActionId FILTER_ACTION_ID = new GuiActionId(75151);
	public static final GuiActionId FILTER_REMOVE_ACTION_ID = new GuiActionId(58441);
	public static final GuiActionId OPTIMALE_SPALTENBREITE = new GuiActionId(75274);
	public static final GuiActionId NEXT_PAGES = new GuiActionId(77407);
	public static final GuiActionId PREVIOUS_PAGES = new GuiActionId(77408);

	/**
	 * The only flavor this Transferable offers; getTransferData(DataFlavor) answers just this one
	 * and returns null for any other.
	 */
	private static DataFlavor[] tableFlavors = { TableHtmlTransformer.htmlTableFlavor };

	/**
	 * Sorting and filtering layer between model and the JTable. Row indexes of the JTable are view
	 * rows of this sorter; getSortedRowIndex maps them to model rows and getSortedRowIndexInvers
	 * maps model rows back.
	 */
	private GuiTableSorter sortFiltermodel;

	/**
	 * Unsorted source model. setColumnModel writes its columnModel field together with the
	 * JTable's column model, so both point to the same column model.
	 */
	private GuiDefaultTableModel<?> model;

	// Statuszeile
	private GuiLabel lbl_status = new GuiLabel(0);
	/**
	 * Status-bar widgets placed in pnEwTableLimitPanel; showStatusBar decides which of them are
	 * visible.
	 */
	private GuiLabel lbl_limit = new GuiLabel(75194);
	private GuiLabel lbl_RowCnt = new GuiLabel(0);
	/**
	 * Row limit input with a minimum of 1. getRowLimit reads it only while it is visible, and a
	 * document listener warns when the limit exceeds the configured warning size.
	 */
	private GuiNumberIntegerField int_limit = new GuiNumberIntegerField(1, Integer.MAX_VALUE);
	private GuiGridBagPanel pnEwTableLimitPanel = new GuiGridBagPanel();

	/**
	 * While false, showRowCount leaves lbl_RowCnt untouched; setPageInfo clears it so that a page
	 * text set there is kept.
	 */
	private boolean showTableLimit = false;

	private boolean showPageButtons = false;

	/**
	 * Starting value of int_limit. initialize replaces it with the configured default limit before
	 * the field is set.
	 */
	private int defaultMaxRowAnz = 100;

	// ToolbarActions
	protected GuiAction copyAction;
	/**
	 * The header and context menu actions are created in initialize and dispatched by doAction.
	 * The popup update methods switch their enabled state before each menu is shown.
	 */
	protected GuiAction pasteAction;
	protected GuiAction findDialogAction;
	protected GuiAction findNextAction;
	protected GuiAction findPrevAction;
	protected GuiAction settingsActionEdit;
	protected GuiAction filterAction;
	protected GuiAction filterRemoveAction;
	protected GuiAction printAction;
	protected GuiAction optimaleSpaltembreite;

	/**
	 * Main table. tableSUM shows the sum rows, and tableFIX and tableFIXSUM show the fixed columns
	 * of each inside the row headers rowHeader and rowHeaderSum.
	 */
	protected JTable table;
	protected JTable tableSUM;
	protected JTable tableFIX;
	protected JTable tableFIXSUM;
	protected JViewport rowHeader = new JViewport();
	protected JViewport rowHeaderSum = new JViewport();
	protected JScrollPane scr;
	protected JScrollPane scrSUM;

	protected GuiPopupMenu headerPopupMenue = null;

	/**
	 * Computes the sum rows. It listens to table events of model, property changes of the main
	 * JTable and mouse events on tableSUM; setSUMData detaches it from model events and table
	 * property changes so supplied data stays.
	 */
	private GuiTableSumTableModel modelSUM;
	private GuiDefaultHeaderListener headerListener;
	private FixColumnMouseListener fixColumnHeaderListener;

	/**
	 * Count set by setRowLimit; showRowCount appends the more-rows marker when it exceeds the
	 * unfiltered row count.
	 */
	protected int rowReadCnt = 0;
	protected boolean noAutoSum = false;

	protected Font holdingFont = null;

	protected GuiButton btn_next_pages = new GuiButton(77407);
	protected GuiButton btn_previous_pages = new GuiButton(77408);
	/**
	 * Created with this table as listener, so clicks on the paging buttons reach doAction and from
	 * there the PageingListener.
	 */
	protected GuiAction act_next_pages = btn_next_pages.createAddAction(NEXT_PAGES, this);
	protected GuiAction act_previous_pages = btn_previous_pages.createAddAction(PREVIOUS_PAGES, this);

	protected PageingListener pageingListener = null;

	/**
	 * Re-entrancy guard shared by both selection listeners. Mirroring a selection into the other
	 * table fires that table's listener, which returns at once while this is true instead of
	 * mirroring back again.
	 */
	private boolean dontReactAtSelection = false;
	private boolean fixedResources = false;

	private TableConfigurationCache tableConfig;

	protected GuiMenu settingsMenuItems;

	/**
	 * Ratio of the current font size to the previous one, set by setFont. It scales column widths
	 * and the sum area height, which is 16*factor + 18*factor, so 34 pixels at factor 1.
	 */
	float factor = 1.0f;
	private JLabel lblCurrentPage = new JLabel(" ");

	public GuiTable() {
		initialize("");
	}

	public GuiTable(String tableID) {
		initialize(tableID);
	}

	/**
	 * Uses the given model instead of a new one; initialize keeps it because the field is already
	 * set.
	 */
	public GuiTable(GuiDefaultTableModel model) {
		this.model = model;
		initialize(model.getTableId());
	}

	/**
	 * Builds all parts, and the order matters. model and table must exist before the sum model
	 * copies the columns and the sorter wraps the model. setModel runs before scr and
	 * headerListener exist, so its setColumnModel skips the sum and header steps. The final
	 * setColumnModel call repeats those steps once everything is built.
	 */
	protected void initialize(String tableId) {
		if (model == null)
			model = new GuiDefaultTableModel(tableId);

		if (table == null)
			table = new JTable();

		tableConfig = TableConfigurationCache.getInstance();

		table.setName(tableId);

		// Fixed-column table that reads its rows from the sorter through FixColumnTableModel. Its
		// column model starts empty and is filled by doGenerateFixedTableColumns.
		tableFIX = new JTable(new FixColumnTableModel(), new GuiDefaultColumnModel());
		tableFIX.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tableFIX.getTableHeader().setReorderingAllowed(false);
		tableFIX.setName(tableId + "_tableFIX");

		fixColumnHeaderListener = new FixColumnMouseListener(this);
		tableFIX.getTableHeader().addMouseListener(fixColumnHeaderListener);
		// A 2-pixel line in the grid colour on the right separates the fixed columns from the
		// scrolling ones.
		tableFIX.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, tableFIX.getGridColor()));

		rowHeader.setView(tableFIX);
		rowHeader.setVisible(false);
		// Hidden and zero-sized until doGenerateFixedTableColumns finds a fixed column.
		rowHeader.setPreferredSize(new Dimension(0, 0));

		// Shows the sum values of the fixed columns beside the sum table;
		// doGenerateFixedTableColumns gives it the fixed column model.
		tableFIXSUM = new JTable(new FixSumColumnTableModel(), new GuiDefaultColumnModel());
		tableFIXSUM.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableFIXSUM.setRowSelectionAllowed(false);
		tableFIXSUM.setColumnSelectionAllowed(false);
		tableFIXSUM.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, tableFIX.getGridColor()));
		tableFIXSUM.setName(tableId + "_tableFIXSUM");

		rowHeaderSum.setView(tableFIXSUM);
		rowHeaderSum.setVisible(false);
		rowHeaderSum.setPreferredSize(new Dimension(0, 0));

		getWrappedComponent().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// With automatic column creation off, a change to the model structure keeps the column
		// model set by setColumnModel instead of rebuilding the columns from the model.
		getWrappedComponent().setAutoCreateColumnsFromModel(false);

		// Starts on a copy of the sorted column list; adjustSumColumnModel later replaces it with
		// the main table's column model.
		modelSUM = new GuiTableSumTableModel(new GuiDefaultColumnModel(model.columnModel.getClonedListOfAllColumnsSorted()), this);
		tableSUM = new JTable(modelSUM);
		tableSUM.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableSUM.setRowSelectionAllowed(false);
		tableSUM.setColumnSelectionAllowed(false);
		tableSUM.setName(tableId + "_tableSUM");

		sortFiltermodel = new GuiTableSorter(model);
		// Installs the sorter in the JTable and, through setModel(GuiDefaultTableModel), registers
		// this table as listener on model.
		setModel(sortFiltermodel);
		defaultMaxRowAnz = tableConfig.getTableDefaultLimit();

		scr = new JScrollPane(getWrappedComponent());
		scr.setRowHeaderView(rowHeader);
		// The fixed table's header goes in the upper-left corner so it sits beside the main
		// header.
		scr.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, tableFIX.getTableHeader());
		scr.addMouseListener(getPopupMenuListener(scr));

		setRowHeight(DEFAULT_ROW_HEIGHT);

		// Removes the JTable's default transfer handler; copy and paste go through doCopy and
		// doPaste instead.
		table.setTransferHandler(null);

		copyAction = createAddAction(COPY_ACTION);
		pasteAction = createAddAction(PASTE_ACTION);
		createAddAction(SELECT_ACTION);
		findDialogAction = createAddAction(FIND_DIALOG_ACTION);
		findNextAction = createAddAction(FIND_NEXT_ACTION);
		findPrevAction = createAddAction(FIND_PREV_ACTION);
		filterAction = createAddAction(FILTER_ACTION_ID);
		filterRemoveAction = createAddAction(FILTER_REMOVE_ACTION_ID);

		settingsActionEdit = createAddAction(SETTINGS_ACTION_ID);
		printAction = createAddAction(PRINT_ACTION);
		optimaleSpaltembreite = createAddAction(OPTIMALE_SPALTENBREITE);

		setLayout(new GuiGridBagLayout());

		headerListener = createHeaderListener();
		getWrappedComponent().getTableHeader().addMouseListener(headerListener);
		getWrappedComponent().getTableHeader().setUpdateTableInRealTime(true);

		scrSUM = new JScrollPane(tableSUM);
		scrSUM.setRowHeaderView(rowHeaderSum);
		// The sum table's header is hidden and collapsed to zero size so only the sum rows show.
		tableSUM.getTableHeader().setVisible(false);
		tableSUM.getTableHeader().setMaximumSize(new Dimension(0, 0));
		tableSUM.getTableHeader().setMinimumSize(new Dimension(0, 0));
		tableSUM.getTableHeader().setPreferredSize(new Dimension(0, 0));

		// The sum rows follow model changes, clicks in the sum table and property changes of the
		// main table.
		model.addTableModelListener(modelSUM);
		tableSUM.addMouseListener(modelSUM);

		getWrappedComponent().addPropertyChangeListener(modelSUM);

		// Keep the horizontal scroll position of the sum table and the main table in sync
		final JScrollBar xBar = scr.getHorizontalScrollBar();
		final JScrollBar xBarSumme = scrSUM.getHorizontalScrollBar();
		// Both vertical bars are always shown, which gives both viewports the same width so the
		// sum columns stay under the main columns.
		scrSUM.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// Only the sum pane's bar drives the main one. While sums show, setSumTableParentVisible
		// hides the main horizontal bar, so the sum pane's bar is the one the user drags.
		xBarSumme.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				if (scrSUM.isVisible())
					xBar.setValue(e.getValue());
			}
		});

		// Fixed columns follow the vertical scrolling of the main table
		scr.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ev) {
				// Copies the main viewport's view size and position to the row header so the fixed
				// rows scroll with the main rows. This is skipped while no fixed columns exist.
				if (rowHeader.isVisible()) {
					rowHeader.setViewSize(scr.getViewport().getViewSize());
					rowHeader.setViewPosition(scr.getViewport().getViewPosition());
				}
			}
		});

		scrSUM.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ev) {
				// Same coupling for the fixed part of the sum table.
				if (rowHeaderSum.isVisible()) {
					rowHeaderSum.setViewSize(scrSUM.getViewport().getViewSize());
					rowHeaderSum.setViewPosition(scrSUM.getViewport().getViewPosition());
				}
			}
		});

		// Provisional size; checkSumTableParentVisible at the end of initialize sets the final
		// size from factor.
		scrSUM.setMinimumSize(new Dimension(50, getScr().getHorizontalScrollBar().getHeight()));
		scrSUM.setPreferredSize(new Dimension(50, getScr().getHorizontalScrollBar().getHeight()));

		int_limit.setValue(defaultMaxRowAnz);
		int_limit.setMinimumSize(new Dimension(50, 20));
		int_limit.setPreferredSize(new Dimension(50, 20));
		// getRowLimit is supplied instead of the field value, so the warning check sees -1 while
		// the field is hidden.
		int_limit.getWrappedComponent().getDocument().addDocumentListener(new PagingLimitDocumentListener(this, this::getRowLimit));

		lbl_RowCnt.setMinimumSize(new Dimension(120, 20));
		lbl_RowCnt.setPreferredSize(new Dimension(120, 20));
		lbl_RowCnt.setBorder(BorderFactory.createEtchedBorder());
		lbl_RowCnt.setHorizontalAlignment(JLabel.CENTER);
		lbl_RowCnt.setText(" - ");

		// Left to right: limit label and field, row count, a spacer, previous button, page label,
		// next button, another spacer and the status text. The two equally weighted spacers centre
		// the paging controls.
		pnEwTableLimitPanel.add(lbl_limit, pnEwTableLimitPanel.next().insets(0, 5, 0, 0));
		pnEwTableLimitPanel.add(int_limit, pnEwTableLimitPanel.next().noInsets());
		pnEwTableLimitPanel.add(new JLabel(" "), pnEwTableLimitPanel.next().noInsets());
		pnEwTableLimitPanel.add(lbl_RowCnt, pnEwTableLimitPanel.next().noInsets());
		pnEwTableLimitPanel.add(new GuiVSpace(), pnEwTableLimitPanel.next().weight(1.0, 0).noInsets());
		pnEwTableLimitPanel.add(btn_previous_pages, pnEwTableLimitPanel.next().noInsets());
		pnEwTableLimitPanel.add(lblCurrentPage, pnEwTableLimitPanel.next().noInsets());
		pnEwTableLimitPanel.add(btn_next_pages, pnEwTableLimitPanel.next().noInsets());
		pnEwTableLimitPanel.add(new GuiVSpace(), pnEwTableLimitPanel.next().weight(1.0, 0).noInsets());
		pnEwTableLimitPanel.add(lbl_status, pnEwTableLimitPanel.next().noInsets());

		// Hidden until showStatusBar finds something to show.
		pnEwTableLimitPanel.setVisible(false);

		// Three rows: the main table takes all extra height, then the sum table, then the status
		// panel.
		add(scr, new GuiGridBagConstraints(1, 1).weight(1.0, 1.0).noInsets());
		add(scrSUM, new GuiGridBagConstraints(1, 2).weight(1.0, 0.0).noInsets());
		add(pnEwTableLimitPanel, new GuiGridBagConstraints(1, 3).weight(1.0, 0.0).noInsets());

		// ---- DoubleClick Listener
		getWrappedComponent().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent ev) {
				// Acts on the cell selected by the first click, not on the pointer position.
				// ColorValue and ImageIconData wrappers are unwrapped, so a GuiCellMarker inside
				// them also receives the double click.
				if (ev.getClickCount() == 2) {
					int numcol = getWrappedComponent().getSelectedColumn();
					int numrow = getWrappedComponent().getSelectedRow();
					if (numrow == -1 || numcol == -1)
						return;
					Object inValue = getWrappedComponent().getValueAt(numrow, numcol);
					if (inValue instanceof ColorValue) {
						ColorValue colorValue = (ColorValue) inValue;
						inValue = colorValue.getValue();
					}
					if (inValue instanceof ImageIconData) {
						inValue = ((ImageIconData) inValue).getValue();
					}
					if (inValue instanceof GuiCellMarker) {
						((GuiCellMarker) inValue).onDoubleClick(ev);
					}
				}
			}
		});

		// Same double-click handling for the fixed columns; a right-button click here also opens
		// the table's context menu.
		tableFIX.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent ev) {
				if (ev.getClickCount() == 2) {
					int numcol = tableFIX.getSelectedColumn();
					int numrow = tableFIX.getSelectedRow();
					if (numrow == -1 || numcol == -1)
						return;
					Object inValue = tableFIX.getValueAt(numrow, numcol);
					if (inValue instanceof ColorValue) {
						ColorValue colorValue = (ColorValue) inValue;
						inValue = colorValue.getValue();
					}
					if (inValue instanceof ImageIconData) {
						inValue = ((ImageIconData) inValue).getValue();
					}
					if (inValue instanceof GuiCellMarker) {
						((GuiCellMarker) inValue).onDoubleClick(ev);
					}
				}
				if (ev.getButton() == MouseEvent.BUTTON3) {
					getPopupMenu().show(ev.getComponent(), ev.getX(), ev.getY());
				}
			}
		});
		// Mirrors the main selection into the fixed table and refreshes the row count once the
		// selection settles. The guard is reset before the adjusting check so that later events
		// are not blocked.
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent ev) {
				if (dontReactAtSelection)
					return;

				dontReactAtSelection = true;
				if (tableFIX.isVisible() && tableFIX.getRowCount() != 0) {
					tableFIX.removeRowSelectionInterval(0, tableFIX.getRowCount() - 1);

					int[] rowsSelected = getSelectedRows();

					// Select contiguous row ranges with one call each
					if (rowsSelected.length > 0) {
						// Merges runs of consecutive rows: selected rows 2, 3, 4 and 7 give
						// addRowSelectionInterval(2, 4) and then (7, 7).
						int start = rowsSelected[0];
						int end = rowsSelected[0];
						for (int i = 1; i < rowsSelected.length; i++) {
							if (end + 1 != rowsSelected[i]) {
								tableFIX.addRowSelectionInterval(start, end);
								start = rowsSelected[i];
								end = rowsSelected[i];
							}
							else
								end = rowsSelected[i];
						}
						tableFIX.addRowSelectionInterval(start, end);
					}
				}

				dontReactAtSelection = false;

				if (ev.getValueIsAdjusting())
					return;
				showRowCount();
			}
		});

		// Reverse direction: clears the main selection and copies the fixed table's selection into
		// it, merging runs the same way.
		tableFIX.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent ev) {
				if (dontReactAtSelection)
					return;

				dontReactAtSelection = true;
				if (table.getRowCount() != 0)
					table.removeRowSelectionInterval(0, table.getRowCount() - 1);

				int[] rowsSelected = tableFIX.getSelectedRows();
				// Select contiguous row ranges with one call each
				if (rowsSelected.length > 0) {
					int start = rowsSelected[0];
					int end = rowsSelected[0];
					for (int i = 1; i < rowsSelected.length; i++) {
						if (end + 1 != rowsSelected[i]) {
							table.addRowSelectionInterval(start, end);
							start = rowsSelected[i];
							end = rowsSelected[i];
						}
						else
							end = rowsSelected[i];
					}
					table.addRowSelectionInterval(start, end);
				}
				dontReactAtSelection = false;
			}
		});

		// Repeats setColumnModel now that scr, tableSUM and headerListener exist, so the sums and
		// the header are set up.
		setColumnModel(model.columnModel); // Vom TableModel holen

		// Shows the sum area only when some column has a summary type.
		checkSumTableParentVisible();
	}

	/**
	 * All four tables get the same height so the rows of the fixed and sum tables line up with the
	 * main rows.
	 */
	public void setRowHeight(int rowHeight) {
		getWrappedComponent().setRowHeight(rowHeight);
		tableSUM.setRowHeight(rowHeight);
		tableFIX.setRowHeight(rowHeight);
		tableFIXSUM.setRowHeight(rowHeight);
	}

	/**
	 * Factory for the main header listener; subclasses can return their own.
	 */
	protected GuiDefaultHeaderListener createHeaderListener() {
		return (new GuiDefaultHeaderListener(this));
	}

	public void doAction(GuiAction action) {
		super.doAction(action);

		// Paging ids are checked first and only act when a PageingListener is set. Copy returns
		// early. The find dialog is skipped on an empty table and starts a forward search once a
		// filter is chosen.
		if (action.hasActionId(NEXT_PAGES) && pageingListener != null) {
			pageingListener.nextPage();
		}
		else
			if (action.hasActionId(PREVIOUS_PAGES) && pageingListener != null) {
				pageingListener.prevoiusPage();
			}
			else {
				if (action.equals(copyAction)) {
					doCopy();
					return;
				}
				if (action.hasActionId(PASTE_ACTION)) {
					doPaste();
				}
				else
					if (action.equals(findDialogAction)) {
						if (getWrappedComponent().getRowCount() == 0)
							return;
						if (doFindDialog() != null)
							doFind(true);
					}
					else
						if (action.equals(findNextAction)) {
							doFind(true);
						}
						else
							if (action.equals(findPrevAction)) {
								doFind(false);
							}
							else
								if (action.hasActionId(FILTER_ACTION_ID)) {

									// Takes the column under the point where the header popup
									// opened, as a view position, and maps it with getIndexByPos
									// to the index that getFilterAt expects.
									int idxColumn = getColumnModel().getColumnIndexAtX(getHeaderPopupMenu().getLastPoint().x);
									idxColumn = getColumnModel().getIndexByPos(idxColumn);

									// When the popup came from the fixed header, the point is
									// measured against the fixed column model instead.
									if (tableFIX.isVisible() && getHeaderListener().fixKontextMenue) {
										idxColumn = tableFIX.getColumnModel().getColumnIndexAtX(getHeaderPopupMenu().getLastPoint().x);
										idxColumn = ((GuiDefaultColumnModel) tableFIX.getColumnModel()).getIndexByPos(idxColumn);
									}

									// A -1 result leaves without opening a filter dialog.
									if (idxColumn == -1)
										return;

									headerListener.filterDialog(idxColumn, sortFiltermodel.getFilterAt(idxColumn));

									// The fixed header keeps its own icons, so it is redrawn
									// separately. The row count and sums are then refreshed for
									// the new filter.
									if (tableFIX.isVisible() && getHeaderListener().fixKontextMenue) {
										fixColumnHeaderListener.resetHeader();
									}

									showRowCount();
									doSum();
								}
								else
									if (action.hasActionId(SETTINGS_ACTION_ID)) {
										doSettings();
									}
									else
										if (action.hasActionId(FILTER_REMOVE_ACTION_ID)) {
											// Clears every filter, removes the filter icons
											// through resetHeader, and refreshes the count and
											// sums.
											sortFiltermodel.removeAllFilters();
											headerListener.resetHeader();
											showRowCount();
											doSum();
										}
										else
											if (action.hasActionId(PRINT_ACTION)) {
												doPrint();
											}
											else
												if (action.hasActionId(OPTIMALE_SPALTENBREITE)) {
													doOptimaleSpaltenBreite();
												}
			}
	}

	/** Optimiert Spaltenbreite auf Inhalte der Cellen Zeigt alle Inhalte */
	public GuiTable doOptimaleSpaltenBreite() {
		doOptimaleSpaltenBreite(0);
		return this;
	}

	/** Optimiert Spaltenbreite auf Inhalte der Cellen
	 * 
	 * @param rowLimit Zeigt nur die ersten Xx Zeilen. 0 = Alle
	 */
	public GuiTable doOptimaleSpaltenBreite(int rowLimit) {
		getModel().calculateColumnWidth(rowLimit);
		return this;
	}

	public GuiTable doResizeToWidth(int width) {
		getModel().resizeToWidth(width);
		return this;
	}

	/**
	 * Exports the whole table to the browser with no title and no header lines.
	 */
	private void doPrint() {
		getTransferData(null, null).exportToBrowser();
	}

	public TableHtmlTransformer getTransferData(String title, Vector<String> header) {
		TableHtmlTransformer result = new GuiTableHtmlTransformer(this, title, false);
		// Each header line is added as extra content before returning; a null header adds none.
		for (int h = 0; header != null && h < header.size(); h++) {
			result.addContent(header.elementAt(h), true);
		}

		return result;
	}

	public void exportToBrowser(String title, Vector<String> text) {
		getTransferData(title, text).exportToBrowser();
	}

	public void exportToApplication(String application, String title, Vector<String> text) {
		getTransferData(title, text).exportToApplication(application);
	}

	public void exportToHtml(String application, Vector<String> text, String title) {
		exportToApplication(application, title, text);
	}

	public TableHtmlTransformer getHtmlTable(boolean toSplitQuantity, String title, boolean isOnlyTable) {
		return new GuiTableHtmlTransformer(this, title, false);
	}

	public String getHtml(boolean toSplitQuantity, String title, boolean isOnlyTable) {
		// Streams page 0 of the transformer into a print stream of a fresh HtmlContainer, passing
		// the negation of isOnlyTable, then saves the container before returning.
		TableHtmlTransformer htmlTable = getHtmlTable(toSplitQuantity, title, isOnlyTable);
		HtmlContainer container = new HtmlContainer();
		PrintStream out = container.createPrintStream("temp.html");
		htmlTable.streamPageTo(0, !isOnlyTable, out, container);
		container.save(null);
		return out.toString();
	}

	public CoreElement produceTitledTable(CoreElement parent, String title) {
		return produceTitledTextTable(parent, title, null);
	}

	public CoreElement produceTitledTextTable(CoreElement parent, String title, Vector<String> text) {
		// Appends in order: the title as a level-3 TextTitle, each text line in its own TextBlock,
		// then the table element. With a null parent, a new TextBlock collects them and is
		// returned.
		if (parent == null) // Create a text block parent element
			parent = new TextBlock();
		if (title != null) { // Add the title
			parent.addElement(new TextTitle(3).addText(title));
		}
		// Text lines?
		if (text != null) {
			for (int t = 0; t < text.size(); t++) {
				parent.addElement(new TextBlock().addText(text.get(t).toString()));
			}
		}
		// Append the element created from the table instance
		parent.addElement(produceElement());
		return parent;
	}

	/** Create a default table element */
	public CoreElement produceElement() {
		return new GuiTableContentProducer(this).produceTable();
	}

	public String getTitle() {
		// The title is the model's table id.
		return model.tableId;
	}

	private void doSettings() {
		GuiTableSettingsDialog dialog = new GuiTableSettingsDialog(this);
		// setVisible(true) returns when the dialog closes; any exit other than accept undoes the
		// changes the dialog made.
		dialog.setVisible(true);

		if (!dialog.hasExitValue(GuiTableSettingsDialog.ACCEPT_ACTION_ID)) {
			dialog.undoSettings();
		}
	}

	protected void doSettings(Set<TableSettingsTableModel.ColumnId> disabledColumns) {
		// Same flow, with the given settings columns disabled in the dialog.
		GuiTableSettingsDialog dialog = new GuiTableSettingsDialog(this, disabledColumns);
		dialog.setVisible(true);

		if (!dialog.hasExitValue(GuiTableSettingsDialog.ACCEPT_ACTION_ID)) {
			dialog.undoSettings();
		}
	}

	protected boolean canPaste() {
		String trstring = GuiToolkit.getSystemClipboard();

		// Paste is possible only with non-empty clipboard text and an editable cell at the
		// selected row and column.
		return trstring != null && trstring.length() > 0 && getWrappedComponent().getModel().isCellEditable(getSelectedRow(), getSelectedColumn());
	}

	private void doPaste() {
		try {
			// The first selected row and column are the paste origin. With no selection these
			// array reads throw, and the catch ends the paste without changes.
			int startRow = getWrappedComponent().getSelectedRows()[0];
			int startCol = getWrappedComponent().getSelectedColumns()[0];
			String trstring = GuiToolkit.getSystemClipboard();
			// Rows are split on newlines, and StringTokenizer drops empty lines, so a blank line
			// does not advance the target row.
			StringTokenizer st1 = new StringTokenizer(trstring, "\n");
			String value = "";
			for (int i = 0; st1.hasMoreTokens(); i++) {
				String rowstring = st1.nextToken();
				// A limit of -1 keeps trailing empty cells, so a row ending in a tab still clears
				// the next cell.
				String[] cells = rowstring.split("\t", -1);
				for (int j = 0; j < cells.length; j++) {
					value = cells[j];
					// Cells past the table's edge or not editable are skipped. Clipboard text "a",
					// tab, "b", newline, "c" pasted at (5, 2) puts a at (5, 2), b at (5, 3) and c
					// at (6, 2).
					if (startRow + i < getWrappedComponent().getRowCount() && startCol + j < getWrappedComponent().getColumnCount()
							&& getWrappedComponent().isCellEditable(startRow + i, startCol + j))
						getWrappedComponent().setValueAt(value, startRow + i, startCol + j);
				}

			}
			// One data-changed event is fired after all cells are written.
			model.fireTableDataChanged();
		}
		catch (Exception e) {
		}
	}

	private void doCopy() {
		StringBuffer sbf = new StringBuffer();
		// Check that the selection counts match the selected indexes
		int numcols = getWrappedComponent().getSelectedColumnCount();
		int numrows = getWrappedComponent().getSelectedRowCount();
		int[] rowsselected = getWrappedComponent().getSelectedRows();
		int[] colsselected = getWrappedComponent().getSelectedColumns();

		// With no selected columns, every column is copied.
		if (colsselected.length == 0) {
			colsselected = new int[getColumnCount()];
			for (int i = 0; i < colsselected.length; i++)
				colsselected[i] = i;
			numcols = colsselected.length;
		}

		try {
			// Counts that do not match the index arrays show an error, and nothing is copied.
			if (numrows != rowsselected.length || numcols != colsselected.length) {
				throw new Exception();
			}
		}
		catch (Exception ex) {
			JOptionPane.showMessageDialog(null, "Invalid Copy Selection", "Invalid Copy Selection", JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean bMutlipleRow = true;
		// A single cell is copied without a trailing newline. Otherwise every row ends with one,
		// so 2×2 cells a, b, c, d give a, tab, b, newline, c, tab, d, newline.
		if (numrows <= 1 && numcols <= 1)
			bMutlipleRow = false;
		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				Object value = getWrappedComponent().getValueAt(rowsselected[i], colsselected[j]);
				// Cells drawn by GuiDefaultTableCellRenderer contribute the toString() of the
				// renderer component; other cells contribute their value, with null as an empty
				// string.
				if (getWrappedComponent().getCellRenderer(rowsselected[i], colsselected[j]) instanceof GuiDefaultTableCellRenderer)
					sbf.append(getWrappedComponent().getCellRenderer(rowsselected[i], colsselected[j]).
							getTableCellRendererComponent(getWrappedComponent(), value, false, false, rowsselected[i], colsselected[j]).toString());
				else
					sbf.append(value == null ? "" : value);
				if (j < numcols - 1)
					sbf.append("\t");
			}
			if (bMutlipleRow)
				sbf.append("\n");
		}
		GuiToolkit.setSystemClipboard(sbf.toString());

	}

	private int getColumnCount() {
		return getWrappedComponent().getColumnCount();
	}

	protected void doFind(boolean forward) {

		// Uses findFilter, opening the dialog first when none is set; a null dialog result cancels
		// the search.
		if (findFilter == null) {
			if (doFindDialog() == null)
				return;
		}

		int step = 1;
		if (!forward)
			step = -1;

		int row = getSelectedRow();
		// Tries each row at most once, starting after the selected row and wrapping at both ends.
		// With 5 rows and row 3 selected, a backward search tries 2, 1, 0, 4, 3; with nothing
		// selected, a forward search starts at row 0.
		int retry = sortFiltermodel.getRowCount();
		while (retry-- > 0) {

			row += step;
			if (row >= sortFiltermodel.getRowCount())
				row = 0;
			else
				if (row < 0)
					row = sortFiltermodel.getRowCount() - 1;

			// Columns are checked from last to first against the text the cell's renderer shows,
			// taken from a JLabel renderer or else from its toString().
			for (int colCount = sortFiltermodel.getColumnCount() - 1; colCount >= 0; colCount--) {
				// row hat den alten Index eine Zeile hochgezaehlt, benoetigt den aktuellen fuer Ermittlung des Values
				Object nextValue = sortFiltermodel.getValueAt(row, colCount);
				String renderdValue = "" + nextValue;
				
				Component renderer = getWrappedComponent().
						getCellRenderer(row, colCount).
						getTableCellRendererComponent(getWrappedComponent(), nextValue, false, false, row, colCount);
				
				if (renderer instanceof JLabel)
					renderdValue = ((JLabel) renderer).getText();
				else
					renderdValue = renderer.toString();

				if (findFilter.accept(renderdValue)) {
					// The first match is selected and scrolled into view; a full pass without a
					// match shows a message.
					setSelectedVisibleRow(row);
					return;
				}
			}
		}
		JOptionPane.showMessageDialog(this, resPool.getString(60547)); // kein Fund
	}

	public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener) {
		final GuiAction action = super.createAction(actionId, actionListener);
		// For both selection action ids a list selection listener is also added, so the listener
		// hears every selection change, including adjusting events.
		if (actionId.equals(SingleSelectionModel.SELECTION_ACTION) || actionId.equals(SELECTION_ACTION)) {
			getWrappedComponent().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					actionListener.doAction(action);
				}
			});
		}
		return action;
	}

	public JTable getWrappedComponent() {
		return table;
	}

	public void showAndCreateHeaderPopupmenue(MouseEvent e) {
		GuiPopupMenu popupMenue = getHeaderPopupMenu();
		updateHeaderPopupMenu(popupMenue);
		// Shows the header popup only when it has items, and remembers the point so the filter
		// action knows which column was clicked.
		if (popupMenue.getComponentCount() > 0) {
			popupMenue.setLastPoint(e.getPoint());
			popupMenue.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
		}
	}

	public void updateHeaderPopupMenu(GuiPopupMenu popupMenu) {
		settingsActionEdit.setEnabled(headerListener.isConfigurable());
		// && binds tighter than ||, so the filter item is enabled when the table is filterable and
		// has filters, or whenever the model has rows.
		filterAction.setEnabled(headerListener.isFilterable() && sortFiltermodel.getFilterList().size() > 0 || model.getRowCount() > 0);
		filterRemoveAction.setEnabled(headerListener.isFilterable() && sortFiltermodel.getFilterList().size() > 0);
		printAction.setEnabled(headerListener.isPrintable());
		optimaleSpaltembreite.setEnabled(true);
	}

	public GuiPopupMenu getHeaderPopupMenu() {
		// Built once. Which submenus exist depends on the flags at the first call; later calls
		// only change enabled states through updateHeaderPopupMenu.
		if (headerPopupMenue == null) {
			headerPopupMenue = new GuiPopupMenu();

			if (headerListener.isConfigurable()) {
				settingsMenuItems = new GuiMenu(58638);
				headerPopupMenue.add(settingsMenuItems);
				settingsMenuItems.add(new GuiMenuItem(settingsActionEdit));
			}

			if (getHeaderListener().isFilterable()) {
				GuiMenu filter = new GuiMenu(75149);
				headerPopupMenue.add(filter);
				filter.add(new GuiMenuItem(filterAction));
				filter.add(new GuiMenuItem(filterRemoveAction));
			}

			if (getHeaderListener().isPrintable())
				headerPopupMenue.add(new GuiMenuItem(printAction));

			headerPopupMenue.add(new GuiMenuItem(optimaleSpaltembreite));
		}
		return headerPopupMenue;
	}

	/** Get the popup menu listener of this table component */
	public MouseListener getPopupMenuListener(final Component comp) {
		// only handle popup menus of PupopMenuEnables components
		if (!(this instanceof PopupMenuEnabled))
			return null;

		// Reacts on both press and release because isPopupTrigger is true on different events
		// depending on the platform.
		return (new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				doPopup(e);
			}

			public void mousePressed(MouseEvent e) {
				doPopup(e);
			}

			private void doPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					// ensure that a row is selected
					if (getSelectedRows().length == 0) {
						// Without a selection, the row under the pointer is selected first so that
						// row actions have a target.
						int selectedRow = getWrappedComponent().rowAtPoint(new Point(e.getX(), e.getY()));
						if (selectedRow >= 0 && selectedRow <= getRowCount())
							setSelectedVisibleRow(selectedRow);
					}

					GuiPopupMenu popupMenu = getPopupMenu();
					// A missing or empty popup is not shown; failures while showing it are logged
					// as warnings.
					if (popupMenu != null && popupMenu.getSubElements().length != 0) {
						popupMenu.setLastPoint(e.getPoint());
						try {
							popupMenu.show(comp, e.getPoint().x, e.getPoint().y);
						}
						catch (Exception ex) {
							LogHandler.log("GuiComponent", LogHandler.WARN, "Popup not shown", ex);

						}
					}
				}
			}
		});
	}

	public void createPopupMenu(GuiPopupMenu popupMenu) {
		// Copy, paste and the three find items come before the superclass entries.
		popupMenu.add(new GuiMenuItem(copyAction));
		popupMenu.add(new GuiMenuItem(pasteAction));
		popupMenu.add(new GuiMenuItem(findDialogAction));
		popupMenu.add(new GuiMenuItem(findNextAction));
		popupMenu.add(new GuiMenuItem(findPrevAction));

		super.createPopupMenu(popupMenu);
	}

	public void updatePopupMenu(GuiPopupMenu popupMenu) {
		// Copy needs a selected row, paste needs canPaste, and find next and previous need a find
		// filter.
		copyAction.setEnabled(getWrappedComponent().getSelectedRowCount() > 0);
		pasteAction.setEnabled(canPaste());
		findNextAction.setEnabled(findFilter != null);
		findPrevAction.setEnabled(findFilter != null);

		super.updatePopupMenu(popupMenu);
	}

	public GuiDefaultColumnModel getColumnModel() {
		return ((GuiDefaultColumnModel) getWrappedComponent().getColumnModel());
	}

	/** Returns the column captions */
	public String[] getColumnNames(boolean visible, boolean printable) {
		// With both flags false, all columns count. Otherwise a column counts when it is visible
		// and visible was requested, or printable and printable was requested. Default captions
		// are returned in sorted column order.
		List<GuiDefaultTableColumn> modelToExport = getColumnModel().getClonedListOfAllColumnsSorted();
		List<GuiDefaultTableColumn> columnList = new ArrayList<>();
		for (int cols = 0; cols < modelToExport.size(); cols++) {
			GuiDefaultTableColumn column = modelToExport.get(cols);
			if ((visible == false && printable == false) || (visible && column.isVisible()) || (printable && column.isPrintable()))
				columnList.add(column);
		}
		int cntCols = columnList.size();

		String[] columnNames = new String[cntCols];

		for (int col = 0; col < cntCols; col++) {
			GuiDefaultTableColumn column = columnList.get(col);
			columnNames[col] = column.getDefaultCaption();
		}
		return columnNames;
	}

	public GuiDefaultHeaderListener getHeaderListener() {
		return headerListener;
	}

	public void setSelectedCell(int row, int col) {
		// Row and column are view indexes; only the upper bounds are checked.
		if (col >= getColumnModel().getColumnCount() || row >= getRowCount())
			return;
		getWrappedComponent().setColumnSelectionInterval(col, col);
		getWrappedComponent().setRowSelectionInterval(row, row);
		setViewPosition(row, col);
	}

	public void setSelectedColumn(int col) {
		if (col >= getColumnModel().getColumnCount())
			return;
		getWrappedComponent().setColumnSelectionInterval(col, col);
		setViewPosition(-1, col);
	}

	public void setSelectedVisibleRow(int row) {
		// Takes a view row; setSelectedRow below takes a model row.
		if (row >= getRowCount())
			return;
		getWrappedComponent().setRowSelectionInterval(row, row);
		setViewPosition(row, -1);
	}

	public void setSelectedVisibleRows(int[] rows) {
		// Takes view rows. Entries of -1 are skipped, and the view scrolls only if the first entry
		// is valid.
		if (getWrappedComponent().getRowCount() > 0)
			getWrappedComponent().removeRowSelectionInterval(0, getWrappedComponent().getRowCount() - 1);
		for (int i = 0; i < rows.length; i++) {
			int row = rows[i];
			if (row != -1) {
				if (i == 0)
					setViewPosition(row, -1);
				getWrappedComponent().addRowSelectionInterval(row, row);
			}
		}
	}

	public void setSelectedRow(int row) {
		if (row >= getRowCount())
			return;
		// Converts the model row to its view row before selecting it.
		row = sortFiltermodel.getSortedRowIndexInvers(row);
		getWrappedComponent().setRowSelectionInterval(row, row);
		setViewPosition(row, -1);
	}

	public void clearSelection() {
		if (getWrappedComponent().getRowCount() > 0)
			getWrappedComponent().removeRowSelectionInterval(0, getWrappedComponent().getRowCount() - 1);
	}

	public void setSelectedRows(int[] rows) {
		// Takes model rows. Rows that convert to -1 are skipped, and only a valid first row
		// scrolls the view.
		getWrappedComponent().getSelectionModel().clearSelection();
		for (int i = 0; i < rows.length; i++) {
			int row = sortFiltermodel.getSortedRowIndexInvers(rows[i]);
			if (row != -1) {
				if (i == 0)
					setViewPosition(row, -1);
				getWrappedComponent().addRowSelectionInterval(row, row);
			}
		}
	}

	/** Move view port in order to show the selection */
	public void setViewPosition(int row, int col) {

		// nicht initalisiert = nurn selectionModel
		if (getWrappedComponent() == null)
			return;

		// Letzte Zeile lesen
		int lastRow = getWrappedComponent().getRowCount() - 1;
		// Height per row including the margin, used to size half the view. row and col of -1 keep
		// the current position on that axis.
		int rowHeight = getWrappedComponent().getRowHeight() + getWrappedComponent().getRowMargin();

		JViewport viewport = scr.getViewport();
		int viewHeight = viewport.getHeight();
		// No scrolling when the view is at least as high as the top of the last row.
		if (viewHeight >= getCellTop(lastRow))
			return;

		// Number of rows in half a view, plus one. With viewHeight 380 and rowHeight 19 this is
		// 380/38 + 1 = 11. Rows up to 11 scroll to the top, rows after lastRow - 11 put the last
		// row at the bottom, and all others are centred.
		int cntRowsHalfView = ((viewHeight / (rowHeight * 2)) + 1);
		int positionY = 0, positionX = 0;

		if (row == -1)
			positionY = scr.getVerticalScrollBar().getValue();
		else
			if (row <= cntRowsHalfView)
				positionY = getCellTop(0);
			else
				if (row > (lastRow - cntRowsHalfView))
					positionY = getCellTop(lastRow) - (viewHeight - rowHeight);
				else
					positionY = getCellTop(row) - viewHeight / 2;

		// The column's left edge goes to the left of the view.
		if (col == -1)
			positionX = scr.getHorizontalScrollBar().getValue();
		else
			positionX = getCellLeft(col);

		int value = viewport.getScrollMode();
		// Uses simple scroll mode while moving, then restores the previous mode.
		viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		viewport.setViewPosition(new Point(positionX, positionY));

		// Keep the sum table's horizontal scroll bar in sync
		if (scrSUM.isVisible()) {
			// The sum pane's bar is set to the main pane's value, keeping the sum columns under
			// the main columns.
			scrSUM.getHorizontalScrollBar().setValue(scr.getHorizontalScrollBar().getValue());
		}
		viewport.setScrollMode(value);
	}

	private int getCellTop(int row) {
		if (getWrappedComponent() == null)
			return 0;
		// Spacing is included, so y is the top of the row's full cell area.
		return getWrappedComponent().getCellRect(row, 0, true).y;
	}

	private int getCellLeft(int col) {
		if (getWrappedComponent() == null)
			return 0;
		return getWrappedComponent().getCellRect(0, col, true).x;
	}

	/** Konversionen */
	public void setSelectedValues(Object[] selection) {
		if (getRowCount() > 0)
			getWrappedComponent().removeRowSelectionInterval(0, getRowCount() - 1);
		for (int i = 0; i < selection.length; i++) {
			// Values are found by indexOf in the model's value list, so equals decides the match,
			// and then mapped to view rows; a -1 result is skipped.
			int row = sortFiltermodel.getSortedRowIndexInvers(model.getValueList().indexOf(selection[i]));
			if (row != -1) {
				if (i == 0)
					setViewPosition(row, -1);
				getWrappedComponent().addRowSelectionInterval(row, row);
			}
		}
	}

	public void setSelectedValue(Object value) {
		int row = sortFiltermodel.getSortedRowIndexInvers(model.getValueList().indexOf(value));
		if (row != -1)
			setSelectedVisibleRow(row);
	}

	public Object getSelectedValue() {
		// The view row is passed to the sorter, which returns that row's object.
		return (sortFiltermodel.getValue(getSelectedRow()));
	}

	public Object[] getSelectedValues() {
		int[] rows = getSelectedRows();
		Object[] objs = new Object[rows.length];
		for (int idx1 = 0; idx1 < rows.length; idx1++) {
			objs[idx1] = sortFiltermodel.getValue(rows[idx1]);
		}
		return objs;
	}

	public <T> T[] getSelectedValues(Class<T> type) {
		int[] rows = getSelectedRows();

		@SuppressWarnings("unchecked")
		T[] objs = (T[]) Array.newInstance(type, rows.length);

		for (int idx1 = 0; idx1 < rows.length; idx1++) {
			objs[idx1] = (T) sortFiltermodel.getValue(rows[idx1]);
		}
		return objs;
	}

	/** One selecteded Row - is Sorted - return row */
	public int getSelectedRowSorted() {
		return getRowSorted(getSelectedRow());
	}

	public int[] getSelectedRowsSorted() {
		return getRowsSorted(getSelectedRows());
	}

	public int[] getSelectedRows() {
		return getWrappedComponent().getSelectedRows();
	}

	public int getSelectedRow() {
		return getWrappedComponent().getSelectedRow();
	}

	public int getRowSorted(int row) {
		if (sortFiltermodel == null)
			return row;

		// Returns the row unchanged when there is no sorter or the mapped index is negative.
		int rowSorted = sortFiltermodel.getSortedRowIndex(row);
		return rowSorted >= 0 ? rowSorted : row;
	}

	public int[] getRowsSorted(int[] rows) {
		if (model == null || rows.length == 0)
			return rows;

		ArrayList<Integer> rowList = new ArrayList<Integer>();
		int cntRows = sortFiltermodel.getRowCount();
		// Negative mapped indexes are dropped, so the result can be shorter than the input.
		for (int i = 0; i < rows.length; i++) {
			int rowSorted = sortFiltermodel.getSortedRowIndex(rows[i]);
			if (rowSorted >= 0)
				rowList.add(rowSorted);
		}
		cntRows = rowList.size();
		int[] rowsSorted = new int[cntRows];
		for (int j = 0; j < cntRows; j++)
			rowsSorted[j] = rowList.get(j).intValue();
		return rowsSorted;
	}

	public int getRowCount() {
		// Counts rows after filtering; getUnFilteredRowCount gives the model's count.
		return sortFiltermodel.getRowCount();
	}

	public int getUnFilteredRowCount() {
		return model.getRowCount();
	}

	public Object[] getValues() {
		return (model.getValues());
	}

	public void setValues(FieldObject[] values) {
		model.setValues(values);
	}

	public void setValues(List<? extends FieldObject> values) {
		model.setValues(values);
	}

	public void valuesChanged(MultiValueModel model) {
		tableDataChanged();
	}

	public void tableDataChanged() {
		// Full refresh of the main and fixed tables, then new sums.
		getWrappedComponent().tableChanged(new TableModelEvent(model));
		tableFIX.tableChanged(new TableModelEvent(tableFIX.getModel()));
		doSum();
	}

	/**
	 * Methode veranlasst, dass der Header neu aufgebaut wird
	 */
	public void tableHeaderChanged() {
		getWrappedComponent().revalidate();
		getWrappedComponent().repaint();
		scr.revalidate();
		scr.repaint();
		// HEADER_ROW events make both tables rebuild their header area.
		getWrappedComponent().tableChanged(new TableModelEvent(model, TableModelEvent.HEADER_ROW));
		tableFIX.tableChanged(new TableModelEvent(model, TableModelEvent.HEADER_ROW));
	}

	private void adjustSumColumnModel() {
		// The sum table shares the main column model so that column order and widths match.
		modelSUM.columnModel = getColumnModel();
		tableSUM.setColumnModel(getColumnModel());
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(GuiDefaultColumnModel.COLUMNMODELCHANGED))
			tableHeaderChanged();

		// A visibility change clears all filters, reindexes the sorter, removes the sort and
		// filter icons from the changed column, refreshes the header, re-points the sum table and
		// recomputes the sums. The event source must be a GuiDefaultTableColumn for the casts.
		if (evt.getPropertyName().equals("VISIBILITY"))
			if (evt.getNewValue() != evt.getOldValue()) {
				getSorter().removeAllFilters();
				getSorter().reallocateIndexes();
				getHeaderListener().resetHeader();
				((GuiDefaultHeaderRenderer) ((GuiDefaultTableColumn) evt.getSource()).getHeaderRenderer()).setIcon(null);
				((GuiDefaultHeaderRenderer) ((GuiDefaultTableColumn) evt.getSource()).getHeaderRenderer()).setFilterIcon(null);
				model.columnModel.refreshTableHeader(getWrappedComponent());
				adjustSumColumnModel();
				doSum();
			}

		// A changed summary kind only needs new sums.
		if (evt.getPropertyName().equals("SUMART") && evt.getNewValue() != evt.getOldValue())
			doSum();

		// Any changed property of the column model or of a column rebuilds the fixed columns.
		if (evt.getSource() instanceof GuiDefaultColumnModel && evt.getNewValue() != evt.getOldValue()) {
			doGenerateFixedTableColumns();
		}
		if (evt.getSource() instanceof GuiDefaultTableColumn && evt.getNewValue() != evt.getOldValue()) {
			doGenerateFixedTableColumns();
		}
	}

	/**
	 * Sorge fuer eine konstante Trennung Tabelle -> Fixspalten + Spalten
	 */
	protected void doGenerateFixedTableColumns() {

		// Rebuilds the fixed column model from scratch from the unhidden columns in sorted order.
		// Each fixed column is copied with the same model index, renderers, editor, tooltip and
		// caption.
		List<GuiDefaultTableColumn> listi = model.columnModel.getAllUnHiddenColumnsSorted();
		Iterator<GuiDefaultTableColumn> iter = listi.iterator();

		GuiDefaultColumnModel fixedColumnModel = (GuiDefaultColumnModel) tableFIX.getColumnModel();
		fixedColumnModel.removeAll();

		int width = 0;
		while (iter.hasNext()) {
			GuiDefaultTableColumn element = iter.next();

			if (element.isFixed()) {
				GuiDefaultTableColumn fixedColumn = fixedColumnModel.addColumn(element.getTableId(), element.getColumnId(), element.getResourceString(),
						element.getModelIndex(), element.getWidth(), element.getCellRenderer(), element.getCellEditor(),
						element.getHeaderRenderer());
				width += element.getWidth();
				// Width changes on the copy are written back to the original column.
				fixedColumn.addPropertyChangeListener((PropertyChangeListener) new FixColumnChangeListener(element));
				fixedColumn.setToolTip(element.getToolTip());
				fixedColumn.setCaption(element.getCaption());
			}
		}

		tableFIX.setColumnModel(fixedColumnModel);
		// The row header is as wide as the fixed columns, so widths 80 and 120 give 200; it is
		// hidden when no column is fixed.
		rowHeader.setPreferredSize(new Dimension(width, 10));
		rowHeader.setVisible(fixedColumnModel.getColumnCount() != 0);

		// The fixed sum table shares the same column model.
		tableFIXSUM.setColumnModel(fixedColumnModel);
		rowHeaderSum.setPreferredSize(new Dimension(width, 10));
		rowHeaderSum.setVisible(fixedColumnModel.getColumnCount() != 0);
	}

	protected void doSum() {
		// Sets visibility first, then computes the sum rows.
		checkSumTableParentVisible();
		modelSUM.calculateSUM();
	}

	public GuiDefaultTableModel getModel() {
		return model;
	}

	public GuiDefaultTableModel getModelSUM() {
		return modelSUM;
	}

	public void setModel(GuiTableSorter _model) {
		// The listener moves from the old sorter to the new one. The JTable then shows the new
		// sorter, and the sorter's model is adopted.
		sortFiltermodel.removeMultiValueListener(this);
		sortFiltermodel = _model;
		getWrappedComponent().setModel(sortFiltermodel);
		setModel(sortFiltermodel.getModel());
		sortFiltermodel.addMultiValueListener(this);
	}

	protected void only_setModel(GuiDefaultTableModel _model) {
		// Replaces the field only, without listeners or view updates.
		model = _model;
	}

	public void setModel(GuiDefaultTableModel _model) {

		// Moves the multi-value listener from the old model to the new one, points the sorter and
		// the sum model at it, and takes over its column model. It then refreshes both tables and
		// gives the model a back reference to this table.
		model.removeMultiValueListener(this);
		sortFiltermodel.setModel(_model);

		model = _model;
		modelSUM.resetMasterTableModel();

		setColumnModel(model.columnModel);
		getWrappedComponent().tableChanged(new TableModelEvent(model));
		tableFIX.tableChanged(new TableModelEvent(tableFIX.getModel()));

		_model.setTable(this);

		model.addMultiValueListener(this);

	}

	public void setColumnModel(GuiDefaultColumnModel _columnModel) {
		// The property listener moves from the old column model to the new one. The model's
		// columnModel field is set too, so both share it.
		if (getWrappedComponent().getColumnModel() instanceof GuiDefaultColumnModel)
			((GuiDefaultColumnModel) getWrappedComponent().getColumnModel()).removePropertyChangeListener(this);
		getWrappedComponent().setColumnModel(_columnModel);
		model.columnModel = _columnModel;
		_columnModel.addPropertyChangeListener(this);
		// ColumnModel wurde aktualisiert, folglich muss die Sicht des Models synchronisiert werden
		getSorter().valuesChanged(getModel());

		// Skipped during the first setModel in initialize, when scr and tableSUM do not yet exist.
		if (scr != null && tableSUM != null) {
			adjustSumColumnModel();
			doSum();

		}

		if (getHeaderListener() != null)
			getHeaderListener().resetHeader();
	}

	/** Add a filter */
	public void addFilter(Filter filter) {
		// The filter methods delegate to the sorter.
		sortFiltermodel.addFilter(filter);
	}

	/** Get all the registered filters */
	public Filter[] getFilters() {
		return sortFiltermodel.getFilters();
	}

	/** Check if it has filters */
	public boolean hasFilters() {
		return sortFiltermodel.hasFilters();
	}

	/** Remove all the filters */
	public void removeAllFilters() {
		sortFiltermodel.removeAllFilters();
	}

	/** Remove a filter */
	public void removeFilter(Filter filter) {
		sortFiltermodel.removeFilter(filter);
	}

	/** Set the filter */
	public void setFilter(Filter filter) {
		sortFiltermodel.setFilter(filter);
	}

	public GuiTableSorter getSorter() {
		return sortFiltermodel;
	}

	/** Set the table data transfer handler */
	public void setTransferHandler(TransferHandler newHandler) {
		// Set on the wrapper and on the inner JTable.
		super.setTransferHandler(newHandler);
		getWrappedComponent().setTransferHandler(newHandler);
	}

	public int getSelectedColumn() {
		return getWrappedComponent().getSelectedColumn();
	}

	public int[] getSelectedColumns() {
		return getWrappedComponent().getSelectedColumns();
	}

	public boolean stopCellEditing() {
		// Returns false when no cell is being edited, otherwise the editor's answer.
		if (getWrappedComponent().getCellEditor() != null) {
			return getWrappedComponent().getCellEditor().stopCellEditing();
		}
		return false;
	}

	/** Enable/Disable table drags */
	public void setDragEnabled(boolean b) {
		getWrappedComponent().setDragEnabled(b);
	}

	public void setListSelectionMode(int selectionMode) {
		getWrappedComponent().getSelectionModel().setSelectionMode(selectionMode);
	}

	public void setAutoResizeMode(int autoResizeMode) {
		getWrappedComponent().setAutoResizeMode(autoResizeMode);
	}

	public void setSUMData(Object[][] data) {
		// Detaches the sum model from model events and table property changes so the given data is
		// not recomputed, then sizes the sum area.
		model.removeTableModelListener(modelSUM);
		getWrappedComponent().removePropertyChangeListener(modelSUM);
		getWrappedComponent().removeMouseListener(modelSUM);

		modelSUM.setData(data);
		Dimension size = new Dimension(50, Math.round(16 * factor + (18 * factor)));
		scrSUM.setMinimumSize(size);
		scrSUM.setPreferredSize(size);
		revalidate();
	}

	/** Enables or disables the automatic sum table */
	public void setTableSumable(boolean val) {
		// Stored inverted in noAutoSum.
		noAutoSum = !val;
	}

	public boolean isTableSumable() {
		return !noAutoSum;
	}

	/** Check if it has to shown based on the enabled columns */
	private void checkSumTableParentVisible() {

		// Hidden columns count too, since the list holds all columns.
		boolean showSUM = false;
		List<GuiDefaultTableColumn> allCols = model.columnModel.getClonedListOfAllColumnsSorted();
		for (int idx1 = 0; idx1 < allCols.size(); idx1++) {
			if (allCols.get(idx1).getSummaryType() != TableColumnPreferences.SummaryType.NOTHING) {
				showSUM = true;
				break;
			}
		}

		setSumTableParentVisible(showSUM);
	}

	/** Show the summary table areal */
	void setSumTableParentVisible(boolean showSUM) {
		if (showSUM) {
			// With sums shown, the main horizontal bar is hidden and the sum pane's bar scrolls
			// both. Both bars reset to 0 when the sum area appears.
			scr.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			if (scrSUM.isVisible() != showSUM) {
				scr.getHorizontalScrollBar().setValue(0);
				scrSUM.getHorizontalScrollBar().setValue(0);
			}
		}
		else {
			scr.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		scrSUM.setVisible(showSUM);
		// Height is 16*factor + 18*factor, rounded: 34 at factor 1 and 43 at factor 1.25.
		Dimension size = new Dimension(50, Math.round(16 * factor + (18 * factor)));
		scrSUM.setMinimumSize(size);
		scrSUM.setPreferredSize(size);

		revalidate();
		repaint();
	}

	public ListSelectionModel getSelectionModel() {
		return getWrappedComponent().getSelectionModel();
	}

	public TableCellEditor getCellEditor() {
		return getWrappedComponent().getCellEditor();
	}

	private void showRowCount() {
		if (!showTableLimit)
			return;

		// Shows the selected row plus one over the filtered count: row 4 of 250 gives 5 / 250, and
		// no selection gives 0 / 250.
		int row = getSelectedRow() + 1;
		int rowLimit = getUnFilteredRowCount();
		// Nothing changes while the label is hidden or the model is empty.
		if (!lbl_RowCnt.isVisible() || rowLimit == 0)
			return;
		else {
			int filterRowLimit = getRowCount();

			String info = String.valueOf(row) + " / " + String.valueOf(filterRowLimit);
			// The marker >> with a tooltip appears when rowReadCnt exceeds the model's rows or a
			// filter hides rows. For example, 250 of 1000 rows left gives 5 / 250 >> .
			if ((rowReadCnt > rowLimit && rowReadCnt > 0 || rowLimit > filterRowLimit) && rowLimit > 0) {
				info += " >> ";
				lbl_RowCnt.setToolTipText(resPool.getString(58445));
			}
			else
				lbl_RowCnt.setToolTipText("");
			lbl_RowCnt.setText(info);
		}

	}

	public void setStatusInfo(String s) {
		// Blue for info, red for errors, magenta for warnings; each one makes the status bar
		// visible.
		lbl_status.setForeground(Color.blue);
		lbl_status.setToolTipText(s);
		lbl_status.setText(s);
		showStatusBar();
	}

	public void setStatusError(String s) {
		lbl_status.setForeground(Color.red);
		lbl_status.setToolTipText(s);
		lbl_status.setText(s);
		showStatusBar();
	}

	public void setStatusWarning(String s) {
		lbl_status.setForeground(Color.magenta);
		lbl_status.setToolTipText(s);
		lbl_status.setText(s);
		showStatusBar();
	}

	public void clearStatus() {
		lbl_status.setForeground(Color.gray);
		// Two spaces keep the label visible, since it is shown whenever its text is non-empty.
		lbl_status.setText("  ");
		showStatusBar();
	}

	protected void showStatusBar() {
		// The limit field, label and row count show with either the limit or paging, and the
		// buttons only with paging. The panel shows whenever anything in it shows.
		int_limit.setVisible(showTableLimit || showPageButtons);
		lbl_limit.setVisible(showTableLimit || showPageButtons);
		lbl_RowCnt.setVisible(showTableLimit || showPageButtons);
		btn_next_pages.setVisible(showPageButtons);
		btn_previous_pages.setVisible(showPageButtons);
		lbl_status.setVisible(lbl_status.getText().length() > 0);

		pnEwTableLimitPanel.setVisible(showTableLimit || lbl_status.isVisible() || showPageButtons);
		showRowCount();
	}

	public void setHasNextPage(boolean next) {
		act_next_pages.setEnabled(next);
	}

	public void setHasPreviousPage(boolean previous) {
		act_previous_pages.setEnabled(previous);
	}

	public void setPageingListener(PageingListener listener) {
		// Both buttons start disabled until setHasNextPage or setHasPreviousPage enables them.
		setHasPreviousPage(false);
		setHasNextPage(false);
		pageingListener = listener;
		showPageButtons = true;
		showStatusBar();
	}

	public PageingListener removePageingListener() {
		PageingListener rem = pageingListener;
		pageingListener = null;
		showPageButtons = false;
		showStatusBar();
		return rem;
	}

	public void setPageInfo(String rowcount) {
		// The label is hidden for null or empty text. Clearing showTableLimit stops showRowCount
		// from overwriting the text.
		lbl_RowCnt.setVisible(rowcount != null && rowcount.length() > 0);
		lbl_RowCnt.setText(rowcount);
		showTableLimit = false;
	}

	public void setCurrentPage(int currentPage) {
		lblCurrentPage.setText(String.format(" %s: %d ", resPool.getString(77634), currentPage));
		if (currentPage <= 0) {
			// For page 0 or less every character becomes a space, so the label keeps its width but
			// shows nothing.
			lblCurrentPage.setText(lblCurrentPage.getText().replaceAll(".", " "));
		}
	}

	/** Show the table limit panel */
	public void showTableLimit(boolean show) {
		showTableLimit = show;
		showStatusBar();
	}

	/** Show the table limit panel */
	public void showTableLimit(int defaultRowSize) {
		showTableLimit = true;
		int_limit.setValue(defaultRowSize);
		showStatusBar();
	}

	/** Get the row limit */
	public int getTableRowLimit() {
		return getRowLimit();
	}

	/** Get the row limit of this table */
	public int getRowLimit() {
		// Returns -1 while the limit field is hidden.
		if (!int_limit.isVisible())
			return -1;
		else
			return (int_limit.getValue().intValue());
	}

	/** Get the maximum row size */
	public int getMaxRowAnz() {
		return getRowLimit();
	}

	/** Set the row limit */
	public void setRowLimit(int rl) {
		// Sets rowReadCnt, which showRowCount uses; the limit field is not changed.
		rowReadCnt = rl;
		showStatusBar();
	}

	/** Get the data transfer flavors for this table */
	public DataFlavor[] getTransferDataFlavors() {
		return (tableFlavors);
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (int f = 0; f < tableFlavors.length; f++) {
			if (tableFlavors[f].equals(flavor))
				return (true);
		}
		return (false);
	}

	public Object getTransferData(DataFlavor flavor) {
		if (ExportRegistry.compare(flavor, TableHtmlTransformer.htmlTableFlavor)) {
			// Returns a new transformer with an empty title; other flavors give null.
			return (new GuiTableHtmlTransformer(this, "", false));
		}
		else
			return (null);
	}

	public void setSortable(boolean value) {
		getHeaderListener().setSortable(value);
	}

	public boolean isSortable() {
		return getHeaderListener().isSortable();
	}

	public void setFilterable(boolean value) {
		getHeaderListener().setFilterable(value);
	}

	public boolean isFilterable() {
		return getHeaderListener().isFilterable();
	}

	public void setPrintable(boolean printable) {
		getHeaderListener().setPrintable(printable);
	}

	public boolean isPrintable() {
		return getHeaderListener().isPrintable();
	}

	public void setFixedResources(boolean fixedResources) {
		this.fixedResources = fixedResources;
	}

	/** Plausible generated tables have fixed Resources and keys */
	public boolean hasFixedResources() {
		return fixedResources;
	}

	public void setConfigurable(boolean configurable) {
		getHeaderListener().setConfigurable(configurable);
	}

	public boolean isConfigurable() {
		return getHeaderListener().isConfigurable();
	}

	public void setSelectionMode(int selectionMode) {
		getWrappedComponent().setSelectionMode(selectionMode);
	}

	public void setSelectionModel(ListSelectionModel newModel) {
		getWrappedComponent().setSelectionModel(newModel);

	}

	public void setFont(Font myFont) {
		// The first call takes the current font as the base.
		if(holdingFont == null)
			holdingFont = getFont();
		
		// factor compares the new and previous sizes: 12 to 15 gives 1.25, and a 100-pixel column
		// becomes 125. holdingFont then becomes the new base.
		factor = myFont.getSize2D() / holdingFont.getSize2D();
		tableSUM.setFont(myFont);
		getHeaderPopupMenu().setFont(myFont);
		getPopupMenu().setFont(myFont);
		super.setFont(myFont);
		holdingFont = myFont;
		Enumeration<TableColumn> enu = getColumnModel().getColumns();

		while (enu.hasMoreElements()) {
			TableColumn col = enu.nextElement();
			col.setWidth(Math.round(col.getWidth() * factor));
		}

		Dimension size = new Dimension(50, Math.round(16 * factor + (18 * factor)));
		scrSUM.setMinimumSize(size);
		scrSUM.setPreferredSize(size);
	}

	public JScrollPane getScr() {
		return scr;
	}

	public JScrollPane getScrSUM() {
		return scrSUM;
	}

	public JTable getSumTable() {
		return tableSUM;
	}

	public GuiNumberIntegerField getLimitInputField() {
		return int_limit;
	}

	public GuiGridBagPanel getLimitPanel() {
		return pnEwTableLimitPanel;
	}
	
	
	/**
	 * This document listener is added to the paging limit input field to warn the user when paging size is set above a certain amount.
	 * A dialog is showen if the value is higher then the warning limit. 
	 */
	public static class PagingLimitDocumentListener implements DocumentListener {
		
		/**
		 * Set after the warning dialog shows, so it appears once per rise above the limit; cleared
		 * when the size is back at or below the limit.
		 */
		private boolean warningDialogShown = false;
		private Container parentComponent;
		private IntSupplier pagingSizeSupplier;
		private TableConfigurationCache tableConfig;

		/**
		 * 
		 * @param parentComponent Parent component to place on a dialog 
		 * @param pagingSizeSupplier Supplies their actual paging size. This might differ from the paging size field value.
		 */
		public PagingLimitDocumentListener(Container parentComponent, IntSupplier pagingSizeSupplier) {
			// The supplier may report a size other than the field's text.
			this.parentComponent = parentComponent;
			this.pagingSizeSupplier = pagingSizeSupplier;
			tableConfig = TableConfigurationCache.getInstance();

		}


		public void removeUpdate(DocumentEvent e) {
			checkLimitInput();
		}
		public void insertUpdate(DocumentEvent e) {
			checkLimitInput();
		}
		public void changedUpdate(DocumentEvent e) {
			checkLimitInput();
		}

		private void checkLimitInput() {
			// Deferred with invokeLater, so the check runs after the document change and reads the
			// updated size. Exceptions in the check are ignored.
			GuiUtilities.invokeLater( () -> {
				try {
					int pagingWarningSize = tableConfig.getTableWarnLimit();
					int pageSize = pagingSizeSupplier.getAsInt();

					if (pageSize > pagingWarningSize) {
						if (!warningDialogShown) {
							JOptionPane.showMessageDialog(parentComponent, resPool.getString(96292),
								resPool.getString(96293), JOptionPane.WARNING_MESSAGE);
							warningDialogShown = true;							
						}
					}
					else {
						// Warnung zuruecksetzen
						warningDialogShown = false;
					}
				}
				catch (Exception ex) {
				}
			});
		}

	}
	
	/**
	 * Rows and values come from the sorter, so the fixed rows match the sorted and filtered main
	 * rows. JTable passes each column's model index, which the fixed copies share with the
	 * originals.
	 */
	private class FixColumnTableModel extends AbstractTableModel {

		public int getColumnCount() {
			return tableFIX.getColumnCount();
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			return sortFiltermodel.getValueAt(rowIndex, columnIndex);
		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			sortFiltermodel.setValueAt(value, rowIndex, columnIndex);
		}

		public int getRowCount() {
			return sortFiltermodel.getRowCount();
		}

	}

	/**
	 * Sum values for the fixed columns, read from the sum model by model index.
	 */
	private class FixSumColumnTableModel extends AbstractTableModel {

		public int getColumnCount() {
			return tableFIX.getColumnCount();
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			return modelSUM.getValueAt(rowIndex, columnIndex);
		}

		public int getRowCount() {
			return modelSUM.getRowCount();
		}
	}

	private class FixColumnChangeListener implements PropertyChangeListener {

		GuiDefaultTableColumn element = null;

		public FixColumnChangeListener(GuiDefaultTableColumn original) {
			element = original;
		}

		public void propertyChange(PropertyChangeEvent evt) {

			// Only WIDTH is forwarded to the original column; unchanged values are ignored.
			if (evt.getNewValue().equals(evt.getOldValue()))
				return;

			if (evt.getPropertyName().equals("WIDTH"))
				element.setWidth(((Integer) evt.getNewValue()).intValue());

		}
	}


	/**
	 * Header listener of the fixed table. Popup events go to the main header listener with
	 * fixKontextMenue set, so the filter action reads the fixed column model.
	 */
	private class FixColumnMouseListener extends GuiDefaultHeaderListener {

		public FixColumnMouseListener(GuiTable table) {
			super(table);
		}

		public void mousePressed(MouseEvent e) {
			getHeaderListener().fixKontextMenue = true;
			getHeaderListener().doPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			getHeaderListener().fixKontextMenue = true;
			getHeaderListener().doPopup(e);
		}

		public void mouseClicked(MouseEvent anEvent) {
			// A plain left click with no modifier keys sorts by the clicked fixed column's model
			// index and redraws the fixed header icons.
			if (anEvent.getModifiers() == MouseEvent.BUTTON1_MASK) {
				GuiDefaultColumnModel fixColumnmodel = (GuiDefaultColumnModel) tableFIX.getColumnModel();

				int col = fixColumnmodel.getColumnIndexAtX(anEvent.getX());
				col = fixColumnmodel.getIndexByPos(col);
				getHeaderListener().sort(col);
				resetHeader();
			}
		}

		public void resetHeader() {
			GuiDefaultColumnModel fixColumnmodel = (GuiDefaultColumnModel) tableFIX.getColumnModel();

			GuiDefaultHeaderRenderer renderer = null;
			GuiDefaultTableColumn column = null;
			Iterator<GuiDefaultTableColumn> iter = fixColumnmodel.getAllColumns().iterator();

			while (iter.hasNext()) {
				column = iter.next();
				if (column.getHeaderRenderer() instanceof GuiDefaultHeaderRenderer)
					renderer = (GuiDefaultHeaderRenderer) column.getHeaderRenderer();
				if (renderer == null)
					renderer = new GuiDefaultHeaderRenderer();

				// Shows a filter icon when the sorter has a filter for the column, and a sort
				// arrow on the sort column whose image follows the sort direction.
				GuiTableFilter filter = getSorter().getFilterAt(column.getModelIndex());
				if (filter != null)
					renderer.setFilterIcon(res.getImageIcon(67100));
				else
					renderer.setFilterIcon(null);

				if (column.getModelIndex() == getHeaderListener().getSortColumn())
					renderer.setIcon((resPool.getImageIcon(getSorter().isAscending() ? 67070 : 67071)));
				else
					renderer.setIcon(null);

				column.setHeaderRenderer(renderer);
			}
			tableHeaderChanged();
		}

	}

	public Object getValueAt(int row) {
		// Maps the view row to a model row through getRowSorted, then returns that row's object
		// from the model.
		return model.getValue(getRowSorted(row));
	}

	/**
	 * Erbt von GuiComponent. setBorder also in Panel wickeln.
	 * Bei Bedarf Border direkt an JTable setzen
	 */
	@Override
	public void setBorder(Border border) {
		setComponentBorder(border);
	}

	public void setVisibleRowCount(int rows) {
		// The height is rows times row height, so 10 rows at 18 give 180; the width is kept.
		table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredScrollableViewportSize().width, rows * table.getRowHeight()));
	}

	public boolean editCellAt(int row, int column) {
		// The row goes from model to view row via getSortedRowIndexInvers, and the column goes
		// from index to view position via getPosByIndex, before JTable.editCellAt. Focus goes to
		// the inner component of wrapped editors so typing reaches the actual field.
		row = sortFiltermodel.getSortedRowIndexInvers(row);
		column = getColumnModel().getPosByIndex(column);
		// Returns false when the JTable refuses to edit the cell.
		if(getWrappedComponent().editCellAt(row, column)) {
			Component editor = getWrappedComponent().getEditorComponent();
			if(editor instanceof GuiWrappedComponent) {
				((GuiWrappedComponent)editor).getWrappedComponent().requestFocus();
			}
			else {
				editor.requestFocus();
			}
			return true;
		}
		return false;
	}
}
