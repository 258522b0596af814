/*
 * A modal dialog that builds a filter for one table column from that column's values. The
 * constructor fills a source list from the data, and the user moves entries into a target list,
 * which becomes the value filter. Text, numeric-range and date-range panels are shown only when
 * the wrapped data holds values of that kind. The panels and their fields are created in init,
 * which must run before setFilterData can restore saved presets. getFilterObject then copies the
 * visible inputs into the shared GuiTableFilter and returns it.
 */
package com.peldato.gui.table;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiNumberDoubleField;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.date.GuiDatePicker;
import com.peldato.gui.date.GuiDateRangePanel;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.dialog.GuiDialogTitleLabel;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiFormLayout;
import com.peldato.gui.layout.GuiFormPanel;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.util.ColorValue;
import com.peldato.resource.ResourceString;
import com.peldato.util.preferences.TableFilterPreferences;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.table.TableCellRenderer;

/**
 * Handles its own button commands through actionPerformed. The inner models read the caption and
 * cellRenderer fields when they are created, so both must be set before init runs.
 */
public class GuiTableFilterDialog extends GuiDialog implements ActionListener, GuiActionListener
{
  private static final long serialVersionUID = 8084877333910110454L;

  /**
   * Aktion um den Filter zu löschen
   */
  public static GuiActionId CLEAR_ACTION_ID = new GuiActionId(58635);

  /**
   * Aktion um den Filter zurückzusetzen
   */
  public static GuiActionId RESET_ACTION_ID = new GuiActionId(58703);

  private String TITLE = resPool.getString(58526, "Filtern von");

  private String DIALOG_TITEL_AUSWAHL = resPool.getString(58546, "Auswahl");

  private String DIALOG_TITEL_TEXT = resPool.getString(58554, "Text Filter");

  private String DIALOG_TITEL_WERTE = resPool.getString(58394, "Werte Bereich");

  private String DIALOG_TITEL_DATUM = resPool.getString(58442, "Datums Bereich");

  /**
   * Used by InnerTableModel as the column key and header text, so it must be assigned before the
   * table models are created.
   */
  String caption = "";

  GuiTableFilter filter;

  TableCellRenderer cellRenderer;

  /**
   * Holds the values that can still be chosen. Entries move between this model and the target
   * model, so a value is normally in only one of them.
   */
  InnerTableModel filterTableSourceModel;

  GuiTable filterTableSource;

  /**
   * Holds the chosen values; its list becomes the value filter in getFilterObject.
   */
  InnerTableModel filterTableTargetModel;

  GuiTable filterTableTarget;

  GuiFormPanel filterTablesPanel;

  GuiTextField filterWildcardText;

  GuiFormPanel filterWildcardPanel;

  GuiComboBox filterNumberFirstOperator;

  GuiNumberDoubleField filterNumberFirstValue;

  GuiComboBox filterNumberOperator;

  GuiComboBox filterNumberSecondOperator;

  GuiNumberDoubleField filterNumberSecondValue;

  GuiFormPanel filterNumberPanel;

  // Überprüfen ob die Data einen Bereich enthält
  Date filterMinDate = null;

  /**
   * filterMinDate and filterMaxDate stay null unless init finds at least one Date; the min/max
   * button copies them into the pickers.
   */
  Date filterMaxDate = null;

  GuiDatePicker filterDateFromPicker;

  GuiDatePicker filterDateToPicker;

  GuiFormPanel filterDatePanel;

  /**
   * Only calls the superclass constructor; no panels or filter are created, so the other methods
   * of this dialog need the full constructors.
   */
  public GuiTableFilterDialog(Frame owner)
  {
    super(owner);
  }

  /**
   * Creates a new GuiTableFilter for the given column and table, then delegates to the main
   * constructor.
   */
  public GuiTableFilterDialog(Frame owner, Object[] data, TableFilterPreferences filterVorgaben, String spaltenName,
      TableCellRenderer aCellRenderer, int column, GuiTable table)
  {
    this(owner, data, filterVorgaben, spaltenName, aCellRenderer, column, new GuiTableFilter(column, table));
  }

  public GuiTableFilterDialog(Frame owner, Object[] data, TableFilterPreferences filterVorgaben, String spaltenName,
      TableCellRenderer aCellRenderer, int column, GuiTableFilter filter)
  {
    this(owner);

    // The filter must be set before init, because init unwraps every data item through
    // filter.getWrappedValue.
    this.filter = filter;

    caption = spaltenName;
    setTitle(TITLE + " [" + spaltenName + "]");

    cellRenderer = aCellRenderer;

    // init creates the models and fields that the loop below and setFilterData write into.
    init(data, filterVorgaben);

    // Every data item is unwrapped and added to the source list; addData skips a value the list
    // already contains, so repeated data values appear once.
    for (Object item : data)
    {
      filterTableSourceModel.addData(new TableFilterPreferences.FilterValue(filter.getWrappedValue(item)));
    }
    filterTableSourceModel.refresh();

    // Presets are applied last, after the source list is filled, so that preset values can be
    // taken out of it.
    if (filterVorgaben != null)
      setFilterData(filterVorgaben);
  }

  /**
   * Restores saved settings into the controls. Each saved value is removed from the source list
   * and added to the target list, even if the current data does not contain it.
   */
  private void setFilterData(TableFilterPreferences filterVorgaben)
  {
    //Values
    TableFilterPreferences.FilterValue filterValues[] = filterVorgaben.getFilterValues();

    for (Object item : filterValues)
    {
      filterTableSourceModel.removeData(item);
      filterTableTargetModel.addData(item);
    }
    // addData and removeData only switch the models to silent mode, so both must be refreshed to
    // sort and show the change.
    filterTableSourceModel.refresh();
    filterTableTargetModel.refresh();

    //Text
    filterWildcardText.setText(filterVorgaben.getText());
    //Number
    if (filterVorgaben.getFirstValue() != null)
    {
      // An empty text is written when no value is saved, so no earlier number is left in the
      // field.
      filterNumberFirstValue.setNumber(filterVorgaben.getFirstValue());
    }
    else
    {
      filterNumberFirstValue.setText("");
    }

    // Saved operator values are mapped back to the Operator entries held by the combo boxes.
    filterNumberOperator.setSelectedValue(TableFilterPreferences.Operator.valueOfCombinator(filterVorgaben
        .getOperator()));
    filterNumberFirstOperator.setSelectedValue(TableFilterPreferences.Operator.valueOfComparator(filterVorgaben
        .getFirstOperator()));
    if (filterVorgaben.getSecondValue() != null)
    {
      filterNumberSecondValue.setNumber(filterVorgaben.getSecondValue());
    }
    else
    {
      filterNumberSecondValue.setText("");
    }
    filterNumberSecondOperator.setSelectedValue(TableFilterPreferences.Operator.valueOfComparator(filterVorgaben
        .getSecondOperator()));

    //Date
    filterDateFromPicker.setDate(filterVorgaben.getDateFrom());
    filterDateToPicker.setDate(filterVorgaben.getDateTo());

  }

  /**
   * Builds the four panels and the buttons, then scans the data to decide which panels to show and
   * how tall the dialog is.
   */
  public void init(Object[] grundDaten, TableFilterPreferences filtered)
  {
    filterTablesPanel = createFilterTablesPanel();
    filterWildcardPanel = createFilterWildcardPanel();
    filterNumberPanel = createFilterNumberPanel();
    filterDatePanel = createFilterDatePanel();

    // OK and Close are always added; Clear and Reset only when presets are given.
    addButton(GuiButton.OK_ACTION_ID);
    addButton(GuiButton.CLOSE_ACTION_ID);
    if (filtered != null)
    {
      addButton(CLEAR_ACTION_ID);
    }
    if (filtered != null)
    {
      addButton(RESET_ACTION_ID);
    }

    // The content area is added only when there is data or a preset; otherwise the dialog holds
    // just its buttons.
    if (grundDaten.length > 0 || filtered != null)
    {
      GuiGridBagPanel content = new GuiGridBagPanel();
      content.add(filterTablesPanel, content.cell(0, 0).fill(1).weight(1.0, 1.0));
      content.add(filterWildcardPanel, content.cell(0, 1).fill(1).weight(1.0, 0.0));
      content.add(filterNumberPanel, content.cell(0, 2).fill(1).weight(1.0, 0.0));
      content.add(filterDatePanel, content.cell(0, 3).fill(1).weight(1.0, 0.0));
      add(content);
    }

    // Numbers and dates are recorded under Number.class and Date.class so that any subtype counts;
    // other non-null values are recorded by their exact class.
    Set<Class> objectTypes = new HashSet<>();
    for (Object object : grundDaten)
    {
      object = filter.getWrappedValue(object);
      if (object instanceof Number)
      {
        objectTypes.add(Number.class);
      }
      else if (object instanceof Date)
      {
        objectTypes.add(Date.class);

        Date date = (Date) object;
        // Tracks the earliest and latest date seen, for the min/max button of the date panel.
        if (filterMinDate == null || filterMinDate.after(date))
        {
          filterMinDate = date;
        }
        if (filterMaxDate == null || filterMaxDate.before(date))
        {
          filterMaxDate = date;
        }
      }
      else if (object != null)
      {
        objectTypes.add(object.getClass());
      }
    }

    // show only possible filters.
    int height = 350;
    // The height starts at 350 and grows by each visible panel; for text and date values: 350 +
    // 100 + 200 = 650.
    if (objectTypes.contains(String.class))
    {
      filterWildcardPanel.setVisible(true);
      height += 100;
    }
    if (objectTypes.contains(Number.class))
    {
      filterNumberPanel.setVisible(true);
      height += 100;
    }
    if (objectTypes.contains(Date.class))
    {
      filterDatePanel.setVisible(true);
      height += 200;
    }
    setSize(new Dimension(600, height));

    // When the renderer is of one specific class, the text and number panels are hidden again; the
    // height already added for them is kept.
    if (cellRenderer != null
        && cellRenderer.getClass().getName().equals("com.peldato.easyworks.bde.client.fis.gui.FisDecimalHourCellRenderer"))
    {
      filterWildcardPanel.setVisible(false);
      filterNumberPanel.setVisible(false);
    }

    // Centers the dialog on the screen: a 1920x1080 screen and a 600x650 dialog give the position
    // (660, 215).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    setModal(true);
  }

  /**
   * Builds the two lists with the add and remove buttons between them; double clicks in either
   * list move the selected entries.
   */
  GuiFormPanel createFilterTablesPanel()
  {
    filterTableSourceModel = new InnerTableModel();
    filterTableSource = new GuiTable(filterTableSourceModel);
    filterTableSource.getHeaderListener().setFilterable(false);

    // A double click in the source list is routed through actionPerformed as ADD_ITEM, the same
    // path as the add button.
    filterTableSource.getWrappedComponent().addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() >= 2)
        {
          actionPerformed(new ActionEvent(this, 0, "ADD_ITEM"));
          e.consume();
        }
      }

    });

    filterTableTargetModel = new InnerTableModel();
    filterTableTarget = new GuiTable(filterTableTargetModel);
    filterTableTarget.getHeaderListener().setFilterable(false);

    // A double click in the target list moves its selection back as REMOVE_ITEM.
    filterTableTarget.getWrappedComponent().addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          actionPerformed(new ActionEvent(this, 0, "REMOVE_ITEM"));
          e.consume();
        }
      }
    });

    // Both lists use the column's renderer, so values look as they do in the filtered table.
    if (cellRenderer != null)
    {
      ((GuiDefaultTableColumn) filterTableSource.getColumnModel().getColumn(0)).setCellRenderer(cellRenderer);
      ((GuiDefaultTableColumn) filterTableTarget.getColumnModel().getColumn(0)).setCellRenderer(cellRenderer);
    }

    JButton filterTableAdd = new JButton(resPool.getImageIcon(67063));
    filterTableAdd.setActionCommand("ADD_ITEM");
    filterTableAdd.addActionListener(this);
    JButton filterTableRemove = new JButton(resPool.getImageIcon(67062));
    filterTableRemove.setActionCommand("REMOVE_ITEM");
    filterTableRemove.addActionListener(this);

    // The two lists take the grow columns; rows 0 and 3 grow around the two button rows and keep
    // the buttons centered vertically.
    GuiFormLayout layout = new GuiFormLayout().addColumns(ColumnSpec.decode("40dlu:grow"), FormSpecs.DEFAULT_COLSPEC,
        ColumnSpec.decode("40dlu:grow")).addRows(RowSpec.decode("fill:0:grow"), FormSpecs.DEFAULT_ROWSPEC,
        FormSpecs.DEFAULT_ROWSPEC, RowSpec.decode("fill:0:grow")).finishLayout();

    GuiFormPanel result = new GuiFormPanel(layout);
    result.add(filterTableSource, layout.xywh(0, 0, 1, 4));
    result.add(filterTableAdd, layout.xy(1, 1));
    result.add(filterTableRemove, layout.xy(1, 2));
    result.add(filterTableTarget, layout.xywh(2, 0, 1, 4));
    result.setBorder(BorderFactory
        .createTitledBorder(BorderFactory.createEtchedBorder(), DIALOG_TITEL_AUSWAHL));
    return result;
  }

  /**
   * A single text field for the text filter; the panel starts hidden and init shows it only for
   * String data.
   */
  GuiFormPanel createFilterWildcardPanel()
  {
    filterWildcardText = new GuiTextField();

    GuiFormLayout layout = new GuiFormLayout().addColumns(ColumnSpec.decode("40dlu:grow"), FormSpecs.DEFAULT_COLSPEC,
        ColumnSpec.decode("40dlu:grow")).addRows(FormSpecs.DEFAULT_ROWSPEC).finishLayout();

    GuiFormPanel result = new GuiFormPanel(layout);
    result.add(filterWildcardText, layout.xy(0, 0));
    result.setBorder(BorderFactory
        .createTitledBorder(BorderFactory.createEtchedBorder(), DIALOG_TITEL_TEXT));
    result.setVisible(false);
    return result;
  }

  /**
   * Builds the row "comparator, value, combinator, comparator, value". The second comparison
   * starts disabled until a combinator other than the first entry is chosen.
   */
  GuiFormPanel createFilterNumberPanel()
  {
    filterNumberFirstOperator = new GuiComboBox();
    for (TableFilterPreferences.Operator operator : TableFilterPreferences.Operator.COMPARES)
    {
      filterNumberFirstOperator.getModel().addValue(operator);
    }
    filterNumberFirstValue = new GuiNumberDoubleField();
    filterNumberFirstValue.setMandatory(false);

    filterNumberOperator = new GuiComboBox();
    for (TableFilterPreferences.Operator operator : TableFilterPreferences.Operator.COMBINES)
    {
      filterNumberOperator.getModel().addValue(operator);
    }
    // Changes of the combinator are forwarded to actionPerformed, which enables or disables the
    // second comparison.
    filterNumberOperator.addGuiActionListener(new GuiActionListener()
    {
      public void doAction(GuiAction action)
      {
        GuiTableFilterDialog.this.actionPerformed(new ActionEvent(this, 1, "cbo_Bereich_middle.changed"));
      }
    });

    filterNumberSecondOperator = new GuiComboBox();
    for (TableFilterPreferences.Operator operator : TableFilterPreferences.Operator.COMPARES)
    {
      filterNumberSecondOperator.getModel().addValue(operator);
    }
    filterNumberSecondOperator.setEnabled(false);
    filterNumberSecondOperator.setEditable(false);

    filterNumberSecondValue = new GuiNumberDoubleField();
    filterNumberSecondValue.setEnabled(false);
    filterNumberSecondValue.setEditable(false);

    // The column groups make the grouped columns the same width.
    GuiFormPanel result = new GuiFormPanel();
    result
        .getLayout()
        .addColumns(FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("40dlu:grow"), FormSpecs.DEFAULT_COLSPEC,
            FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("40dlu:grow")).setColumnGroups(new int[][]
        {
          { 1, 4 }
        }).addRows(FormSpecs.DEFAULT_ROWSPEC).finishLayout();
    result.add(filterNumberFirstOperator, result.xy(0, 0));
    result.add(filterNumberFirstValue, result.xy(1, 0));
    result.add(filterNumberOperator, result.xy(2, 0));
    result.add(filterNumberSecondOperator, result.xy(3, 0));
    result.add(filterNumberSecondValue, result.xy(4, 0));
    result.setBorder(BorderFactory
        .createTitledBorder(BorderFactory.createEtchedBorder(), DIALOG_TITEL_WERTE));
    result.setVisible(false);
    return result;
  }

  /**
   * Hook that lets a subclass supply its own date range panel; the from and to pickers are taken
   * from it.
   */
  protected GuiDateRangePanel createDateRangePanel()
  {
    return new GuiDateRangePanel();
  }

  /**
   * Builds the from/to date pickers and a button that fills them with the range found in the data.
   */
  GuiFormPanel createFilterDatePanel()
  {
    GuiFormPanel result = new GuiFormPanel();
    result.getLayout().addColumns(FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("40dlu:grow"),
        FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("40dlu:grow"), FormSpecs.DEFAULT_COLSPEC).setColumnGroups(
        new int[]
        { 1, 3 }, new int[]
        { 2, 4 }).addRows(FormSpecs.DEFAULT_ROWSPEC).finishLayout();

    // Funktion zum übernehmen der Min&Max-Werte
    GuiButton setMinMaxButton = new GuiButton(new GuiActionId(0, 71801))
    {
      @Override
      public void doAction()
      {
        // Both dates are null when the data held no Date values, which clears the pickers.
        filterDateFromPicker.setDate(filterMinDate);
        filterDateToPicker.setDate(filterMaxDate);
      }
    };

    // Datum Picker
    GuiDateRangePanel dateRangePanel = createDateRangePanel();
    filterDateFromPicker = dateRangePanel.getFromPicker();
    // The pickers start empty, so no date range is applied unless the user sets one or presets do.
    filterDateFromPicker.setDate(null);
    filterDateFromPicker.setBackground(null);

    filterDateToPicker = dateRangePanel.getToPicker();
    filterDateToPicker.setDate(null);
    filterDateToPicker.setBackground(null);

    result.add(new GuiLabel(70361), result.xy(0, 0));
    result.add(filterDateFromPicker, result.xy(1, 0));
    result.add(new GuiLabel(70362), result.xy(2, 0));
    result.add(filterDateToPicker, result.xy(3, 0));
    result.add(setMinMaxButton, result.xy(4, 0));
    result.setBorder(BorderFactory
        .createTitledBorder(BorderFactory.createEtchedBorder(), DIALOG_TITEL_DATUM));
    result.setVisible(false);
    return result;
  }

  /**
   * Dispatches by command string: the two move commands shift the selected rows between the lists,
   * and the combinator change switches the second comparison on or off.
   */
  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();

    if (command.equals("REMOVE_ITEM"))
    {
      for (Object item : filterTableTarget.getSelectedValues())
      {
        filterTableSourceModel.addData(item);
        filterTableTargetModel.removeData(item);
      }
      filterTableSourceModel.refresh();
      filterTableTargetModel.refresh();
    }
    else if (command.equals("ADD_ITEM"))
    {
      for (Object item : filterTableSource.getSelectedValues())
      {
        filterTableSourceModel.removeData(item);
        filterTableTargetModel.addData(item);
      }
      filterTableSourceModel.refresh();
      filterTableTargetModel.refresh();
    }
    else if (command.equals("cbo_Bereich_middle.changed"))
    {
      // Index 0 is the first COMBINES entry; any later entry enables the second comparator and
      // value.
      filterNumberSecondOperator.setEnabled((filterNumberOperator.getSelectedIndex() > 0));
      filterNumberSecondOperator.setEditable((filterNumberOperator.getSelectedIndex() > 0));
      filterNumberSecondValue.setEnabled((filterNumberOperator.getSelectedIndex() > 0));
      filterNumberSecondValue.setEditable((filterNumberOperator.getSelectedIndex() > 0));
    }

  }

  /**
   * Copies the visible inputs into the filter and returns the same filter object given to the
   * constructor. The number filter is set only if the first value is non-blank and its panel is
   * visible; the date filter only if its panel is visible. The value list and the text are always
   * set.
   */
  public GuiTableFilter getFilterObject()
  {
    //number filter
    if (!filterNumberFirstValue.getText().trim().equals("") && filterNumberPanel.isVisible())
    {
      // Both values default to zero; if reading a number throws, the error is shown and these
      // zeros are kept.
      Double ersterWert = new Double(0d);
      Double zweiterWert = new Double(0d);
      try
      {
        ersterWert = filterNumberFirstValue.getNumber();
        zweiterWert = filterNumberSecondValue.getNumber();
      }
      catch (Exception e)
      {
        GuiOptionPane.showExceptionDialog(this, e);
      }
      // The setters are chained, and each operator's value is passed, not the Operator entry.
      filter.setFirst(
          ((TableFilterPreferences.Operator) filterNumberFirstOperator.getSelectedValue()).getValue(), ersterWert)
          .setOperator(
              ((TableFilterPreferences.Operator) filterNumberOperator.getSelectedValue()).getValue())
          .setSecond(
              ((TableFilterPreferences.Operator) filterNumberSecondOperator.getSelectedValue()).getValue(),
              zweiterWert);
    }

    //date time filter
    if (filterDatePanel.isVisible())
    {
      filter.setDates(filterDateFromPicker.getDate(), filterDateToPicker.getDate());
    }

    //filtered Values
    List<TableFilterPreferences.FilterValue> filterMap = filterTableTargetModel.getValueList();

    // An empty target list gives an empty array.
    filter.setFilterValues(filterMap.toArray(new TableFilterPreferences.FilterValue[] {}));

    //Wildcard Filter
    filter.setText(filterWildcardText.getText());
    // A text that is exactly "*" still becomes the filter text; only an information warning is
    // shown.
    if (filterWildcardText.getText().equals("*"))
      GuiOptionPane.showWarnDialog(this, GuiDialogTitleLabel.TITLE_INFORMATION, new ResourceString(58522));

    return filter;
  }

  /**
   * A one-column model of FilterValue rows. Changes are buffered in silent mode, and refresh sorts
   * them and notifies the table.
   */
  private class InnerTableModel extends GuiDefaultTableModel<TableFilterPreferences.FilterValue>
  {

    public InnerTableModel()
    {
      super("EasyWorksDefaultTableFilterDialog.TokenTableModel");
      // Reads the outer caption and cellRenderer, which are set before init creates these models.
      addColumn(caption, new ResourceString(caption), 0, 230, cellRenderer);
    }

    /**
     * Each cell wraps the real value together with its class name, or an empty name for null.
     */
    @Override
    public Object getValueAt(TableFilterPreferences.FilterValue row, int col)
    {
      return new ColorValue(row.getRealValue(),
          row.getRealValue() == null ? "" : row.getRealValue().getClass().getName());
    }

    /**
     * Ignores a value the list already contains, so a value never appears twice.
     */
    public void addData(Object value)
    {
      setSilentMode(true);
      if (!values.contains(value))
      {
        values.add(value);
      }
    }

    /**
     * Removing a value that is not in the list leaves the list unchanged.
     */
    public void removeData(Object value)
    {
      setSilentMode(true);
      values.remove(value);
    }

    /**
     * Ends silent mode, sorts the values and fires one change event for the whole batch.
     */
    public void refresh()
    {
      setSilentMode(false);
      // sort the values.
      Collections.sort(values, new Comparator<TableFilterPreferences.FilterValue>()
      {
        @Override
        public int compare(TableFilterPreferences.FilterValue fv1, TableFilterPreferences.FilterValue fv2)
        {
          Object o1 = fv1.getRealValue();
          Object o2 = fv2.getRealValue();
          // Nulls sort first, and two nulls count as equal.
          if (o1 == null)
            return o2 == null ? 0 : -1;
          if (o2 == null)
            return +1;

          // Numbers are compared by their double value, so different numeric types compare by
          // size: 2.5 comes before an Integer 3.
          if (o1 instanceof Number && o2 instanceof Number)
          {
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
          }
          // Values of the same Comparable class use their natural order.
          if (o1.getClass() == o2.getClass() && o1 instanceof Comparable && o2 instanceof Comparable)
          {
            return ((Comparable) o1).compareTo(o2);
          }
          // Values of mixed types fall back to comparing their toString texts.
          return o1.toString().compareTo(o2.toString());
        }
      });
      fireValuesChanged();
    }

  }
}
