package com.peldato.gui.util.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LongDocument extends PlainDocument {

    /**
     * "9223372036854775807" has 19 characters; insertString does not read this value.
     */
    int maxLength = String.valueOf(Long.MAX_VALUE).length();

    /**
     * Returns the length of the string form of the largest long value
     * @return
     */
    public int getMaxLength() {
        return maxLength;
    }

    public void insertString(int offset, String insertedString, AttributeSet attr) throws BadLocationException {
        if (insertedString == null || insertedString.length() == 0 || (offset == 0 && getLength() > 0 && getText(0, 1).equals("-"))) {
            return;
        }
        char[] charsToInsert = insertedString.toCharArray();
        StringBuffer insertChars = new StringBuffer();
        for (int i=0; i<charsToInsert.length; i++) {
            // Negative input is always allowed, but '-' survives only at offset 0 of the
            // document. Digits of other scripts also pass.
            if (Character.isDigit(charsToInsert[i]) || (charsToInsert[i]=='-' && i==0 && offset==0)) {
                insertChars.append(charsToInsert[i]);
            }
        }
        super.insertString(offset, insertChars.toString(), attr);
    }
}
