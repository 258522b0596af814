/*
 * Lets only ASCII letters, ASCII digits and '-' through on insert; every other character is
 * silently dropped before the text reaches PlainDocument. The forSelect flag passed to the
 * constructor selects a branch inside the character filter.
 */
package com.peldato.gui.util.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Hier sind nur Buchstaben (A-Z, a-z), Ziffern und '-' erlaubt.
 */
public class PlainTextNoSpecialCharactersDocument extends PlainDocument {

    boolean forSelect;

    /**
     * Create an extra PlainTextNoSpecialCharactersDocument.
     * @param forSelect
     */
    public PlainTextNoSpecialCharactersDocument(boolean forSelect) {
        super();
        this.forSelect = forSelect;
    }

    @Override
    public void insertString(int offset, String insertedString, AttributeSet attr) throws BadLocationException {
        if (insertedString == null || insertedString.length() == 0) {
            return;
        }
        char[] charsToInsert = insertedString.toCharArray();
        StringBuffer insertChars = new StringBuffer();
        for (int i = 0; i < charsToInsert.length; i++) {
            char toValidate = charsToInsert[i];

            // A character passes only if it is '-', 0-9, A-Z or a-z. Example: "a_B%-1'*" is
            // inserted as "aB-1".
            if (
                    (toValidate!='%')
                    && (toValidate!='\'')
                    && (toValidate!='_')
                    && (
                               (toValidate == '-')
                            || (toValidate >= '0' && toValidate <= '9')
                            || (toValidate >= 'A' && toValidate <= 'Z')
                            || (toValidate >= 'a' && toValidate <= 'z')
                       )
                    ) {
                if (!forSelect) {
                    if(toValidate!='*') {
                        insertChars.append(toValidate);
                    }
                } else {
                    insertChars.append(toValidate);
                }
            }
        }

        // If every character is filtered out, an empty string is inserted and the document stays
        // the same.
        super.insertString(offset, insertChars.toString(), attr);
    }
}
