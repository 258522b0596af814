/*
 * A Swing document that accepts an insert only when the whole resulting text matches a pattern.
 * The pattern is a caller-supplied expression repeated either any number of times or at most
 * maxLen times. The constructors, setMaxLength and setRegExp all rebuild the compiled pattern, so
 * a change to either setting applies to every later insert.
 */
package com.peldato.gui.util.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class UniversalDocument extends PlainDocument
{
   /**
    * These public constants are single-character classes for use as the expression: hex digit,
    * letter or digit, decimal digit and any character.
    */
   public static final String   HEXADEC = "\\p{XDigit}";

   public static final String   ALPHANUM = "\\p{Alnum}";

   public static final String   NUMERIC = "\\p{Digit}";

   public static final String   ANYSTRING = ".";

   private final int        INFINITE = -1;

   private Pattern          myPattern;

   private String           regExp;

   private int              maxLen;


   public UniversalDocument(final String regularExpression)
   {
      maxLen = INFINITE;
      regExp = regularExpression;
      // The quantifier binds to the last atom of the expression, so a multi-character expression
      // must be grouped to repeat as a whole.
      myPattern = Pattern.compile(regExp + "*");
   }


   public UniversalDocument(final String regularExpression, final int maxLength)
   {
      maxLen = maxLength;
      regExp = regularExpression;

      if (maxLength < INFINITE)
      {
         throw new java.lang.NumberFormatException("Number below 0!");
      }

      if (maxLength == INFINITE)
      {
         myPattern = Pattern.compile(regExp + "*");
      }
      else
      {
         // With NUMERIC and 4 the pattern is "\p{Digit}{0,4}?". Because matches() must still cover
         // the whole text, at most four digits pass. A limit of 0 admits only empty text and so
         // refuses every insert.
         myPattern = Pattern.compile(regExp + "{0," + maxLength + "}?");
      }
   }

   public void setMaxLength(final int maxLength)
   {
      if (maxLength < INFINITE)
      {
         throw new java.lang.NumberFormatException("Number below 0!");
      }
      this.maxLen = maxLength;
      // setRegExp builds the pattern from the current expression and limit.
      setRegExp(regExp);
   }

   public void setRegExp(final String regularExpression)
   {
      regExp = regularExpression;
      if (maxLen == INFINITE)
      {
         myPattern = Pattern.compile(regExp + "*");
      }
      else
      {
         myPattern = Pattern.compile(regExp + "{0," + maxLen + "}?");
      }
   }

   public int getMaxLen()
   {
      return maxLen;
   }

   public String getRegExp()
   {
      return regExp;
   }

   // Inserts only if the current text with the new text appended matches the pattern.
   @Override
  public void insertString(final int offset, final String insertedString,
                            final AttributeSet attr) throws BadLocationException
   {

      if (insertedString == null || insertedString.length() == 0)
      {
         return;
      }
      String compareString = super.getText(0, super.getLength());
      compareString += insertedString;

      final Matcher myMatcher = myPattern.matcher(compareString);
      if (myMatcher.matches())
      {
         super.insertString(offset, insertedString, attr);
      }
   }
}
