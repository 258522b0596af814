/*
 * Finds, by reflection, the column enum nested in a DO class and keeps its constants as the column
 * list; field access itself comes from FieldObjectAccessor, which this class extends. The
 * constructor does all the lookup once and fails early when no column enum exists, so later calls
 * only read the stored list.
 */
package com.peldato.util.persistence;

import com.peldato.util.container.FieldObjectAccessor;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the columns of a {@link DO} class by reflection.
 * <p>
 * The columns are the constants, in declaration order, of the enum that is declared as a member of
 * the DO class and implements {@link ColumnInfo}. A constant maps to a field by the rule of
 * {@link FieldObjectAccessor}: the field whose name equals the constant's name with every {@code _}
 * removed, compared ignoring case (e.g. {@code ORDER_NO} reads the field {@code orderNo}).
 */
public class DataObjectAccessor extends FieldObjectAccessor {

    private final Class<? extends DO> entityClass;
    private final List<ColumnInfo> columns;

    /**
     * @throws IllegalArgumentException when the class declares no member enum implementing
     *         {@link ColumnInfo}
     */
    public DataObjectAccessor(Class<? extends DO> entityClass) {
        super(entityClass);
        this.entityClass = entityClass;
        Class<?> columnEnum = null;
        // getDeclaredClasses lists only classes declared directly in the entity, so an enum
        // inherited from a superclass is not found; the first matching enum wins.
        for (Class<?> member : entityClass.getDeclaredClasses()) {
            if (member.isEnum() && ColumnInfo.class.isAssignableFrom(member)) {
                columnEnum = member;
                break;
            }
        }
        if (columnEnum == null) {
            throw new IllegalArgumentException("No column enum in " + entityClass.getName());
        }
        // The cast holds because the enum's constant array has the enum's own type, which
        // implements ColumnInfo; Arrays.asList wraps it in a fixed-size list that rejects add and
        // remove.
        columns = Arrays.asList((ColumnInfo[]) columnEnum.getEnumConstants());
    }

    public Class<? extends DO> getEntityClass() {
        return entityClass;
    }

    /**
     * @return all column constants of the entity in declaration order
     */
    public List<ColumnInfo> getColumnEnum() {
        return columns;
    }

    /**
     * @return the value of the field that the column constant names
     * @throws NoSuchFieldException when the class has no field for the constant
     * @throws IllegalAccessException when the field cannot be read
     */
    public Object getValue(DO entity, Enum<?> column) throws NoSuchFieldException, IllegalAccessException {
        return getField(column).get(entity);
    }
}
