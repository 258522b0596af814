package com.peldato.util.container;

/**
 * Marker for a bean whose fields are described by the constants of a {@link FieldInfo} enum. Its
 * fields are written by a {@link FieldObjectAccessor}.
 */
public interface FieldObject {
}
