/*
 * Declares the column settings a table keeps per user: position, visibility, printing and summary;
 * the setters return the instance so calls chain.
 */
package com.peldato.util.preferences;

/**
 * The stored preferences of a table column.
 */
public interface TableColumnPreferences {

    /**
     * The summary shown for a column below the table.
     */
    enum SummaryType {
        NOTHING, SUM, AVERAGE, COUNT
    }

    TableColumnPreferences setPosition(int position);

    TableColumnPreferences setVisible(boolean visible);

    TableColumnPreferences setPrintable(boolean printable);

    TableColumnPreferences setSummaryType(SummaryType summaryType);
}
