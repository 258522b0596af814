package com.peldato.util.persistence;

import com.peldato.util.container.FieldObject;

/**
 * Marker for a persistent data object. Its columns are described by an enum that implements
 * {@link ColumnInfo} and is declared as a member of the DO class; {@link DataObjectAccessor} reads
 * them.
 */
public interface DO extends FieldObject {
}
