/*
 * A NumberDocument for non-negative decimal entry. Its validate keeps digits and one decimal
 * point, counting a point already in the document, and truncates to the remaining length. The
 * limit is the character count of Double.MAX_VALUE's string form. The overridden setters do
 * nothing, so the limit and unsigned mode stay fixed.
 */
package com.peldato.gui.util.text;

import javax.swing.text.BadLocationException;

public class PosDoubleDocument extends NumberDocument
{

   public PosDoubleDocument()
   {
      super(Double.toString(Double.MAX_VALUE).length(), false);
   }

   // Keeps digits and at most one decimal point in the whole document.
   @Override
  protected String validate(final String insertedString, final int position)
   throws BadLocationException
   {
      if ((insertedString == null) ||
          (insertedString.length() == 0))
      {
         return "";
      }

      final StringBuffer BUFFER;

      BUFFER = new StringBuffer(insertedString);

      final int DOC_LENGTH = getLength();
      boolean isDecimal = DOC_LENGTH > 0 ? getText(0, DOC_LENGTH).indexOf(".") != -1
                                         : false;
      int pos = 0;

      while (pos < BUFFER.length())
      {

         final String NEXT_CHARACTER = BUFFER.substring(pos, pos + 1);

         if (!NUMBER_DIGIT.contains(NEXT_CHARACTER))
         {

            if (!isDecimal                  &&
                NEXT_CHARACTER.equals("."))
            {
               isDecimal = true;
            }
            else
            {
               BUFFER.deleteCharAt(pos);
               // This decrement cancels the increment below, so the character that slid into this
               // slot is checked next; inserting "2.3" into "1.5" yields "23".
               --pos;
            }
         }
         ++pos;
      }

      final int MAX_LENGTH = maxLength - DOC_LENGTH;

      if (BUFFER.length() > MAX_LENGTH)
      {
         BUFFER.setLength(MAX_LENGTH);
      }

      return BUFFER.toString();
   }

   @Override
  public void setSigned(final boolean signed)
   {
   }

   @Override
  public void setMaxLength(final int maxLength)
   {
   }
}
