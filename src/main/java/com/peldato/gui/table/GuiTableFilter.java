package com.peldato.gui.table;

import com.peldato.gui.feature.filter.Filter;
import com.peldato.gui.feature.filter.WildcardFilter;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.TableFilterData;
import com.peldato.util.preferences.TableFilterPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;

/**
 * {@link #GuiTableFilter} ist ein {@link Filter}, der zum Filtern der anzuzeigenden Datensätze verwendet wird.
 * Die Daten werden per {@link TableFilterData} auf die Schnittstellen {@link TableFilterPreferences} und
 * {@link TableFilterData} abgebildet.
 */
public class GuiTableFilter implements Filter<Object>, TableFilterPreferences {

    private static ResourceString UND = new ResourceString(58625);

    private static ResourceString ODER = new ResourceString(58495);

    /**
     * Eindeutige Guid.
     */
    protected long filterId = 0L;

    /**
     * Filtervorgaben.
     */
    protected ArrayList<FilterValue> filterValues = new ArrayList<>();

    /**
     * Wildcard.
     */
    protected WildcardFilter wildcardFilter = null;

    /**
     * Erster Wert.
     */
    protected Double firstValue = null;

    /**
     * Erster Operator.
     */
    protected Integer firstOperator = null;

    /**
     * Mittlerer Operator.
     */
    protected Integer operator = null;

    /**
     * Zweiter Wert.
     */
    protected Double secondValue = null;

    /**
     * Zweiter Operator.
     */
    protected Integer secondOperator = null;

    /**
     * Datum von.
     */
    protected Date dateFrom = null;

    /**
     * Datum bis.
     */
    protected Date dateTo = null;

    /**
     * Spaltenindex des Modells.
     */
    protected int columnIndex = 0;

    /**
     * Aktuelle Tabelle.
     */
    protected GuiTable table;

    /**
     * Erzeugt einen leeren Filter.
     *
     * @param columnIndex Spaltenindex im Tabellenmodell.
     */
    protected GuiTableFilter(int columnIndex) {
        // This sets the display text of the shared AND/OR constants again on every construction.
        Operator.AND.setDisplay(UND.toString());
        Operator.OR.setDisplay(ODER.toString());
        this.columnIndex = columnIndex;
    }

    /**
     * Erzeugt einen leeren Filter.
     *
     * @param columnIndex Spaltenindex im Tabellenmodell.
     * @param table       Tabelle für den späteren Spaltenzugriff.
     */
    public GuiTableFilter(int columnIndex, GuiTable table) {
        this(columnIndex);
        this.table = table;
    }

    /**
     * Erzeugt einen leeren Filter.
     *
     * @param columnName Name der Spalten, in der gesucht werden soll.
     * @param table      Tabelle für den späteren Spaltenzugriff.
     */
    public GuiTableFilter(String columnName, GuiTable table) {
        this(findColumnIndex(columnName, table), table);
    }

    private static int findColumnIndex(String columnName, GuiTable table) {
        Enumeration colEnum = table.getColumnModel().getColumns();
        while (colEnum.hasMoreElements()) {
            // Every column in the model must be a GuiDefaultTableColumn, or the cast throws
            // ClassCastException.
            GuiDefaultTableColumn column = (GuiDefaultTableColumn) colEnum.nextElement();
            // This matches the default caption, not the currently shown header.
            if (columnName.equals(column.getDefaultCaption())) {
                return column.getModelIndex();
            }
        }
        // If no caption matches, the filter falls back to model column 0.
        return 0;
    }

    @Override
    public Long getFilterId() {
        return filterId;
    }

    @Override
    public Integer getFirstOperator() {
        return firstOperator;
    }

    @Override
    public Double getFirstValue() {
        return firstValue;
    }

    @Override
    public GuiTableFilter setFirst(Integer operator, Double value) {
        this.firstOperator = operator;
        this.firstValue = value;
        return this;
    }

    @Override
    public Integer getOperator() {
        return operator;
    }

    @Override
    public GuiTableFilter setOperator(Integer operator) {
        this.operator = operator;
        return this;
    }

    @Override
    public Integer getSecondOperator() {
        return secondOperator;
    }

    @Override
    public Double getSecondValue() {
        return secondValue;
    }

    @Override
    public GuiTableFilter setSecond(Integer operator, Double value) {
        this.secondOperator = operator;
        this.secondValue = value;
        return this;
    }

    @Override
    public FilterValue[] getFilterValues() {
        // This returns a new array on each call.
        return filterValues.toArray(new FilterValue[0]);
    }

    @Override
    public GuiTableFilter setFilterValues(FilterValue[] filterValues) {
        this.filterValues.clear();
        // The entries are copied into the own list, so later changes to the array have no effect.
        // The array must not be null.
        this.filterValues.addAll(Arrays.asList(filterValues));
        return this;
    }

    @Override
    public String getText() {
        return wildcardFilter == null ? null : wildcardFilter.getWildCard();
    }

    @Override
    public GuiTableFilter setText(String textFilter) {
        // Null or empty text clears the wildcard, so getText then returns null.
        if ((textFilter == null) || (textFilter.isEmpty())) {
            wildcardFilter = null;
        } else {
            // '%' is rewritten to '*', and the flag is false exactly when the text starts with
            // '%'. Example: "%abc" gives "*abc" with false, and "abc%" gives "abc*" with true.
            this.wildcardFilter = new WildcardFilter(textFilter.replace('%', '*'), !textFilter.startsWith("%")); // NOI18N
        }
        return this;
    }

    @Override
    public Date getDateFrom() {
        return dateFrom;
    }

    @Override
    public Date getDateTo() {
        return dateTo;
    }

    @Override
    public GuiTableFilter setDates(Date dateFrom, Date dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        return this;
    }

    @Override
    public TableFilterPreferences clone() {
        // This returns a TableFilterData snapshot, not a GuiTableFilter.
        return new TableFilterData()
                .setFilterId(getFilterId())
                .setFilterValues(getFilterValues())
                .setText(getText())
                .setFirst(getFirstOperator(), getFirstValue())
                .setOperator(getOperator())
                .setSecond(getSecondOperator(), getSecondValue())
                .setDates(getDateFrom(), getDateTo());
    }

    /**
     * Gibt den Spaltenindex des Tabellenmodells zurück.
     *
     * @return Spaltenindex des Tabellenmodells.
     */
    public int getColumnIndex() {
        return columnIndex;
    }

    /**
     * Wandelt den Wert in den zugrunde liegenden String oder Number um.
     *
     * @param value Umzuwandelnder Wert.
     * @return Umgewandelter Wert als String, Number oder ein anderes Object.
     */
    public Object getWrappedValue(Object value) {
        // The order matters. A ColorValue is unwrapped first, so a marker or icon inside it is
        // unwrapped by the later steps.
        if (value instanceof ColorValue) {
            value = ((ColorValue) value).getValue();
        }
        if (value instanceof GuiCellMarker) {
            GuiCellMarker cellMarker = (GuiCellMarker) value;
            // A marker with blank text stays a marker object. It can then only match through the
            // value list.
            if (!cellMarker.toString().trim().isEmpty()) {
                value = cellMarker.toString();
            }
        }
        if (value instanceof ImageIconData) {
            ImageIconData imageIconData = (ImageIconData) value;
            value = imageIconData.getValue();
        }
        // Booleans become text, so the list and the wildcard compare them as strings.
        if (value instanceof Boolean) {
            value = value.toString();
        }
        return (value == null) ? "" : value;
    }

    /**
     * Gibt den Wert der Tabellenspalte für einen Datensatz aus dem Tabellenmodell zurück.
     *
     * @param row Datensatz-Index im Tabellenmodell.
     * @return Wert der Tabellenspalte für einen Datensatz.
     */
    public Object getColumnValue(int row) {
        // The row is a model index, not a view index. The table must be set, which the
        // columnIndex-only constructor does not do.
        return table.getModel().getValueAt(row, getColumnIndex());
    }

    @Override
    public boolean accept(Object value) {
        value = getWrappedValue(value);
        // A value passes if it is in the value list or if it passes the check for its type.
        // getWrappedValue turns null into "", so empty cells go through the wildcard check.
        return ((value != null) && (acceptFilter(value)))
                || ((value instanceof String) && (acceptWildcard((String) value)))
                || ((value instanceof Number) && (acceptNumber((Number) value)))
                || ((value instanceof Date) && (acceptDate((Date) value)));
    }

    /**
     * Prüft, ob {@code value} in der Filterliste enthalten ist.
     * {@code true}, wenn {@code value} in der Filterliste vorkommt.
     *
     * @param value Zu prüfender Wert.
     * @return {@code true}, wenn {@code value} in der Filterliste vorkommt.
     */
    protected boolean acceptFilter(Object value) {
        return filterValues.contains(new FilterValue(value));
    }

    /**
     * Prüft mit Hilfe des Wildcard-Filters, ob {@code value} akzeptiert wird.
     * {@code true}, wenn {@code value} den Wildcard-Filter passiert.
     *
     * @param value Zu prüfender Wert.
     * @return {@code true}, wenn {@code value} den Wildcard-Filter passiert.
     */
    protected boolean acceptWildcard(String value) {
        if (wildcardFilter == null) {
            // Without a wildcard, strings pass only when no value list is set. A list-only filter
            // therefore rejects strings that are not in the list.
            return filterValues.isEmpty();
        }
        return wildcardFilter.accept(value);
    }

    /**
     * Prüft {@code number} gegen {@link #firstValue} und {@link #secondValue} und verknüpft die Ergebnisse
     * mit dem mittleren Operator.
     *
     * @param number Wert, der geprüft werden soll.
     * @return Ergebnis der Vergleichsoperationen.
     */
    protected boolean acceptNumber(Number number) {
        // Example: first GREATER 10, AND, second LESS 20. Then 15 passes and 25 fails. With NOP
        // only the first comparison counts.
        return compare(
                compare(number, Operator.valueOfComparator(firstOperator), firstValue),
                Operator.valueOfCombinator(operator),
                compare(number, Operator.valueOfComparator(secondOperator), secondValue));
    }

    /**
     * Prüft, ob {@code date} zwischen {@link #dateFrom} und {@link #dateTo} liegt.
     *
     * @param date Wert, der geprüft werden soll.
     * @return Ergebnis der Vergleichsoperationen.
     */
    protected boolean acceptDate(Date date) {
        // Both bounds are inclusive, because a date equal to dateFrom or dateTo passes.
        if ((dateFrom != null)
                && (date.before(dateFrom))) {
            return false;
        }
        if ((dateTo != null)
                && (date.after(dateTo))) {
            return false;
        }
        // With no bounds set, dates pass only when the value list is empty.
        return (dateFrom != null) || (dateTo != null) || (filterValues.isEmpty());
    }

    protected boolean compare(boolean a, Operator operator, boolean b) {
        switch (operator) {
            case NOP:
                return a;
            case AND:
                return a && b;
            case OR:
                return a || b;
        }
        return false;
    }

    protected boolean compare(Number number1, Operator operator, Number number2) {
        // A missing operand or the NONE comparator counts as "no condition". It passes only when
        // the value list is empty.
        if ((number1 == null) || (number2 == null) || (operator == Operator.NONE)) {
            return filterValues.isEmpty();
        }
        double a = number1.doubleValue();
        double b = number2.doubleValue();
        // GREATER_THAN means >= and LESS_THAN means <=. With NaN every case is false except
        // NOT_EQUAL.
        switch (operator) {
            case EQUAL:
                return a == b;
            case NOT_EQUAL:
                return a != b;
            case GREATER:
                return a > b;
            case GREATER_THAN:
                return a >= b;
            case LESS:
                return a < b;
            case LESS_THAN:
                return a <= b;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("GuiTableFilter");
        if (wildcardFilter != null) result.append(" wildcard=").append(wildcardFilter.getWildCard());
        if (dateFrom != null) result.append(" dateFrom=").append(dateFrom);
        if (dateTo != null) result.append(" dateTo=").append(dateTo);
        if (firstValue != null) {
            result.append(" first").append(Operator.valueOfComparator(firstOperator)).append(",").append(firstValue);
        }
        if (operator != null) {
            result.append(" operator").append(Operator.valueOfCombinator(operator));
        }
        if (secondValue != null) {
            result.append(" second").append(Operator.valueOfComparator(secondOperator)).append(",").append(secondValue);
        }
        return result.toString();
    }

    /**
     * Übernimmt die Werte aus dem {@link TableFilterPreferences}.
     *
     * @param tfd {@link TableFilterData} aus dem die Daten übernommen werden sollen.
     * @return Methodenaufruf erlaubt die Verkettung (Builder-Pattern).
     */
    public GuiTableFilter setTableFilter(TableFilterPreferences tfd) {
        // The id is unboxed into a long, so tfd must not return null here.
        this.filterId = tfd.getFilterId();
        setFirst(tfd.getFirstOperator(), tfd.getFirstValue());
        setOperator(tfd.getOperator());
        setSecond(tfd.getSecondOperator(), tfd.getSecondValue());
        setFilterValues(tfd.getFilterValues());
        setText(tfd.getText());
        setDates(tfd.getDateFrom(), tfd.getDateTo());
        return this;
    }

    /**
     * Erzeugt eine Kopie des Filters.
     *
     * @return Kopie des Filters.
     */
    public TableFilterData getTableFilter() {
        return new TableFilterData()
                .setFilterId(getFilterId())
                .setFirst(getFirstOperator(), getFirstValue())
                .setOperator(getOperator())
                .setSecond(getSecondOperator(), getSecondValue())
                .setFilterValues(getFilterValues())
                .setText(getText())
                .setDates(getDateFrom(), getDateTo());
    }
}
