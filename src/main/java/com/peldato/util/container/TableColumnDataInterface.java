/*
 * Adds setters for ids, captions, tooltips, model index and fixed state to the column preferences;
 * most return the instance for chaining.
 */
package com.peldato.util.container;

import com.peldato.util.preferences.TableColumnPreferences;

/**
 * The data of a table column: its preferences plus ids, captions and tooltips.
 */
public interface TableColumnDataInterface extends TableColumnPreferences {

    TableColumnDataInterface setTableId(String tableId);

    TableColumnDataInterface setColumnId(String columnId);

    TableColumnDataInterface setDefaultCaption(String columnName);

    TableColumnDataInterface setCaption(LocalizedString caption);

    /**
     * Returns nothing, unlike the other setters, so it ends a chain.
     */
    void setModelIndex(int modelIndex);

    TableColumnDataInterface setFixed(boolean fixed);

    TableColumnDataInterface setToolTip(LocalizedString toolTip);
}
