/*
 * Builds a lookup table from normalized field names to accessible Field objects for one
 * FieldObject class. It then resolves FieldInfo enum constants through the same normalization to
 * write values.
 */
package com.peldato.util.container;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes the fields of a {@link FieldObject} class by reflection.
 * <p>
 * Mapping rule: the field of a {@link FieldInfo} enum constant is the non-static field, declared in
 * the class or one of its superclasses, whose name equals the constant's name with every {@code _}
 * removed, compared ignoring case. E.g. the constant {@code ORDER_NO} maps to the field
 * {@code orderNo}. A field of a subclass hides a field of the same name in a superclass.
 */
public class FieldObjectAccessor {

    /**
     * The key is the name without underscores in lower case, e.g. "orderno" for both ORDER_NO and
     * orderNo.
     */
    private final Map<String, Field> fields = new HashMap<>();

    public FieldObjectAccessor(Class<? extends FieldObject> fieldObjectClass) {
        for (Class<?> c = fieldObjectClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String key = key(field.getName());
                // The walk starts at the subclass, so its field takes the key first and a
                // superclass field with the same key is skipped. Within one class, names that
                // differ only by underscores or case share a key, and the field getDeclaredFields
                // lists first is kept.
                if (!fields.containsKey(key)) {
                    // Made accessible once here, so later writes reach private fields.
                    field.setAccessible(true);
                    fields.put(key, field);
                }
            }
        }
    }

    /**
     * Writes {@code value} into the field of {@code row} that {@code fieldInfo} names.
     *
     * @throws NoSuchFieldException when the class has no field for the constant
     * @throws IllegalAccessException when the field cannot be written
     */
    public void setValue(FieldObject row, FieldInfo fieldInfo, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        // The FieldInfo must be an enum constant, or the cast throws ClassCastException. A value
        // of the wrong type makes Field.set throw IllegalArgumentException.
        getField((Enum<?>) fieldInfo).set(row, value);
    }

    /**
     * @return the field that the constant names by the mapping rule of this class
     * @throws NoSuchFieldException when the class has no such field
     */
    protected Field getField(Enum<?> constant) throws NoSuchFieldException {
        Field field = fields.get(key(constant.name()));
        if (field == null) {
            // A missing mapping is reported with the enum class and the constant name.
            throw new NoSuchFieldException(constant.getDeclaringClass().getName() + "." + constant.name());
        }
        return field;
    }

    private static String key(String name) {
        // Locale.ROOT keeps lower-casing independent of the default locale; under a Turkish
        // default, "I" would otherwise become a dotless i.
        return name.replace("_", "").toLowerCase(Locale.ROOT);
    }
}
