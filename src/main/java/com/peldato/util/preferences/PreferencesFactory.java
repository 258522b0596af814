/*
 * Provides one shared instance for reaching the GUI preferences; its locale list is found by
 * probing the classpath for resource files, one per language.
 */
package com.peldato.util.preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Gives access to the user preferences of the GUI.
 */
public class PreferencesFactory {

    /**
     * Base path of the resource data files: the default file holds English, each
     * {@code resources_<language>.properties} file one further language.
     */
    private static final String RESOURCE_DATA = "/com/peldato/resource/resources";

    private static final PreferencesFactory INSTANCE = new PreferencesFactory();

    /**
     * Protected so a subclass may exist while getInstance still returns the one instance created
     * at class load.
     */
    protected PreferencesFactory() {
    }

    public static PreferencesFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return the languages held by the resource data files on the classpath, English first
     */
    public List<Locale> getSupportedLocales() {
        List<Locale> locales = new ArrayList<>();
        if (PreferencesFactory.class.getResource(RESOURCE_DATA + ".properties") != null) {
            locales.add(Locale.ENGLISH);
        }
        for (String language : Locale.getISOLanguages()) {
            Locale locale = new Locale(language);
            // The contains check keeps English from appearing twice when a resources_en file also
            // exists; e.g. resources.properties plus resources_de.properties give English then
            // German.
            if (!locales.contains(locale)
                    && PreferencesFactory.class.getResource(RESOURCE_DATA + "_" + language + ".properties") != null) {
                locales.add(locale);
            }
        }
        return locales;
    }
}
