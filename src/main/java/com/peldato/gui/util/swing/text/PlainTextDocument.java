/*
 * Removes every apostrophe from inserted text and passes the rest to PlainDocument unchanged. The
 * forSelect flag is stored but never read in this class.
 */
package com.peldato.gui.util.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Hier sind keine ' Zeichen erlaubt.
 */
public class PlainTextDocument extends PlainDocument {

    boolean forSelect;

    /**
     * Create an extra PlainTextDocument.
     * @param forSelect
     */
    public PlainTextDocument(boolean forSelect) {
        super();
        this.forSelect = forSelect;
    }

    @Override
    public void insertString(int offset, String insertedString, AttributeSet attr) throws BadLocationException {
        // A null or empty insert is ignored and nothing reaches PlainDocument.
        if (insertedString == null || insertedString.length() == 0) {
            return;
        }
        char[] charsToInsert = insertedString.toCharArray();
        StringBuffer insertChars = new StringBuffer();
        for (int i = 0; i < charsToInsert.length; i++) {
            char toValidate = charsToInsert[i];

            // Example: "it's" is inserted as "its".
            if (toValidate != '\'') {
                insertChars.append(toValidate);
            }
        }

        super.insertString(offset, insertChars.toString(), attr);
    }
}
