/*
 * A Swing document for integer entry. Every insert passes through validate, which keeps only
 * decimal digits and allows a single leading minus when signed is set. It then truncates so the
 * document never exceeds maxLength digits, 12 by default. setMaxLength and setSigned affect only
 * later inserts.
 */
package com.peldato.gui.util.text;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberDocument extends PlainDocument
{
   protected static final Vector   NUMBER_DIGIT = new Vector(Arrays.asList(new String[]{"0", "1", "2", "3", "4", "5", "6",
                                                                                       "7", "8", "9"}));
   protected int maxLength;

   protected boolean signed = false;

   public NumberDocument()
   {
      super();
      maxLength = 12;
      signed = false;
   }

   public NumberDocument(final int maxLength, final boolean signed)
   {
      super();
      this.maxLength = maxLength;
      this.signed = signed;
   }

   public void insertString(final int position, final String insertedString, final AttributeSet attr)
   throws BadLocationException
   {
      super.insertString(position, validate(insertedString, position), attr);
   }

   // Keeps digits only (plus a leading minus when signed) and truncates to the remaining length.
   protected String validate(final String insertedString, final int position)
   throws BadLocationException
   {
      if (insertedString == null ||
          insertedString.length() == 0)
      {
         return "";
      }

      final StringBuffer BUFFER;

      BUFFER = new StringBuffer(insertedString);

      final int DOC_LENGTH = getLength();
      int pos = 0;
      boolean isNegative = DOC_LENGTH > 0 ? getText(0, 1).equals("-") : false;

      // Nothing may be placed in front of an existing minus.
      if (isNegative &&
          position == 0)
      {
         return "";
      }

      // A minus is accepted only as the first inserted character at offset 0 of a signed document
      // with no minus yet. pos then skips it, so any later minus in the same insert is deleted by
      // the digit filter.
      if (signed                 &&
          !isNegative            &&
          position == 0          &&
          BUFFER.charAt(0) == '-'   )
      {
         isNegative = true;
         ++pos;
      }

      while (pos < BUFFER.length())
      {

         final String NEXT_CHARACTER = BUFFER.substring(pos, pos + 1);

         if (!NUMBER_DIGIT.contains(NEXT_CHARACTER))
         {
            // pos stays put after a deletion because the next character has moved into this slot.
            BUFFER.deleteCharAt(pos);
         }
         else
         {
            ++pos;
         }
      }

      // The +1 keeps the minus out of the limit: with maxLength 3, "-12" leaves room for one more
      // digit, giving "-123".
      final int MAX_LENGTH = isNegative ? maxLength - DOC_LENGTH + 1
                                        : maxLength - DOC_LENGTH;

      if (BUFFER.length() > MAX_LENGTH)
      {
         BUFFER.setLength(MAX_LENGTH);
      }

      return BUFFER.toString();
   }

   public void setMaxLength(final int maxLength)
   {
      this.maxLength = maxLength;
   }

   public int getMaxLength()
   {
      return this.maxLength;
   }

   public void setSigned(final boolean signed)
   {
      this.signed = signed;
   }

   public boolean isSigned()
   {
      return signed;
   }
}
