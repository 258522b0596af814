/*
 * Turns a content document into CSV text. transform walks the document tree depth-first through
 * streamNodes until it reaches TextTable elements, then streamRows, streamColumns and streamCell
 * write one line per row and one delimited field per cell. The charset, delimiter, header and
 * quoting settings are read from fields set before transform is called. The private quotedCell
 * field carries the quoting decision from streamColumns to escapeQuotes while a cell is written,
 * so a cell must be fully written before the next one starts.
 */
package com.peldato.gui.export.content.csv;

import com.peldato.gui.export.content.ContentOutputStream;
import com.peldato.gui.export.content.ContentTransformException;
import com.peldato.gui.export.content.ContentTransformer;
import com.peldato.gui.export.content.core.CoreDocument;
import com.peldato.gui.export.content.core.CoreElement;
import com.peldato.gui.export.content.core.CoreNode;
import com.peldato.gui.export.content.text.TextImage;
import com.peldato.gui.export.content.text.TextTable;
import com.peldato.gui.export.content.text.TextTableCell;
import com.peldato.gui.export.content.text.TextTableHead;
import com.peldato.gui.export.content.text.TextTableRow;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Iterator;

/**
 * Produces an Content Table in CSV format
 */
public class CsvContentTransformer implements ContentTransformer {

   public static final String CHARSET = "charset";
   public static final String DELIMITER = "delimiter";
   public static final String COLUMN_HEADER = "columnHeader";

   public static final int MAX_INTEGRAL_PART_LENGTH = 11;

   /**
    * Defaults match the null fallbacks in transform, so a transformer that was never configured
    * writes ISO-8859-1 with semicolons.
    */
   protected String charset = "iso-8859-1";
   protected String delimiter = ";";
   protected boolean header;
   protected boolean quotingLongNumbers = true;
   private boolean quotedCell;

   /** Transforms <code>document</code> into a CSV table writing to <code>out</code> */
   public void transform( CoreDocument document, ContentOutputStream out)
                                                throws ContentTransformException {

      try {
         if( charset == null)
            charset = "iso-8859-1";
         if( delimiter == null)
            delimiter = ";";

         // Autoflush is off, so the output is only complete after the close below. Any failure
         // here, such as an unknown charset name, is wrapped in a ContentTransformException.
         PrintStream pout = new PrintStream( out, false, charset);
         streamNodes( pout, document.getChildren());

         pout.close();

      } catch( Exception cause) {

         throw new ContentTransformException(
               "Content Transformation to CSV failed", cause);
      }
      return;
   }

   /** Sets the delimiter */
   public void setDelimiter( String del) {

      if( del != null)
         delimiter = del;
   }

   /** Sets whether the column header is exported */
   public void setIsHeader( boolean isHeader) {

      header = isHeader;
   }

   /** Sets the charset */
   public void setCharset( String aCharset) {

      if( aCharset != null)
         charset = aCharset;
   }

   /**
    * Defines if numbers are exported with a single quote in front
    * when their integral part is longer than 11 digits
    */
   public void setQuotingLongNumbers( boolean quotingLongNumbers) {
      this.quotingLongNumbers = quotingLongNumbers;
   }

   /** @see #setQuotingLongNumbers(boolean) */
   public boolean isQuotingLongNumbers() {
      return quotingLongNumbers;
   }

   // traverses the tree top-down
   private void streamNodes( PrintStream out, Iterator nodes) {

      while( nodes.hasNext()) {
         CoreNode node = (CoreNode)nodes.next();

         // Only tables produce output. Other elements are searched recursively for nested tables,
         // and text outside a table is skipped.
         if( node instanceof TextTable) {
            streamRows( out, ((TextTable)node).getChildren( TextTableRow.class));
         } else {
            if( node instanceof CoreElement) {
               streamNodes( out, ((CoreElement)node).getChildren());
            }
         }
      }
   }

   // traverses the tree top-down
   private void streamRows( PrintStream out, Iterator rows) {

      for( Object rowObject; rows.hasNext();) {
         rowObject = rows.next();

         // This is checked first because a head row is also handled as a row here. A skipped head
         // row also skips its line break, so no empty line is written.
         if( rowObject instanceof TextTableHead) {
            if( !header) {

               continue;
            }
            TextTableHead row = (TextTableHead)rowObject;
            streamColumns( out, row.getChildren( TextTableCell.class));

         } else if( rowObject instanceof TextTableRow) {

            TextTableRow row = (TextTableRow)rowObject;
            streamColumns( out, row.getChildren( TextTableCell.class));

         }
         // Each row ends with a line break, and its last field also ends with the delimiter, for
         // example "a";"b"; followed by a line break.
         out.println();
      }
   }

   // traverses the row specific columns
   private void streamColumns( PrintStream out, Iterator columns) {

      CoreElement column;
      for( boolean quote; columns.hasNext();) {
         column = (CoreElement)columns.next();
         // Passes every cell, except head cells when the header is switched off.
         if( (column instanceof TextTableHead && header)
               || !(column instanceof TextTableHead)) {

            String type = ((TextTableCell)column).getType();
            // Only cells typed "numeric" are written without double quotes, so a cell with no type
            // is quoted.
            quote = (type == null || (! "numeric".equals( type)));
            // This must be set before streamCell, because escapeQuotes reads it to decide whether
            // to double embedded quotes.
            quotedCell = quote;

            if( quote)
               out.print( '"');
            streamCell( out, column.getChildren());
            if( quote)
               out.print( '"');
            out.print( delimiter);
         }
      }
   }

   // prints the content of a cell, dives recurrent
   private void streamCell( PrintStream out, Iterator cell) {

      while( cell.hasNext()) {

         CoreNode part = (CoreNode)cell.next();
         if( part instanceof TextImage) {

            // An image has no text, so its tooltip stands in for it, and an image without a
            // tooltip adds nothing.
            String toolTip = ((TextImage)part).getToolTip();
            if( toolTip != null)
               out.print( escapeQuotes( toolTip));

         } else if( part instanceof CoreElement) {

            streamCell( out, ((CoreElement)part).getChildren());

         } else {

            // Number normalisation runs before quote escaping, so a leading single quote that
            // marks a long number is never doubled.
            out.print( escapeQuotes( quoteNumbersIfNeeded(part)));
         }
      }
   }


    // doubles the double quotes of text written inside a quoted cell
    private String escapeQuotes(String text) {
        return quotedCell ? text.replace("\"", "\"\"") : text;
    }

    private String quoteNumbersIfNeeded(Object toPrint) {

        String cellValue = toPrint.toString();
        BigDecimal number = null;
        boolean replacementTookPlace = false;

        try {

            // A successful parse also normalises the text. For example, "007" is written as "7".
            number = new BigDecimal(cellValue);

        } catch (NumberFormatException nEx) {

            try {

                // Retries with a decimal comma. For example, "1234,5" parses as 1234.5 and is
                // written back as "1234,5".
                number = new BigDecimal(cellValue.replace(",", "."));
                replacementTookPlace = true;

            } catch (NumberFormatException ex) {

            }

        } finally {

            boolean quotationWithSingleMarkNeeded = false;

            if (number != null) {

                // With a fraction, only the digits before the point count. For example,
                // "123456789012.5" has 12 integral digits, more than 11, so it is marked. Without
                // a fraction, precision counts all digits, so "123456789012" is marked but
                // "12345678901" is not.
                quotationWithSingleMarkNeeded = number.scale() > 0 ?
                        number.toBigInteger().toString().length() > MAX_INTEGRAL_PART_LENGTH :
                        number.precision() > (MAX_INTEGRAL_PART_LENGTH);

                cellValue = replacementTookPlace ?
                        number.toString().replace(".", ",") :
                        number.toString();

            }

            // Text that did not parse as a number keeps its value and is never prefixed.
            if (quotationWithSingleMarkNeeded && isQuotingLongNumbers()) {
                cellValue = "'" + cellValue;
            }
        }

        return cellValue;
    }
}
