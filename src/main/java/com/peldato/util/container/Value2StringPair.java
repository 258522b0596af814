/*
 * Pairs a value with a display text that is either a fixed string or a ResourceString; the text is
 * kept as an Object so both kinds share one field and toString.
 */
package com.peldato.util.container;

import com.peldato.resource.ResourceString;

/**
 * A value with its display text, shown by combo boxes, lists and trees through {@link #toString()}.
 * A {@link ResourceString} text is resolved on each call, so it follows language changes.
 */
public class Value2StringPair<T> {

    private final T value;
    private final Object text;

    public Value2StringPair(T value, String text) {
        this.value = value;
        this.text = text;
    }

    public Value2StringPair(T value, ResourceString text) {
        this.value = value;
        this.text = text;
    }

    public T getValue() {
        return value;
    }

    public String getString() {
        // A null text shows as an empty string rather than "null".
        return text == null ? "" : text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
