package com.peldato.gui.format;

import javax.swing.text.BadLocationException;

/**
 * An extension of DBTextDocument to use as a document with some
 * search strings in a text field.
 *
 *
 */
public class DBSearchPatternDocument extends DBTextDocument {

    /** The wildcard string: '*' */
    protected final static String WILDCARD_STRING = "*";

    /** The wildcard character: '*' */
    protected final static char WILDCARD_CHARACTER = '*';

    /** Perform the wildcard check */
    private boolean checkWildCard = false;

    /**
     * Creates a new DBSearchPatternDocument with the default illegal characters
     * and the default maximum length.
     */
    public DBSearchPatternDocument() {
        super();
    }

    
    /**
     * Keeps the default illegal characters and length. The other constructors leave the wildcard
     * check off.
     */
    public DBSearchPatternDocument(boolean enableCheckWildCardCheck) {
    	checkWildCard = enableCheckWildCardCheck;
    }
    
    /**
     * Creates a new DBSearchPatternDocument
     * with the default illegal characters.
     * @param maxLength The maximum length of the string
     */
    public DBSearchPatternDocument(int maxLength) {
        super(maxLength);
    }

    public DBSearchPatternDocument(String illegalCharacters) {
        super(illegalCharacters);
    }
    
    public DBSearchPatternDocument(int maxLength, String illegalCharacters) {
        super(maxLength, illegalCharacters);
    }

    public void enableCheckWildCardCheck(boolean b) {
    	checkWildCard = b;
    }
    
    /**
     * Removes the illegal characters from the inserted string, but keeps
     * a wildcard that is inserted as new first or last character of a
     * document which does not already start or end with a wildcard.
     */
    @Override
    protected String validate(String insertedString, int position) {

        // If a NULL string is recived, then we need to exit here.
        if (insertedString == null)
            return "";

        StringBuffer BUFFER = new StringBuffer(insertedString);
        String documentString = "";
        try {
        	documentString = getText(0, getLength());
        } catch(Exception e) {}

        // With the check off, '*' gets no exception and is removed whenever it is an illegal
        // character, as it is by default.
        final boolean	STARTS_WITH_WILDCARD	= documentString != null && documentString.startsWith(WILDCARD_STRING)  && checkWildCard;
        final boolean	ENDS_WITH_WILDCARD		= documentString != null && documentString.endsWith(WILDCARD_STRING)   && checkWildCard;
        final int 		DOCUMENT_LENGTH 		= getLength();

        // Once the document ends with a wildcard and has more than one character, anything
        // appended at the end is dropped. A lone "*" still accepts appended text.
        if( position == DOCUMENT_LENGTH && ENDS_WITH_WILDCARD && DOCUMENT_LENGTH > 1)
            return "";
        
        for (int pos = 0; pos < BUFFER.length(); pos++) {

        	// Check for wild card
        	if( BUFFER.charAt(pos) == WILDCARD_CHARACTER ) {

    			// A '*' survives only as the first character inserted at offset 0, or the last
    			// character inserted at the end, and only if the document has no wildcard there
    			// yet. Inserting "*ab*" into an empty document keeps both.
    			if( ( position == 0                    && pos == 0                    && !STARTS_WITH_WILDCARD ) ||
    				( position == DOCUMENT_LENGTH      && pos == BUFFER.length() - 1  && !ENDS_WITH_WILDCARD   ))
    			{
    				continue;
    			}        		
        	}
            if (illegalCharacters.indexOf(BUFFER.charAt(pos)) != -1) {
                BUFFER.deleteCharAt(pos);
                pos--;
            }

        }

        // Truncate to the allowed length
        int MAX_LENGTH = maxLength - getLength();
        if (BUFFER.length() > MAX_LENGTH)
            BUFFER.setLength(MAX_LENGTH);
        return BUFFER.toString();
    } // End of validate


    @Override
    public void remove(int offs, int len) throws BadLocationException {

        String documentString = "";
        try {
        	// If the text cannot be read, the string stays empty and the guard below is skipped.
        	documentString = getText(0, getLength());
        } catch(Exception e) {}

    	// Only when the document starts with a wildcard: a removal that would leave exactly "**"
    	// is ignored. For example, removing "a" from "*a*" does nothing.
    	if( documentString.startsWith(WILDCARD_STRING)) {
            StringBuffer BUFFER = new StringBuffer(documentString);
            BUFFER.delete(offs, offs + len);
    		if( BUFFER.toString().equals(WILDCARD_STRING + WILDCARD_STRING))
    			return; // The document may not result in a "**" only document
    	}

    	super.remove(offs, len);
    }

}
// End of DBSearchPatternDocument
