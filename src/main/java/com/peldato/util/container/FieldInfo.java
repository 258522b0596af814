package com.peldato.util.container;

/**
 * Describes one field of a {@link FieldObject}. It is implemented by enums, one constant per field,
 * and the constant's name names the field (see {@link FieldObjectAccessor}).
 */
public interface FieldInfo {

    /**
     * @return the resource id of the field's label, 0 when it has none
     */
    int getResourceId();

    /**
     * @return the maximum length of the field's value, 0 or less when it is unlimited
     */
    int getMaxLength();
}
