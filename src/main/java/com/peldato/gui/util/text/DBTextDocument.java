/*
 * A plain Swing text document that strips every single-quote character from typed or pasted text
 * and caps the total content at a maximum length, 80 unless the constructor is given another
 * limit. insertString routes each insert through validate before storing it.
 */
package com.peldato.gui.util.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DBTextDocument
extends PlainDocument
{
   protected static final char SINGLE_QUOTE = "'".charAt(0);
   protected static final int MAX_LENGTH    = 80;

   protected int maxLength;

   public DBTextDocument()
   {
      super();
      maxLength = MAX_LENGTH;
   }

   public DBTextDocument(int maximum)
   {
      super();
      maxLength = maximum;
   }

   public void insertString(int position, String insertedString, AttributeSet attr)
   throws BadLocationException
   {
      super.insertString(position, validate(insertedString), attr);
   }

   // Removes single quotes and truncates to the remaining free length.
   protected String validate(String insertedString)
   {
      if (insertedString == null)
      {
         return "";
      }

      StringBuffer BUFFER;

      BUFFER = new StringBuffer(insertedString);

      for (int pos = 0; pos < BUFFER.length(); pos++)
      {
         if (BUFFER.charAt(pos) == SINGLE_QUOTE)
         {
            BUFFER.deleteCharAt(pos);
            // Stepping back after a deletion re-checks the character that moved into this slot, so
            // adjacent quotes such as "''" are all removed.
            --pos;
         }
      }

      final int MAX_LENGTH = maxLength - getLength();

      if (BUFFER.length() > MAX_LENGTH)
      {
         BUFFER.setLength(MAX_LENGTH);
      }

      return (BUFFER.toString());
   }
}
