/*
 * Describes a column filter as getters and chaining setters, plus two nested types: FilterValue
 * for one accepted value, and Operator for the combinator and comparator codes stored in the
 * operator fields. Each comparison is set as an operator code with its value, and a code read back
 * is turned into an Operator with the lookup that matches its group.
 */
package com.peldato.util.preferences;

import java.util.Date;
import java.util.Objects;

/**
 * The stored settings of a table column filter: a list of accepted values, a wildcard text, two
 * number comparisons joined by a combinator, and a date range with inclusive bounds. Operators are
 * stored by their {@link Operator#getValue() code}.
 */
public interface TableFilterPreferences {

    Long getFilterId();

    Integer getFirstOperator();

    Double getFirstValue();

    TableFilterPreferences setFirst(Integer operator, Double value);

    Integer getOperator();

    TableFilterPreferences setOperator(Integer operator);

    Integer getSecondOperator();

    Double getSecondValue();

    TableFilterPreferences setSecond(Integer operator, Double value);

    FilterValue[] getFilterValues();

    TableFilterPreferences setFilterValues(FilterValue[] filterValues);

    String getText();

    TableFilterPreferences setText(String text);

    Date getDateFrom();

    Date getDateTo();

    TableFilterPreferences setDates(Date dateFrom, Date dateTo);

    /**
     * One accepted value of the filter. Two entries are equal when their real values are equal.
     */
    class FilterValue {

        /**
         * May be any object, including null; two null entries count as equal.
         */
        private final Object realValue;

        public FilterValue(Object realValue) {
            this.realValue = realValue;
        }

        public Object getRealValue() {
            return realValue;
        }

        @Override
        public boolean equals(Object o) {
            // Compares only the wrapped values, so a list of entries can be searched with a new
            // FilterValue of the same value; hashCode matches by using the same value.
            return o instanceof FilterValue && Objects.equals(realValue, ((FilterValue) o).realValue);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(realValue);
        }
    }

    /**
     * The combinators ({@link #COMBINES}) and comparators ({@link #COMPARES}) of the number filter.
     * Each group has its own codes, so a code is looked up with {@link #valueOfCombinator(Integer)} or
     * {@link #valueOfComparator(Integer)}. {@code GREATER_THAN} means greater or equal and
     * {@code LESS_THAN} less or equal. {@link #toString()} gives the display text.
     */
    enum Operator {
        NOP(0, ""),
        /**
         * Null display, so toString shows the name, e.g. "AND".
         */
        AND(1, null),
        OR(2, null),
        /**
         * Code 0 again, like NOP; the codes restart per group, so EQUAL and AND share code 1 and a
         * bare code needs its group to be read.
         */
        NONE(0, ""),
        EQUAL(1, "="),
        NOT_EQUAL(2, "<>"),
        GREATER(3, ">"),
        GREATER_THAN(4, ">="),
        LESS(5, "<"),
        LESS_THAN(6, "<=");

        /**
         * The combinators, {@code NOP} first.
         */
        public static final Operator[] COMBINES = {NOP, AND, OR};

        /**
         * The comparators, {@code NONE} first.
         */
        public static final Operator[] COMPARES = {NONE, EQUAL, NOT_EQUAL, GREATER, GREATER_THAN, LESS, LESS_THAN};

        private final Integer value;
        /**
         * Not final: setDisplay changes the text of the shared constant for every user of it.
         */
        private String display;

        Operator(Integer value, String display) {
            this.value = value;
            this.display = display;
        }

        /**
         * @return the stored code, unique within its group
         */
        public Integer getValue() {
            return value;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        /**
         * @return the combinator with the code; {@code NOP} for null or an unknown code
         */
        public static Operator valueOfCombinator(Integer value) {
            return valueOf(COMBINES, value);
        }

        /**
         * @return the comparator with the code; {@code NONE} for null or an unknown code
         */
        public static Operator valueOfComparator(Integer value) {
            return valueOf(COMPARES, value);
        }

        private static Operator valueOf(Operator[] group, Integer value) {
            for (Operator operator : group) {
                // A null value never equals a stored code, so it falls through to the group's
                // first entry.
                if (operator.value.equals(value)) {
                    return operator;
                }
            }
            // Unknown codes also land here, e.g. code 9 gives NONE for a comparator.
            return group[0];
        }

        /**
         * @return the display text, or the name when none is set
         */
        @Override
        public String toString() {
            return display != null ? display : name();
        }
    }
}
