package com.peldato.gui.util.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Hier werden Double Zahlen geprüft.
 */
public class DoubleDocument extends PlainDocument {

    /**
     * Double.MAX_VALUE prints as "1.7976931348623157E308", giving 22; insertString does not read
     * this value.
     */
    int maxLength = String.valueOf(Double.MAX_VALUE).length();
    boolean isDecimal;
    boolean allowNegative = true;

    /**
     * Returns the length of the string form of the largest double value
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

    @Override
    public void insertString(int offset, String insertedString, AttributeSet attr) throws BadLocationException {
        // Null or empty input leaves the document unchanged.
        if (insertedString == null || insertedString.length() == 0 || (offset == 0 && getLength() > 0 && getText(0, 1).equals("-"))) {
            return;
        }
        char[] charsToInsert = insertedString.toCharArray();
        StringBuffer insertChars = new StringBuffer();
        for (int i = 0; i < charsToInsert.length; i++) {
            // Both '.' and ',' are kept as separators, any number of times; isDecimal is set here
            // and never reset.
            if (charsToInsert[i] == '.' || charsToInsert[i] == ',') {
                insertChars.append(charsToInsert[i]);
                isDecimal = true;
            } else if (allowNegative) {
                // '-' survives only at offset 0 of the document.
                if (Character.isDigit(charsToInsert[i]) || (charsToInsert[i] == '-' && i == 0 && offset == 0)) {
                    insertChars.append(charsToInsert[i]);
                }
            } else if (Character.isDigit(charsToInsert[i])) {
                insertChars.append(charsToInsert[i]);
            }
        }
        super.insertString(offset, insertChars.toString(), attr);
    }
}
