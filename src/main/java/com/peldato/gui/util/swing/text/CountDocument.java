/*
 * Numeric plain-text document. Every insert passes through validate, which keeps only the
 * characters in NUMBER_DIGIT plus an optional leading '-' and cuts the result so the document
 * stays within maxLength. Changes to maxLength and signed take effect on the next insert.
 */
package com.peldato.gui.util.swing.text;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CountDocument extends PlainDocument {

    /**
     * The allowed characters are '*' and the ASCII digits; each inserted character is checked
     * against this list as a one-character string.
     */
    protected static final Vector NUMBER_DIGIT = new Vector(Arrays.asList(new String[]{"*",
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}));
    protected int maxLength = 12;
    protected boolean signed = false;

    /**
     * Constructs an instance of CountDocument. Sets maximum signs to 12 and
     * minus/signed-sign (-) to false.
     */
    public CountDocument() {
    }

    /**
     * Constructs an instance of CountDocument. Sets maximum signs to aMaxLength
     * and minus/signed-sign (-) to aSigned.
     * Maximum length should be >0
     *
     * @param aMaxLength
     * @param aSigned
     */
    public CountDocument(int aMaxLength, boolean aSigned) {
        maxLength = aMaxLength;
        signed = aSigned;
    }

    @Override
    public void insertString(int aPosition, String aInsertedString, AttributeSet aAttr)
            throws BadLocationException {
        // The filtered text, which may be empty, is what actually reaches the document.
        super.insertString(aPosition, validate(aInsertedString, aPosition), aAttr);
    }

    protected String validate(String aInsertedString, int aPosition)
            throws BadLocationException {
        if (aInsertedString != null && aInsertedString.length() != 0) {
            StringBuffer BUFFER = new StringBuffer(aInsertedString);
            int DOC_LENGTH = getLength();
            int pos = 0;

            // A minus sign already at offset 0 marks the document as negative for the length limit
            // below.
            boolean isNegative = DOC_LENGTH > 0 ? getText(0, 1).equals("-") : false;

            // A '-' is kept only when signed is on, the document is not yet negative, the insert
            // is at offset 0 and the '-' is its first character; pos then skips it so the loop
            // does not delete it.
            if (signed && !isNegative && aPosition == 0 && BUFFER.charAt(0) == '-') {
                isNegative = true;
                pos++;
            }

            while (pos < BUFFER.length()) {
                String NEXT_CHARACTER = BUFFER.substring(pos, pos + 1);

                if (!NUMBER_DIGIT.contains(NEXT_CHARACTER)) {
                    // pos is not advanced after a deletion, because the next character has moved
                    // into this slot.
                    BUFFER.deleteCharAt(pos);
                    continue;
                }

                pos++;
            }

            // For a negative value the sign does not count toward maxLength. Example: maxLength 12
            // with the document "-12345" (length 6) allows 12 - 6 + 1 = 7 more characters.
            int MAX_LENGTH =
                    isNegative
                    ? maxLength - DOC_LENGTH + 1
                    : maxLength - DOC_LENGTH;

            if (BUFFER.length() > MAX_LENGTH) {
                BUFFER.setLength(MAX_LENGTH);
            }

            return BUFFER.toString();
        }

        // A null or empty insert becomes an empty string.
        return "";
    }

    public void setMaxLength(int aMax) {
        maxLength = aMax;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setSigned(boolean aSigned) {
        signed = aSigned;
    }

    public boolean isSigned() {
        return signed;
    }
}
