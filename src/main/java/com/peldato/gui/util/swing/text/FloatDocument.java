/*
 * Filters typed or pasted text to digits, '.' and a leading '-' before passing it to
 * PlainDocument. maxLength is only reported by getMaxLength and is not enforced during insertion.
 */
package com.peldato.gui.util.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Hier werden Float Zahlen geprüft.
 */
public class FloatDocument extends PlainDocument {

    int maxLength = String.valueOf(Float.MAX_VALUE).length();
    /**
     * Set whenever a '.' is inserted; this class never clears it.
     */
    boolean isDecimal;

    /**
     * Returns the length of the string form of the largest float value
     * @return
     */
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public void insertString(int offset, String insertedString, AttributeSet attr) throws BadLocationException {
        // Any insert at offset 0 is dropped once the text starts with '-', so nothing can go in
        // front of the sign.
        if (insertedString == null || insertedString.length() == 0 || (offset == 0 && getLength() > 0 && getText(0, 1).equals("-"))) {
            return;
        }
        char[] charsToInsert = insertedString.toCharArray();
        StringBuffer insertChars = new StringBuffer();
        for (int i = 0; i < charsToInsert.length; i++) {
            if (charsToInsert[i] == '.') {
                insertChars.append(charsToInsert[i]);
                isDecimal = true;
            } else if (Character.isDigit(charsToInsert[i]) || (charsToInsert[i] == '-' && i == 0 && offset == 0)) {
                insertChars.append(charsToInsert[i]);
            }
        }
        super.insertString(offset, insertChars.toString(), attr);
    }
}
