package com.peldato.gui.format;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * An extension of PlainDocument to use as a document with some
 * illegal characters in a text field.
 *
 *
 */
public class DBTextDocument extends PlainDocument {

    /** The standard prohibited characters: ''', '*' and '|' */
    protected final static String ILLEGAL_CHARACTERS = "\'" + "*" + "|";

    /** The standard maximum length of a string document */
    protected final static int MAX_LENGTH = 80;

    /** The illegal characters in this document */
    protected String illegalCharacters = ILLEGAL_CHARACTERS;

    /** The maximum length of this string document */
    protected int maxLength = MAX_LENGTH;

    /**
     * Creates a new DBTextDocument with the default illegal characters
     * and the default maximum length.
     */
    public DBTextDocument() {
        super();
    }

    /**
     * Creates a new DBTextDocument
     * with the default illegal characters.
     * @param maxLength The maximum length of the string
     */
    public DBTextDocument(int maxLength) {
        super();
        this.maxLength = maxLength;
    }

    public DBTextDocument(String illegalCharacters) {
        super();
        this.illegalCharacters = illegalCharacters;
    }
    
    public DBTextDocument(int maxLength, String illegalCharacters) {
        super();
        this.maxLength = maxLength;
        this.illegalCharacters = illegalCharacters;
    }

    @Override
    public void insertString(int pos, String str, AttributeSet attr)
            throws BadLocationException {
        // Every insertion, including programmatic ones, is filtered. The offset is passed so
        // subclasses can treat the document ends differently.
        super.insertString(pos, validate(str, pos), attr);
    }

    /**
     * Illegal characters are dropped silently rather than rejecting the insert. "a'b" becomes
     * "ab", and null inserts nothing.
     */
    protected String validate(String insertedString, int position) {

        // If a NULL string is recived, then we need to exit here.
        if (insertedString == null)
            return "";

        StringBuffer BUFFER = new StringBuffer(insertedString);
        for (int pos = 0; pos < BUFFER.length(); pos++) {
            if (illegalCharacters.indexOf(BUFFER.charAt(pos)) != -1) {
                BUFFER.deleteCharAt(pos);
                // Step back so the character shifted into this slot is also checked.
                pos--;
            }
        }
        // Truncate to the allowed length
        int MAX_LENGTH = maxLength - getLength();
        if (BUFFER.length() > MAX_LENGTH)
            BUFFER.setLength(MAX_LENGTH);
        return BUFFER.toString();
    } // End of validate
}
// End of DBTextDocument
