package com.peldato.gui.table;

import com.peldato.resource.ResourceString;
import com.peldato.util.container.LocalizedString;
import com.peldato.util.container.TableColumnDataInterface;
import com.peldato.util.preferences.TableColumnPreferences;
import com.peldato.util.preferences.TableFilterPreferences;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A TableColumn that also holds the stored column preferences. Each tracked setter fires a named
 * property change event.
 */
public class GuiDefaultTableColumn
    extends TableColumn
    implements TableColumnDataInterface, Comparable<GuiDefaultTableColumn> {

  private static final long          serialVersionUID  = -6676054323492649918L;

  /**
   * These are the property names carried by the events this column fires.
   */
  static final String VISIBILITY       = "VISIBILITY";
  static final String PRINTABILITY     = "PRINTABILITY";
  static final String HIDDEN           = "HIDDEN";
  static final String CELLRENDERER     = "CELLRENDERER";
  static final String CELLEDITOR       = "CELLEDITOR";
  static final String WIDTH            = "WIDTH";
  static final String POSITION         = "POSITION";
  static final String SUMART           = "SUMART";
  static final String FIXEDPOSITION    = "FIXEDPOSITION";

  private boolean                    hidden;
  private boolean                    visible           = true;
  /**
   * -1 means no position has been assigned yet.
   */
  private int                        position          = -1;
  private int                        innerPosition     = -1;
  private boolean                    printable         = true;
  private TableColumnPreferences.SummaryType summaryType = TableColumnPreferences.SummaryType.NOTHING;
  private boolean                    fixed             = false;
  private ResourceString             resource;
  private LocalizedString            caption           = new LocalizedString();
  private LocalizedString            toolTip           = new LocalizedString();
  private String                     tableId;
  private String                     columnId;
  private int                        modelIndex;
  private boolean                    changed;
  private TableFilterPreferences     tableFilterData;

  GuiDefaultTableColumn() {
  }

  /**
   * Constructor for creating a GuiDefaultTableColumn based on another table column
   * 
   * @param aCellRenderer
   * @param aCellEditor
   * @param aColumnData
   */
  public GuiDefaultTableColumn(TableCellRenderer aCellRenderer, TableCellEditor aCellEditor,
      GuiDefaultTableColumn aColumnData) {

    super(aColumnData.getModelIndex(), aColumnData.getWidth(), aCellRenderer, aCellEditor);

    setIdentifier(aColumnData.getColumnId());

    headerRenderer = new GuiDefaultHeaderRenderer();

    // The ResourceString, caption and tooltip objects are shared with the source column, not
    // copied, so setDefaultCaption on either column changes both.
    resource = aColumnData.resource;
    setHeaderValue(new GuiDefaultHeaderValue(this));

    setCellRenderer(aCellRenderer);
    setCellEditor(aCellEditor);

    setTableId(aColumnData.getTableId());
    setColumnId(aColumnData.getColumnId());
    setModelIndex(aColumnData.getModelIndex());
    setPosition(aColumnData.getPosition());
    setWidth(aColumnData.getWidth());
    setCaption(aColumnData.getCaption());
    setToolTip(aColumnData.getToolTip());
    setChanged(aColumnData.isChanged());
    // setHidden runs before setPrintable and setVisible, because it overwrites both when hidden
    // changes. The source column's own visible and printable values are then applied last.
    setHidden(aColumnData.isHidden());
    setPrintable(aColumnData.isPrintable());
    setSummaryType(aColumnData.getSummaryType());
    // setFixed may force visible to true, and the setVisible call after it restores the source
    // column's value.
    setFixed(aColumnData.isFixed());
    setVisible(aColumnData.isVisible());
    setFilterData(aColumnData.getFilterData());
  }

  /**
   * Constructor for creating a table column
   * 
   * @param aCellRenderer
   * @param aCellEditor
   * @param tableId
   * @param columnId
   * @param columnName
   * @param index
   * @param width
   */
  public GuiDefaultTableColumn(TableCellRenderer aCellRenderer, TableCellEditor aCellEditor, String tableId, String columnId,
      ResourceString columnName, int index, int width) {
    // The arguments are checked in this order, so each message can name the value checked before
    // it.
    if (columnName == null) {
      throw new IllegalArgumentException("No columnName defined");
    }
    if (columnId == null) {
      throw new IllegalArgumentException("No columnId defined for column " + columnName);
    }
    if (tableId == null) {
      throw new IllegalArgumentException("No tableId defined for column " + columnId);
    }

    setIdentifier(columnId);

    headerRenderer = new GuiDefaultHeaderRenderer();

    resource = columnName;
    setHeaderValue(new GuiDefaultHeaderValue(this));

    setCellRenderer(aCellRenderer);
    setCellEditor(aCellEditor);

    setTableId(tableId);
    setColumnId(columnId);
    setModelIndex(index);
    // The position starts equal to the model index.
    setPosition(index);
    setWidth(width);
  }

  /**
   * Clones the current GuiDefaultTableColumn.
   */
  public GuiDefaultTableColumn clone() {

    // Create the basic clone
    GuiDefaultTableColumn clone = new GuiDefaultTableColumn(getCellRenderer(), getCellEditor(), this);
    // The clone gets its own caption and tooltip, so edits of this column do not reach it.
    clone.setCaption(new LocalizedString(getCaption()));
    clone.setToolTip(new LocalizedString(getToolTip()));

    // Copy all property change listeners
    PropertyChangeListener[] listener = getPropertyChangeListeners();
    // The listeners are attached after construction, so the events fired by the constructor's
    // setters reach none of them.
    for (int i = 0; i < listener.length; i++) {
      clone.addPropertyChangeListener(listener[i]);
    }

    return clone;
  }

  @Deprecated
  public boolean isFixedPosition() {
    return isFixed();
  }

  @Deprecated
  public String getColumnName() {
    return getDefaultCaption();
  }

  /**
   * Sets the width of the column and fires a property change event.
   */
  public void setWidth(int width) {

    int oldValue = getWidth();
    // The preferred width is kept equal to the width, so getPreferredWidth and getWidth always
    // agree.
    super.setWidth(width);
    super.setPreferredWidth(width);

    firePropertyChange(WIDTH, oldValue, width);
  }

  /**
   * Gets the width of the column. (can also be accessed as preferredWidth)
   */
  public int getWidth() {
    return super.getWidth();
  }

  /**
   * Returns the width of the column. (can also be accessed as width)
   */
  public int getPreferredWidth() {
    return getWidth();
  }

  /**
   * Sets the position of the column and fires a property change event.
   */
  public TableColumnPreferences setPosition(int pos) {

    int oldValue = getPosition();
    position = pos;

    firePropertyChange(POSITION, oldValue, pos);

    return this;
  }

  /**
   * Sets the visibility the column and fires a property change event.
   */
  public TableColumnPreferences setVisible(boolean visibility) {

    boolean oldValue = isVisible();
    visible = visibility;

    firePropertyChange(VISIBILITY, oldValue, visibility);

    return this;
  }

  /**
   * Checks if the column is visible.
   */
  public boolean isVisible() {
    return visible;
  }

  /**
   * Sets the printability of the column and fires a property change event.
   */
  public TableColumnPreferences setPrintable(boolean printability) {

    boolean oldValue = isPrintable();
    printable = printability;

    firePropertyChange(PRINTABILITY, oldValue, printability);

    return this;
  }

  /**
   * Checks if column can print its contents.
   */
  public boolean isPrintable() {
    return printable;
  }

  /**
   * Sets the summaryType of the column and fires a property change event.
   */
  public TableColumnPreferences setSummaryType(TableColumnPreferences.SummaryType summaryType) {

    TableColumnPreferences.SummaryType oldValue = getSummaryType();
    this.summaryType = summaryType;

    firePropertyChange(SUMART, oldValue, summaryType);

    return this;
  }

  /**
   * Checks which kind of summary of all rows can be calculated on the column values
   */
  public TableColumnPreferences.SummaryType getSummaryType() {
    return summaryType;
  }

  /**
   * Sets the cellEditor of the column and fires a property change event.
   */
  public void setCellEditor(TableCellEditor newCellEditor) {

    // A null editor becomes a new GuiDefaultTableCellEditor, so the column always has an editor.
    if (newCellEditor == null) {
      newCellEditor = new GuiDefaultTableCellEditor();
    }

    TableCellEditor oldCellEditor = cellEditor;
    super.setCellEditor(newCellEditor);

    firePropertyChange(CELLEDITOR, oldCellEditor, newCellEditor);
  }

  /**
   * Sets the cellRenderer of the column and fires a property change event.
   */
  public void setCellRenderer(TableCellRenderer newCellRenderer) {

    // A null renderer becomes the shared default renderer.
    if (newCellRenderer == null) {
      newCellRenderer = GuiDefaultTableCellRenderer.getInstance();
    }

    TableCellRenderer oldCellRenderer = cellRenderer;
    super.setCellRenderer(newCellRenderer);

    firePropertyChange(CELLRENDERER, oldCellRenderer, newCellRenderer);
  }

  /**
   * Sets the hidden property of the column and fires a property change event.
   */
  public void hide() {
    setHidden(true);
  }

  /**
   * Sets the hidden property of the column and fires a property change event.
   */
  public void show() {
    setHidden(false);
  }

  /**
   * Sets the hidden property of the column and fires a property change event.
   */
  public void setHidden(boolean newHidden) {

    boolean oldHidden = hidden;

    // Hiding clears visible and printable; showing sets both to true. A call that does not change
    // hidden fires nothing.
    if (oldHidden != newHidden) {

      hidden = newHidden;

      setVisible(!newHidden);
      setPrintable(!newHidden);

      firePropertyChange(HIDDEN, oldHidden, newHidden);
    }
  }

  /**
   * Gets the hidden property of the column.
   */
  public boolean isHidden() {
    return hidden;
  }

  /**
   * Fires a property change event.
   */
  private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {

    // Every listener is called synchronously with its own event, even when the old and new values
    // are equal.
    PropertyChangeListener[] listeners = getPropertyChangeListeners();

    for (int i = 0; i < listeners.length; i++) {
      listeners[i].propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
    }
  }

  public String getTableId() {
    return tableId;
  }

  /**
   * @see com.peldato.util.container.TableColumnDataInterface#setTableId(String)
   */
  public GuiDefaultTableColumn setTableId(String tableId) {
    this.tableId = tableId;
    return this;
  }

  public String getColumnId() {
    return columnId;
  }

  /**
   * @see com.peldato.util.container.TableColumnDataInterface#setColumnId(String)
   */
  public GuiDefaultTableColumn setColumnId(String columnId) {
    this.columnId = columnId;
    return this;
  }

  public String getDefaultCaption() {

    String result = getCaption().getDefault();

    // When the caption has no default, the resource string is used.
    return result != null ? result : resource.toString();
  }

  /**
   * @see com.peldato.util.container.TableColumnDataInterface#setDefaultCaption(String)
   */
  public GuiDefaultTableColumn setDefaultCaption(String columnName) {

    // The text is replaced only for a resource with id 0, so captions backed by a resource id keep
    // their text.
    if (resource.getResourceId() == 0l) resource.setResourceString(columnName);

    return this;
  }

  public LocalizedString getCaption() {
    return caption;
  }

  /**
   * @see com.peldato.util.container.TableColumnDataInterface#setCaption(LocalizedString)
   */
  @Override
  public GuiDefaultTableColumn setCaption(LocalizedString caption) {
    this.caption = caption;
    return this;
  }

  public int getPosition() {
    return position;
  }

  public boolean isChanged() {
    return changed;
  }

  public void setChanged(boolean changed) {
    this.changed = changed;
  }

  /**
   * @see com.peldato.util.container.TableColumnDataInterface#setModelIndex(int)
   */
  public void setModelIndex(int modelIndex) {
    this.modelIndex = modelIndex;
  }

  public int getModelIndex() {
    return modelIndex;
  }

  public ResourceString getResourceString() {
    return resource;
  }

  /**
   * @see com.peldato.util.container.TableColumnDataInterface#setFixed(boolean)
   */
  public GuiDefaultTableColumn setFixed(boolean newFixed) {

    fixed = newFixed;

    // A fixed column is forced visible, but unfixing it leaves visibility as it is.
    if (!isVisible() && fixed) setVisible(true);

    return this;
  }

  public boolean isFixed() {
    return fixed;
  }

  public int getInnerPosition() {
    return innerPosition;
  }

  public void setInnerPosition(int newInnerPosition) {
    this.innerPosition = newInnerPosition;
  }

	/**
	 * A listener already registered is ignored, so clone and repeated adds never deliver an event
	 * twice.
	 */
	@Override
	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		// Just register this listener once
		if (Arrays.asList(this.getPropertyChangeListeners()).contains(listener)) {
			return;
		}
		super.addPropertyChangeListener(listener);
	}

  /**
   * Determines the filter which is valid for this column
   * 
   * @return filterId of the valid filter, 0 otherwise
   */
  public Long getFilterId() {
    // Returns 0 when no filter data is set.
    return tableFilterData == null ? 0l : tableFilterData.getFilterId();
  }

  public TableFilterPreferences getFilterData() {
    return this.tableFilterData;
  }

  /**
   * Sets the filter data that is valid for this column.
   * 
   * @param tfData the valid filter data, null if no filter defined/effected for this column
   */
  public  GuiDefaultTableColumn setFilterData(TableFilterPreferences tfData) {
    this.tableFilterData = tfData;
    return this;
  }

  /**
   * @see com.peldato.util.container.TableColumnDataInterface#setToolTip(LocalizedString)
   */
  @Override
  public GuiDefaultTableColumn setToolTip(LocalizedString toolTip) {
    this.toolTip = toolTip;
    return this;
  }

  public LocalizedString getToolTip() {
    return toolTip;
  }

  /**
   * Not supported for a table column; always throws an UnsupportedOperationException.
   */
  public Long getUserId() {
    throw new UnsupportedOperationException("Should never be called");
  }

  /**
   * Compares this GuiDefaultTableColumn to another GuiDefaultTableColumn using the position of the columns.
   */
  public int compareTo(GuiDefaultTableColumn that) {
    if (that != null) {
      // Sorts in ascending position order; null compares as equal.
      return this.getPosition() - that.getPosition();
    } else {
      return 0;
    }
  }

  /**
   * Returns the default caption of the column.
   */
  public String toString() {
    return getDefaultCaption();
  }

  public static class Comparator implements java.util.Comparator<Object> {
    public int compare(Object o1, Object o2) {
      // Anything that is not a GuiDefaultTableColumn compares as equal, so a stable sort keeps
      // such elements in their original order.
      if ((o1 instanceof GuiDefaultTableColumn) && (o2 instanceof GuiDefaultTableColumn)) {
        return ((GuiDefaultTableColumn) o1).compareTo(((GuiDefaultTableColumn) o2));
      } else {
        return 0;
      }
    }
  }

}
