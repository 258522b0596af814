/*
 * Static helpers for case-insensitive substring search and for joining the elements of a
 * collection into one string.
 */
package com.peldato.gui.util;

import java.util.Collection;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StringUtils {
    private StringUtils() {
    }
    
    public static boolean containsIgnoreCase(String stringToSearch, String patternToSearchFor) {
        // Quoting makes regex characters in the pattern match literally, so "a.b" finds "A.B" or
        // "a.b" but not "axb".
        Pattern searchPattern = Pattern.compile(Pattern.quote(patternToSearchFor), Pattern.CASE_INSENSITIVE);
        return searchPattern.matcher(stringToSearch).find();
    }
    
    public static <T> String stringTogether(Collection<T> elements, String separator) {
        return elements.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }
}
