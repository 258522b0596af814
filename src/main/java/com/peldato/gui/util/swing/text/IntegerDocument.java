package com.peldato.gui.util.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument {

    /**
     * "2147483647" has 10 characters; this is only returned by getMaxLength.
     */
    int maxLength = Integer.toString(Integer.MAX_VALUE).length();
    boolean allowNegative = true;


    /**
     * Returns the length of the string form of the largest integer value
     * @return
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Return if negative values are allowed
     * @return
     */
    public boolean isNegativeAllowed() {
        return allowNegative;
    }

    /**
     * Set whether negative valued may be provided.
     * The default value is true...
     * @param yesOrNo
     */
    public void allowNegative(boolean yesOrNo) {
        this.allowNegative = yesOrNo;
    }

    public void insertString(int offset, String insertedString, AttributeSet attr) throws BadLocationException {
        if (insertedString == null || insertedString.length() == 0 || (offset == 0 && getLength() > 0 && getText(0, 1).equals("-"))) {
            return;
        }
        char[] charsToInsert = insertedString.toCharArray();
        StringBuffer insertChars = new StringBuffer();
        for (int i=0; i<charsToInsert.length; i++) {
            // With negatives allowed, '-' survives only at offset 0 of the document; otherwise
            // only digits pass. Character.isDigit also accepts digits of other
            // scripts.
            if (allowNegative) {
                if (Character.isDigit(charsToInsert[i]) || (charsToInsert[i]=='-' && i==0 && offset==0)) {
                    insertChars.append(charsToInsert[i]);
                }
            } else if (Character.isDigit(charsToInsert[i])) {
                insertChars.append(charsToInsert[i]);
            }
        }
        super.insertString(offset, insertChars.toString(), attr);
    }
}
