package com.peldato.gui.util.text;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Accepts single digits at offsets 0 to 7 and adds ":" at offsets 2 and 5.
 */
public class TimeDocument extends PlainDocument
{
   private static final Vector NUM_DIGIT = new Vector(Arrays.asList(new String[]{"0", "1", "2", "3", "4", "5", "6", "7",
                                                                                 "8", "9"}));

   private static final String TRENN_DIGIT = ":";

   // Accepts single digits up to position 7 and inserts a separator at positions 2 and 5.
   @Override
  public void insertString(final int position, final String insertedString,
                            final AttributeSet attr) throws BadLocationException
   {
      if (insertedString == null)
      {
         return;
      }

      final int NUM_CHARS = insertedString.length();

      // A multi-character insert is passed on one character at a time from position, each through
      // the checks below.
      if (NUM_CHARS > 1)
      {
         int offset = position;
         for (int ch = 0; ch < NUM_CHARS; ++ch)
         {
            final int lengthBefore = getLength();
            insertString(offset, insertedString.substring(ch, ch + 1), attr);
            offset += getLength() - lengthBefore;
         }
         return;
      }

      if (position > 7)
      {
         return;
      }

      if (!NUM_DIGIT.contains(insertedString))
      {
         return;
      }

      super.insertString(position, insertedString, attr);

      // The separator goes in at the same offset, ahead of the digit just added: typing "1234"
      // gives "12:34".
      if (position == 2  ||
          position == 5    )
      {
         super.insertString(position, TRENN_DIGIT, attr);
      }
   }
}
