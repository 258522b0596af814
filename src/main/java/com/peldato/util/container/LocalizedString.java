/*
 * Keeps one text per language code in a map edited in place; lookups give null when nothing is
 * set.
 */
package com.peldato.util.container;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Texts by ISO language code ({@link Locale#getLanguage()}). Instances are changed in place.
 */
public class LocalizedString {

    /**
     * Keyed by language only, and holds only non-empty texts, because setString removes the entry
     * instead of storing null or "".
     */
    private final Map<String, String> texts = new HashMap<>();

    public LocalizedString() {
    }

    /**
     * A copy of the texts of the given instance.
     */
    public LocalizedString(LocalizedString other) {
        texts.putAll(other.texts);
    }

    /**
     * @return the text for the language of the default locale, null when none is set
     */
    public String getDefault() {
        // Only the language part of the locale is used, so a default locale de_CH reads the "de"
        // entry.
        return getString(Locale.getDefault().getLanguage());
    }

    /**
     * @return the text for the language, null when none is set
     */
    public String getString(String lang) {
        return texts.get(lang);
    }

    /**
     * Sets the text for the language. A null or empty text removes the entry.
     */
    public void setString(String lang, String text) {
        if (text == null || text.isEmpty()) {
            texts.remove(lang);
        } else {
            texts.put(lang, text);
        }
    }
}
