package com.peldato.util.persistence;

import com.peldato.util.container.FieldInfo;

/**
 * Describes one database column of a {@link DO}. It is implemented by an enum nested directly in
 * the DO class, whose constants have no bodies.
 */
public interface ColumnInfo extends FieldInfo {

    /**
     * @return true when the column may be empty; a column that may not is mandatory
     */
    boolean isNullable();
}
