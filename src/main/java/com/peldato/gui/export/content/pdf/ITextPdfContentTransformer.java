package com.peldato.gui.export.content.pdf;

import com.peldato.gui.export.content.ContentOutputStream;
import com.peldato.gui.export.content.ContentTransformException;
import com.peldato.gui.export.content.ContentTransformer;
import com.peldato.gui.export.content.core.CoreColor;
import com.peldato.gui.export.content.core.CoreDocument;
import com.peldato.gui.export.content.core.CoreElement;
import com.peldato.gui.export.content.core.CoreMargin;
import com.peldato.gui.export.content.core.CoreNode;
import com.peldato.gui.export.content.core.CorePageFormat;
import com.peldato.gui.export.content.core.CoreSize;
import com.peldato.gui.export.content.core.CoreText;
import com.peldato.gui.export.content.text.TextBlock;
import com.peldato.gui.export.content.text.TextContainer;
import com.peldato.gui.export.content.text.TextFlow;
import com.peldato.gui.export.content.text.TextFont;
import com.peldato.gui.export.content.text.TextImage;
import com.peldato.gui.export.content.text.TextList;
import com.peldato.gui.export.content.text.TextListContent;
import com.peldato.gui.export.content.text.TextListItem;
import com.peldato.gui.export.content.text.TextListLabel;
import com.peldato.gui.export.content.text.TextTable;
import com.peldato.gui.export.content.text.TextTableCell;
import com.peldato.gui.export.content.text.TextTableHead;
import com.peldato.gui.export.content.text.TextTableRow;
import com.peldato.gui.export.content.text.TextTitle;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.net.URL;
import java.util.Iterator;
import java.util.Stack;

/**
 * ContentTransformer to generate PDF output using IText 
 */
public class ITextPdfContentTransformer implements ContentTransformer {

    //
    // ContentTransformer implementation
    //

    /*
     * Transform and write PDF content to passed OutputStream 
     * This implementation uses the IText library to generate the PDF document.
     * 
     * Containers are traversed recursively; blocks, titles and lists become
     * paragraphs, fonts, images and tables are added to the enclosing phrase.
     */
    @Override
    public void transform(CoreDocument document, ContentOutputStream out) throws ContentTransformException {
        // Initialize
        this.out = out;
        // A fresh base font on every call, so a font stack left unbalanced by an earlier failed run
        // cannot leak into this one. Helvetica 12 unless setFont chose another.
        currFont = new com.lowagie.text.Font();
        currFont.setFamily(fontFamily);
        currFont.setStyle(fontStyle);
        currFont.setSize(fontSize);
        fonts = new Stack();
        fonts.push(currFont);
        levels = new Stack();
        levels.push(new Integer(0));

        // Now write the document (timed for debugging)
        long start = System.currentTimeMillis();
        // Any failure, including iText and image URL errors, is rethrown as
        // ContentTransformException.
        try {
            // Create IText document
            doc = new Document();
            // Page size must be set before doc.open(), since the first page takes the size in
            // effect when the document opens.
            handlePageFormat((CorePageFormat) document.getChildByClass(CorePageFormat.class));
            // The writer has to be attached before open() so it receives all content added
            // afterwards.
            PdfWriter.getInstance(doc, out);
            doc.open();

            // Transform entire document
            handleCoreDocument(document);

            // close() writes the rest of the PDF to the stream. It is skipped if an exception is
            // thrown earlier.
            doc.close();
        }
        catch (Exception xcp) {
            throw new ContentTransformException("Content Transformation to PDF failed", xcp);
        }
        System.err.println("PDF Generation took " + (System.currentTimeMillis() - start) + " msecs");
    }

    //
    // Core transformation (creates the PDF output)
    //

    /**
     * Is given element a 'flow' element
     */
    protected boolean isFlow(CoreNode node) {
        Class nodeClass = node.getClass();
        // Exact class match, so subclasses of these types are not treated as flow elements.
        return nodeClass == TextFont.class || nodeClass == TextImage.class || nodeClass == TextTable.class;
    }

    /**
     * Is given element a 'block' element
     */
    protected boolean isBlock(CoreNode node) {
        Class nodeClass = node.getClass();
        // Exact class match as in isFlow. Callers cast the node to TextBlock, so TextTitle and
        // TextList must be TextBlock subtypes.
        return nodeClass == TextBlock.class || nodeClass == TextTitle.class || nodeClass == TextList.class;
    }

    /**
     * Handles Content PageFormat
     */
    private void handlePageFormat(CorePageFormat pageFormat) {
        if (pageFormat == null) {
            // Without a page format the iText default page size stays in effect.
            return;
        }

        // Apply page size
        CoreSize pageSize = (CoreSize) pageFormat.getChildByClass(CoreSize.class);
        if (pageSize != null) {
            // Width and height go through getNormalized before becoming the Rectangle size in
            // points.
            double width = pageSize.getNormalized(pageSize.getWidth());
            double height = pageSize.getNormalized(pageSize.getHeight());
            doc.setPageSize(new Rectangle((float) width, (float) height));
        }

        // Apply page margins (left, right, top, bottom, in points)
        CoreMargin pageMargin = (CoreMargin) pageFormat.getChildByClass(CoreMargin.class);
        if (pageMargin != null) {
            doc.setMargins((float) pageMargin.getNormalized(CoreMargin.LEFT), (float) pageMargin.getNormalized(CoreMargin.RIGHT),
                    (float) pageMargin.getNormalized(CoreMargin.TOP), (float) pageMargin.getNormalized(CoreMargin.BOTTOM));
        }

    }

    /**
     * Handles CoreDocument 
     */
    private void handleCoreDocument(CoreDocument document) throws Exception {
        // Get all containers
        for (Iterator it = document.getChildren(TextContainer.class); it.hasNext();) {
            handleTextContainer((TextContainer) it.next());
        }
    }

    /**
     * Handles TextContainer 
     */
    private void handleTextContainer(TextContainer textContainer) throws Exception {
        // Nested containers are flattened into the same document. Children that are neither blocks
        // nor containers are skipped.
        for (Iterator it = textContainer.getChildren(); it.hasNext();) {
            CoreNode next = (CoreNode) it.next();
            if (isBlock(next)) {
                Paragraph par = new Paragraph();
                handleMetaBlock(par, (TextBlock) next);
                // Each top-level block becomes its own paragraph on the document, in child order.
                doc.add(par);
            }
            else if (next instanceof TextContainer) {
                handleTextContainer((TextContainer) next);
            }
        }
    }

    /**
     * Handles TextBlock (includes TextTitle, TextList)
     * 
     */
    private void handleMetaBlock(Phrase phrase, TextBlock block) throws Exception {
        // Alignment applies to the outer paragraph only; the content goes into a sub-paragraph
        // below.
        if (phrase instanceof Paragraph) {
            handleParagraphAttributes((Paragraph) phrase, block);
        }

        // Handle each element 
        if (block instanceof TextTitle) {
            Paragraph sub = new Paragraph();
            handleTextTitle(sub, (TextTitle) block);
            phrase.add(sub);
        }

        else if (block instanceof TextList) {
            Paragraph sub = new Paragraph();
            handleTextList(sub, (TextList) block);
            phrase.add(sub);
        }

        else {
            Paragraph sub = new Paragraph();
            handleTextBlock(sub, block);
            phrase.add(sub);
        }
    }

    /**
     * Handles paragraph attributes
     */
    private void handleParagraphAttributes(Paragraph paragraph, TextBlock block) {
        String align = block.getAlign();
        // A null or unrecognised alignment leaves the paragraph's default alignment unchanged.
        // Matching ignores case.
        if (align != null) {
            if (align.equalsIgnoreCase("left")) {
                paragraph.setAlignment(Paragraph.ALIGN_LEFT);
            }
            else if (align.equalsIgnoreCase("right")) {
                paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
            }
            else if (align.equalsIgnoreCase("center")) {
                paragraph.setAlignment(Paragraph.ALIGN_CENTER);
            }
            else if (align.equalsIgnoreCase("block")) {
                paragraph.setAlignment(Paragraph.ALIGN_JUSTIFIED);
            }
        }
    }

    /**
     * Handles meta block otherwise not directly handled 
     */
    private void handleTextBlock(Paragraph paragraph, TextBlock block) throws Exception {
        for (Iterator it = block.getChildren(); it.hasNext();) {
            CoreNode next = (CoreNode) it.next();
            if (next instanceof CoreText) {
                paragraph.add(createChunk(next.toString()));
            }
            else if (isFlow(next)) {
                handleMetaFlow(paragraph, (TextFlow) next);
            }
            else if (isBlock(next)) {
                handleMetaBlock(paragraph, (TextBlock) next);
            }
            else if (next instanceof TextContainer) {
                // A nested container's paragraphs go straight to the document. They therefore land
                // ahead of the paragraph being built here, which is added only after its block
                // finishes.
                handleTextContainer((TextContainer) next);
            }
        }
    }

    /**
     * Handles TextTitle (e.g. Heading H1-H6)
     */
    private void handleTextTitle(Paragraph paragraph, TextTitle title) throws Exception {
        // Handle title level, 0 defaults to 3
        int level = title.getLevel();
        if (level == 0) {
            level = 3;
        }
        // Levels 1 to 6 scale the font from 1.6 at level 1 down to 1.0 at level 6, e.g. level 3
        // gives 1.0 + 0.12 * (6 - 3) = 1.36. Levels above 6 keep the base size.
        float factor = 1.0f + 0.12f * (6 - Math.min(level, 6));

        // Scale font size
        currFont = new com.lowagie.text.Font(currFont);
        currFont.setSize(currFont.getCalculatedSize() * factor);
        fonts.push(currFont);

        // Output content
        handleTextBlock(paragraph, title);

        // Restore font
        fonts.pop();
        currFont = (com.lowagie.text.Font) fonts.peek();
    }

    /**
     * Handles TextList (including List Content) 
     */
    private void handleTextList(Paragraph paragraph, TextList list) throws Exception {
        // Get items
        TextListItem[] items = (TextListItem[]) list.getChildrenArray(TextListItem.class);
        for (int i = 0; i < items.length; i++) {
            // Get the label/content for items
            TextListLabel label = (TextListLabel) items[i].getChildByClass(TextListLabel.class);
            // Every item needs both a label and a content child; a missing one fails when its
            // children are read.
            TextListContent content = (TextListContent) items[i].getChildByClass(TextListContent.class);
            handleTextListItem(paragraph, label, content);
        }
    }

    /**
     * Handles TextListItem  
     */
    private void handleTextListItem(Paragraph paragraph, TextListLabel label, TextListContent content) throws Exception {
        Paragraph item = new Paragraph();

        // Output the label            
        for (Iterator it = label.getChildren(); it.hasNext();) {
            CoreNode next = (CoreNode) it.next();
            if (next instanceof CoreText) {
                item.add(createChunk(next.toString()));
            }
            else if (isFlow(next)) {
                handleMetaFlow(item, (TextFlow) next);
            }
        }

        // Add space between list bullet and content
        item.add(" ");

        // Output the list content
        for (Iterator it = content.getChildren(); it.hasNext();) {
            CoreNode next = (CoreNode) it.next();
            if (next instanceof CoreText) {
                item.add(createChunk(next.toString()));
            }
            else if (isFlow(next)) {
                handleMetaFlow(item, (TextFlow) next);
            }
        }

        // Finish item
        paragraph.add(item);
    }

    /**
     * Handles meta flow elements: TextFont, TextImage, TextTable
     */
    private void handleMetaFlow(Phrase phrase, TextFlow flow) throws Exception {
        if (flow instanceof TextFont) {
            handleFont(phrase, (TextFont) flow);
        }
        else if (flow instanceof TextImage) {
            handleImage(phrase, (TextImage) flow);
        }
        else if (flow instanceof TextTable) {
            handleTable(phrase, (TextTable) flow);
        }
    }

    /**
     * Handles font information 
     */
    private void handleFont(Phrase phrase, TextFont font) throws Exception {
        String fontName = currFont.getFamilyname();
        float fontSize = currFont.getCalculatedSize();
        int fontStyle = currFont.getCalculatedStyle();
        Color fontColor = currFont.getColor();

        // Handle font media size
        fontSize = (float) (font.getSize(fontSize) * font.getScale(1.0));

        // Apply font color
        font.getColor();
        fontColor = CoreColor.getColor(font.getColor(), fontColor);

        // Handle style (bit 1 = bold, bit 2 = italic)
        int fontStyleMask = font.getStyle();
        // Bits are ORed onto the inherited style, so bold or italic from an enclosing font is
        // never cleared here.
        if ((fontStyleMask & 1) != 0) {
            fontStyle |= com.lowagie.text.Font.BOLD;
        }
        if ((fontStyleMask & 2) != 0) {
            fontStyle |= com.lowagie.text.Font.ITALIC;
        }

        // Create new font
        currFont = FontFactory.getFont(fontName, fontSize, fontStyle, fontColor);
        fonts.push(currFont);

        // Output content
        for (Iterator it = font.getChildren(); it.hasNext();) {
            CoreNode next = (CoreNode) it.next();
            if (next instanceof CoreText) {
                phrase.add(createChunk(next.toString()));
            }
            else if (isFlow(next)) {
                handleMetaFlow(phrase, (TextFlow) next);
            }
        }

        // Recover oldFont before outputing the next element
        fonts.pop();
        currFont = (com.lowagie.text.Font) fonts.peek();
    }

    /**
     * Handles image information 
     */
    private void handleImage(Phrase phrase, TextImage textImage) throws Exception {
        Image image = null;

        // Create image from URL source
        if (textImage.getSource() != null) {
            // A URL source takes precedence over embedded data. With neither, nothing is added.
            image = Image.getInstance(new URL(textImage.getSource()));
        }

        // Create image from embedded data
        else if (textImage.getEmbedded() != null) {
            image = Image.getInstance(textImage.getEmbedded(), null);
        }

        // Add image to phrase
        if (image != null) {
            image.setAlt(textImage.getToolTip());
            // The widths and heights are percentages, default 100, i.e. original size. For
            // example, 50 halves that dimension.
            image.scalePercent((float) textImage.getWidth(100.0), (float) textImage.getHeight(100.0));
            // Image is placed inline as a chunk with the given x/y offsets.
            phrase.add(new Chunk(image, 1.0f, -1.0f));
        }
    }

    /**
     * Handles table information 
     */
    private void handleTable(Phrase phrase, TextTable table) throws Exception {
        // Gather table, row and column information
        TextTableRow[] rows = (TextTableRow[]) table.getChildrenArray(TextTableRow.class);
        TextTableCell[][] cells = new TextTableCell[rows.length][];
        float width = 0;
        float[] widths = new float[0];

        // Prepare each row and column
        for (int r = 0; r < rows.length; r++) {
            TextTableCell[] cols = cells[r] = (TextTableCell[]) rows[r].getChildrenArray(TextTableCell.class);
            // Column widths come only from a TextTableHead row. The last head row wins, and other
            // rows do not affect the column count.
            if (rows[r] instanceof TextTableHead) {
                widths = new float[cols.length];
                for (int c = 0; c < cells[r].length; c++) {
                    // For example, with 4 head cells and no width given, each column gets 25.
                    widths[c] = (float) cols[c].getWidth(100.0 / cols.length); // fallback for empty width info
                    width += widths[c];
                }
            }
        }

        // Get table defaults
        Color tableBackground = CoreColor.getColor(table.getBackground(), null);
        double tableBorderWidth = table.getBorderWidth(0.0);
        int tableBorderMask = (tableBorderWidth > 0 ? 15 : 0); // all four borders
        Color tableBorderColor = CoreColor.getColor(table.getBorderColor(), null);

        // Create table
        Table tab = new Table(widths.length);
        tab.setBackgroundColor(tableBackground);
        tab.setBorderWidth((float) tableBorderWidth);
        tab.setBorderColor(tableBorderColor);
        tab.setWidth((float) table.getWidth());
        tab.setWidths(widths);

        // Output row by row
        for (int r = 0; r < rows.length; r++) {
            // Check if head needs to be displayed
            if (rows[r] instanceof TextTableHead && !((TextTableHead) rows[r]).getVisible(true)) {
                continue; // Skip table head
            }

            // Output row
            TextTableCell[] row = cells[r];
            for (int c = 0, col = 0; c < row.length; c++) {
                TextTableCell column = row[c];

                // Handle cell content
                Paragraph paragraph = new Paragraph();
                handleTextBlock(paragraph, column);
                Cell cell = new Cell(paragraph);

                // Set cell properties
                cell.setColspan(column.getColspan());
                cell.setRowspan(column.getRowspan());
                cell.setBackgroundColor(CoreColor.getColor(column.getBackground(), tableBackground));
                cell.setBorderColor(CoreColor.getColor(column.getBorderColor(), tableBorderColor));
                // Cell border, colour, background and width fall back to the table values when the
                // cell sets none.
                cell.setBorder(column.getBorderMask(tableBorderMask));
                cell.setBorderWidth((float) column.getBorderWidth(tableBorderWidth));

                // Add cell
                tab.addCell(cell, r, col);
                col += column.getColspan();
            }
        }

        // Add table to phrase
        phrase.add(tab);
    }

    /**
     * Creates PDF chunk using the current font
     * Filters out HTML entities like &nbsp;
     */
    private Chunk createChunk(String text) {
        // Replace HTML entities
        for (int pos = 0; (pos = text.indexOf("&nbsp;", pos)) != -1;) {
            text = text.substring(0, pos) + " " + text.substring(pos + 6);
        }
        return new Chunk(text, currFont);
    }

    /**
     * Dump document and elements without actually handling the nodes (for debugging purpose)
     */
    void dump(String indent, CoreElement node) throws DocumentException {
        // Get node object
        String nodeName = node.getName();
        // Writes straight to doc, so it only works between open() and close().
        doc.add(new Paragraph("[dump]" + indent + nodeName));

        // Iterate over children
        for (Iterator it = node.getChildren(); it.hasNext();) {
            CoreNode next = (CoreNode) it.next();
            if (next instanceof CoreElement) {
                // Each nesting level adds ".  " in front of the indent.
                dump(".  " + indent, (CoreElement) next);
            }
            else if (next instanceof CoreText) {
                // Text lines are marked with a leading quote and have no closing one.
                doc.add(new Paragraph("[dump]" + indent + "'" + next.toString())); // Dump text
            }
        }
    }

    /**
     * Set the base font of the document: a family name such as "Times-Roman", a style of
     * com.lowagie.text.Font (NORMAL, BOLD, ITALIC, BOLDITALIC) and a size in points.
     */
    public void setFont(String family, int style, float size) {
        fontFamily = family;
        fontStyle = style;
        fontSize = size;
    }

    //
    // Members
    //
    String fontFamily = "Helvetica";

    int fontStyle = com.lowagie.text.Font.NORMAL;

    float fontSize = 12.0f;

    Document doc;

    ContentOutputStream out;

    Stack fonts;

    com.lowagie.text.Font currFont;

    Stack levels;

}
