package com.peldato.gui.apptoolkit.services;

import com.peldato.gui.apptoolkit.data.IndexedName;
import com.peldato.gui.apptoolkit.exceptions.AppError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppDataServices {

    public AppDataServices() {
    //nop
    }

    public static void main(String[] args) {
        final String TEST_LIST = " A , B , C , D ,  , F ";
        final String[] LIST = parseList(TEST_LIST, ",", true, true, "?");
        for (int i = 0; i < LIST.length; i++)  System.out.println("[" + LIST[i] + "]");
    }

    /**
     * Creates a String[] from the description passed to this method.
     * 
     * @param description. The elements are separated by elementDelimiter; an element may describe an interval of indexed names whose limits are separated by intervalDelimiter.
     * @return String[] representing the description passed in, sorted and without duplicates.
     */

    public static String[] createNames(String description, String elementDelimiter, String intervalDelimiter) throws AppError {
        final HashSet INDEXED_NAMES = new HashSet();
        final StringTokenizer ELEMENT_TOKENIZER = new StringTokenizer(description, elementDelimiter);

        while (ELEMENT_TOKENIZER.hasMoreTokens()) {
            final String ELEMENT = ELEMENT_TOKENIZER.nextToken().trim();
            final StringTokenizer INTERVAL_TOKENIZER = new StringTokenizer(ELEMENT, intervalDelimiter);
            // An element without two interval parts is taken as a single name; otherwise it is
            // expanded as an interval.
            if (INTERVAL_TOKENIZER.countTokens() < 2) {
                INDEXED_NAMES.add(new IndexedName(ELEMENT));
            } else {
                // The tokenizer is handed over already positioned, and the overload requires
                // exactly two limits.
                INDEXED_NAMES.addAll(createNames(ELEMENT, intervalDelimiter, INTERVAL_TOKENIZER));
            }
        }

        final Vector INDEXED_NAMES_LIST = new Vector(INDEXED_NAMES);
        Collections.sort(INDEXED_NAMES_LIST, IndexedName.INDEXED_NAME_COMPARATOR);

        final Iterator INDEXED_NAMES_ITERATOR = INDEXED_NAMES_LIST.iterator();
        final String[] NAMES = new String[INDEXED_NAMES_LIST.size()];
        String NAME, INDEX;
        IndexedName IN;
        for (int ni = 0; INDEXED_NAMES_ITERATOR.hasNext(); ni++) {
            IN = (IndexedName) INDEXED_NAMES_ITERATOR.next();
            NAME = IN.getName();
            // An index of -1 means the name has no index, so nothing is appended.
            INDEX = (IN.getIndex() != -1) ? Integer.toString(IN.getIndex()) : "";
            NAMES[ni] = NAME + INDEX;
        }

        return NAMES;
    }

    protected static Vector createNames(String intervalDescription, String intervalDelimiter, StringTokenizer intervalTokenizer) throws AppError {
        // More than two limits, for example an element with two interval delimiters, is rejected.
        if (intervalTokenizer.countTokens() != 2) {
            throw new AppError(0, "Error parsing interval description: Invalid description String [" + intervalDescription + "]!");
        }

        final Vector NAMES = new Vector();
        final String LOWER_LIMIT = intervalTokenizer.nextToken().trim();
        final String UPPER_LIMIT = intervalTokenizer.nextToken().trim();

        final IndexedName FIRST_NAME = new IndexedName(LOWER_LIMIT);
        final IndexedName LAST_NAME = new IndexedName(UPPER_LIMIT);
        // The limits must be equal or the first must precede the last; a descending interval is an
        // error.
        if (!(FIRST_NAME.equals(LAST_NAME) || FIRST_NAME.isPredecessor(LAST_NAME))) {
            throw new AppError(0, "Error parsing interval description: Invalid Limits [" + FIRST_NAME.getName() + FIRST_NAME.getIndex() + ", " + LAST_NAME.getName() + LAST_NAME.getIndex() + "]!");
        }

        IndexedName nextName = FIRST_NAME;
        NAMES.addElement(nextName);
        while (!nextName.equals(LAST_NAME)) {
            NAMES.addElement(nextName);
            nextName = nextName.createSuccessor();
        }
        if (!nextName.equals(FIRST_NAME)) NAMES.addElement(nextName);
        return NAMES;
    }


    /**
     * Creates String[] with names like NODE1, NODE2, NODE3 etc.
     * 
     * @return String[] of names.
     */

    public static String[] createNames(String name, String indexDelimiter, int startIndex, int qty) throws AppError {
        if (name == null || name.length() == 0) throw new AppError(0, "Error in Parameter List: Name must not be an empty String!");

        try {

            // A trailing digit would merge with the appended index, so only names whose last
            // character does not parse as an integer pass.
            Integer.parseInt(name.substring(name.length() - 1));
            throw new AppError(0, "Error in Parameter List: Name must not end with a numeric value!");
        } catch (AppError ae) {

            // Rethrown so the generic catch below does not swallow the error raised inside this
            // try.
            throw ae;
        } catch (Exception e) {
            // name does not end with a digit
        }

        if (indexDelimiter == null) indexDelimiter = "";
        if (qty == 0) throw new AppError(0, "Error in Parameter List: Quantity must be greater than 0!");
        if (startIndex < 0) throw new AppError(0, "Error in Parameter List: Start Index must be greater than 0!");

        try {

            // A numeric delimiter would also merge with the index digits, so any value that parses
            // as a double is rejected.
            Double.parseDouble(indexDelimiter);
            throw new AppError(0, "Error in Parameter List: Index Delimiter must not be a numeric value!");
        } catch (AppError ae) {

            throw ae;
        } catch (Exception e) {
            // delimiter is not numeric
        }

        final String[] NAMES = new String[qty];
        final String NAME = name + indexDelimiter;
        // Names are built as name + delimiter + (startIndex + n) for n from 0 to qty - 1, and each
        // one is split again through IndexedName.
        IndexedName FIRST_NAME = new IndexedName(NAME + startIndex);
        NAMES[0] = FIRST_NAME.getName() + FIRST_NAME.getIndex();

        IndexedName NEXT_NAME;
        for (int n = 1; n < qty; n++) {
            NEXT_NAME = new IndexedName(NAME + (startIndex + n));
            NAMES[n] = NEXT_NAME.getName() + NEXT_NAME.getIndex();
        }

        return NAMES;
    }

    /**
     * Computes the difference between two paths given as String[].
     * Each node is indexed by its distance from the end of its path. For nodes present in both paths the
     * difference of their indexes is summed up; for all remaining nodes their index is added.
     * <p>
     * Returns 0 if both paths are null and Integer.MAX_VALUE if both paths are non-empty and end with different nodes.
     * </p>
     * 
     * @return int value.
     */

    public static int computePathSimilarity(String[] path1, String[] path2) {
        if (path1 == null && path2 == null) return 0;

        final int PATH1_LENGTH = (path1 != null) ? path1.length : 0;
        final int PATH2_LENGTH = (path2 != null) ? path2.length : 0;

        final Vector PATH1_REFS = new Vector(PATH1_LENGTH);
        final Vector PATH2_REFS = new Vector(PATH2_LENGTH);

        String NODE_REF;
        for (int nc = 0; nc < PATH1_LENGTH; nc++) {
            // The index is the distance from the end, so for [A, B, C] it is A=3, B=2, C=1.
            NODE_REF = "<" + path1[nc] + ">_" + (PATH1_LENGTH - nc);
            PATH1_REFS.addElement(new IndexedName(NODE_REF));
        }

        for (int nc = 0; nc < PATH2_LENGTH; nc++) {
            NODE_REF = "<" + path2[nc] + ">_" + (PATH2_LENGTH - nc);
            PATH2_REFS.addElement(new IndexedName(NODE_REF));
        }

        // This check applies only when both paths are non-empty. When only one path is null, the
        // result is the sum of its indexes; a length of 3 gives 6.
        if (!(PATH1_REFS.isEmpty() || PATH2_REFS.isEmpty()) && !PATH1_REFS.lastElement().equals(PATH2_REFS.lastElement())) return Integer.MAX_VALUE;

        int pathDifference = 0;
        IndexedName IN_1, IN_2;
        int n1, n2, NODE_COUNT;
        for (n1 = 0; n1 < PATH1_REFS.size(); n1++) {
            IN_1 = (IndexedName) PATH1_REFS.elementAt(n1);
            for (n2 = 0; n2 < PATH2_REFS.size(); n2++) {
                IN_2 = (IndexedName) PATH2_REFS.elementAt(n2);
                if (!IN_1.getName().equals(IN_2.getName())) continue;

                final int NODE_DISTANCE = Math.abs(IN_1.getIndex() - IN_2.getIndex());
                pathDifference += NODE_DISTANCE;
                // Both matched entries are removed so they are neither counted again nor added as
                // leftovers below. For [A, B, C] against [B, C], B and C match with distance 0 and
                // A adds 3.
                PATH1_REFS.removeElement(IN_1);
                PATH2_REFS.removeElement(IN_2);
                // The removal shifts the next element into position n1, so the index is stepped
                // back to avoid skipping it.
                n1--;
                break;
            }
        }

        PATH1_REFS.addAll(PATH2_REFS);

        n1 = 0;
        NODE_COUNT = PATH1_REFS.size();
        for (; n1 < NODE_COUNT; n1++) {
            IN_1 = (IndexedName) PATH1_REFS.elementAt(n1);
            pathDifference += IN_1.getIndex();
        }

        return pathDifference;
    }

    /**
     * Stub delegator for parseList();
     */

    public static String[] parseList(String listString, String delimiter) {
        return parseList(listString, delimiter, true, true, null);
    }

    /**
     * Parses a given String for a specific delimiter (single character) and returns a String[] containing all tokens of the specified String.
     * <br>note tokens are trimmed by default</br>
     * 
     * @param listString. The String to parse.
     * @param delimiter. The String to parse for.
     * @param trim. If true all token elements are trimmed from heading and closing whitespaces.
     * @param skip. If true all zero-length-token are skipped in the result list.
     * @param emptyMap. Contains the String that will be substituted for EMPTY list entries.
     *            <br>A valid listDescription looks as follows: <element1><delimiter><element1><delimiter><delimiter><element2><delimiter> and would result in the following String[]: [element1, element1, <EMPTY_MAP>, element2]
     *            <br> if emptyMap is empty(String.length() == 0) a String of length zero will be added to the String[]</br>
     * @return String[].
     */

    public static String[] parseList(String listString, String delimiter, boolean trim, boolean skip, String emptyMap) {
        // A null delimiter fails here with a NullPointerException.
        if (delimiter.length() > 1) throw new IllegalArgumentException("the delimiter must be a single character!");

        // Delimiters are returned as tokens so that consecutive ones can be detected.
        final StringTokenizer LIST_READER = new StringTokenizer(listString, delimiter, true);
        final Vector TOKEN_BUFFER = new Vector(LIST_READER.countTokens());

        // The count starts at 1, so a leading delimiter already produces an empty entry.
        int delimCount = 1;
        String token;

        while (LIST_READER.hasMoreTokens()) {
            token = LIST_READER.nextToken();

            if (token.equals(delimiter)) {
                delimCount++;
                // A second delimiter with no token between them marks an empty entry. Without
                // skip, ",a,,b" gives [emptyMap, a, emptyMap, b], and a single trailing delimiter
                // adds nothing.
                if (delimCount == 2) {
                    delimCount = 1;
                    if (!skip) TOKEN_BUFFER.addElement(emptyMap);
                }
                continue;
            }

            if (trim) {
                token = token.trim();
                // A blank token is dropped without resetting the count, so with trim "a, ,b" is
                // treated like "a,,b".
                if (token.length() == 0) continue;
            }

            TOKEN_BUFFER.addElement(token);
            delimCount = 0;
        }

        return (String[]) TOKEN_BUFFER.toArray(new String[TOKEN_BUFFER.size()]);
    }

}
