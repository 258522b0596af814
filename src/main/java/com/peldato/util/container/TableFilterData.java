/*
 * Holds a table filter's settings as plain mutable fields behind the TableFilterPreferences
 * interface. Each setter returns this with the concrete type, so a filter can be built in one
 * chained expression; each comparison is set as an operator with its value, and the date range as
 * both bounds together. Only the filter id and the value list have defaults; everything else
 * starts null, meaning unset.
 */
package com.peldato.util.container;

import com.peldato.util.preferences.TableFilterPreferences;

import java.util.Date;

/**
 * A snapshot of a table filter's settings.
 */
public class TableFilterData implements TableFilterPreferences {

    /**
     * Starts at 0 rather than null, so getFilterId gives a number before any id is assigned.
     */
    private Long filterId = 0L;
    private Integer firstOperator;
    private Double firstValue;
    /**
     * Holds the combinator code joining the two comparisons, separate from their own comparator
     * codes.
     */
    private Integer operator;
    private Integer secondOperator;
    private Double secondValue;
    /**
     * Starts as an empty array so callers can iterate without a null check; setFilterValues stores
     * the given array itself, so later changes to it show here.
     */
    private FilterValue[] filterValues = new FilterValue[0];
    private String text;
    private Date dateFrom;
    private Date dateTo;

    public TableFilterData() {
    }

    @Override
    public Long getFilterId() {
        return filterId;
    }

    public TableFilterData setFilterId(Long filterId) {
        this.filterId = filterId;
        return this;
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
    public TableFilterData setFirst(Integer operator, Double value) {
        this.firstOperator = operator;
        this.firstValue = value;
        return this;
    }

    @Override
    public Integer getOperator() {
        return operator;
    }

    @Override
    public TableFilterData setOperator(Integer operator) {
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
    public TableFilterData setSecond(Integer operator, Double value) {
        this.secondOperator = operator;
        this.secondValue = value;
        return this;
    }

    @Override
    public FilterValue[] getFilterValues() {
        return filterValues;
    }

    @Override
    public TableFilterData setFilterValues(FilterValue[] filterValues) {
        this.filterValues = filterValues;
        return this;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public TableFilterData setText(String text) {
        this.text = text;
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
    public TableFilterData setDates(Date dateFrom, Date dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        return this;
    }
}
