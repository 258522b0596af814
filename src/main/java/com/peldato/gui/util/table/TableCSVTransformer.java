/*
 * Writes the chosen table columns as text lines to a PrintStream. It writes the header row of
 * column names first, then each model row, with cells rendered by the table's renderers and turned
 * into text by transform. By default cells are joined with ';' and quoted only when they hold the
 * separator or quote character. With frame set, each column is padded to its widest cell and the
 * separators become '|'. Lines of '+' and '-' are then drawn above and below the header and after
 * the last row, giving a text grid.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.export.ExportRegistry;
import com.peldato.resource.Resources;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.io.PrintStream;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Hierbei handelt es sich um eine TableTransfomer, welche die Inhalte der Tabelle
 * als .csv / tabellenformatierte Zeichenkette verpaackt.
 *
 */

public class TableCSVTransformer extends TableTransformer implements Resources.HtmlTable
{
    public static final DataFlavor cvsTableFlavor = ExportRegistry.createFlavor("text/table.csv");

    /**
     * Public settings read by streamTable; a framed run overwrites both separators with '|'.
     */
    public char columnSeparator = ';';
    public String rowSeparator = "";
    public char quoteCharacter = '"';
    public boolean frame = false;

    public TableCSVTransformer(JTable table)
    {
        super(table);
    }

    public void streamTable(PrintStream out)
    {
        int rows = tableModel.getRowCount();
        int cols = columnsToPrint.length;
        int[] wids = new int[cols];
        // Widths stay zero unless frame is set, so streamCell adds no padding in plain CSV.
        if(frame)
        {
            //
            // Optimierung der Spaltenbreite mit framed Table
            //
            for(int r=-1;r<rows;++r) // look at table header
            {
                for(int c=0;c<cols;++c)
                {
                    String cell = getCell(r, columnsToPrint[c]);
                    int len = cell.length();
                    if(len > wids[c])
                        wids[c] = len;
                }
            }
            rowSeparator = "|";
            columnSeparator = '|';
            // print header frame
            streamFrame(out, wids);
        }

        for(int row=-1;row<rows;++row)
        {
            // In frame mode even the first cell gets a leading '|' and rowSeparator closes the
            // line, giving |a|b|; plain mode starts with the bare first cell and ends the line
            // with an empty separator.
            boolean isFirstCol = !frame;
            for(int c=0;c<cols;++c)
            {
                if(columnsToPrint[c] == -1)
                    continue;
                streamCell(out, getCell(row, columnsToPrint[c]), wids[c], columnAligns[c] == Align.RIGHT, isFirstCol);
                isFirstCol = false;
            }
            out.println(rowSeparator);
            if(row<0 && frame)
            {
                // print header frame
                streamFrame(out, wids);
            }
        }
        // print last frame
        if(frame)
            streamFrame(out, wids);
        out.flush();
    }

    /**
     * Draws one border line, skipping columns with model index -1; widths {3,2} give +---+--+.
     */
    private void streamFrame(PrintStream out, int[] wids)
    {
        for(int c=0;c<wids.length;++c)
        {
            if(columnsToPrint[c] == -1)
                continue;
            out.print('+');
            for(int w=wids[c];w>0;--w)
                out.print('-');
        }
        out.println('+');
    }

    private String getCell(int row, int col)
    {
        if(col == -1) // no column chosen
            return "";
        if(row ==-1) // column names in table header
            return columnNames[col];
        Object cell = tableModel.getValueAt(row, col);
        int viewCol = table.convertColumnIndexToView(col);
        // A column hidden from the view has no view index, so the default renderer for its model
        // class is used instead.
        TableCellRenderer renderer = viewCol == -1 ? table.getDefaultRenderer(tableModel.getColumnClass(col)) : table.getCellRenderer(row, viewCol);
        Component comp = renderer.getTableCellRendererComponent(table, cell, false, false, row, col);
        return transform(cell, comp, row, col);
    }

    private void streamCell(PrintStream out, String value, int wid, boolean rightAlign, boolean isFirstCol)
    {
        if(!isFirstCol)
            out.print(columnSeparator);
        // Padding is the width minus the unquoted length; with width 5 and value 42, right
        // alignment prints three spaces and then 42.
        wid-=value.length();
        if(rightAlign)
        {
            while(wid-->0)
            {
                out.print(' ');
            }
        }
        // With ';' and '"', a;b is written as "a;b" and say "hi" as "say ""hi""", so a CSV reader
        // restores the original text.
        if(value.indexOf(columnSeparator) != -1 || value.indexOf(quoteCharacter) != -1)
        {
            // separator or quote inside value, so make a "quoted" string
            out.print(quoteCharacter);
            char[] chars = value.toCharArray();
            for(int c=0;c<chars.length;++c)
            {
                if(chars[c] == quoteCharacter)
                {
                    // avoid wrongly interpreted value from csv reader
                    // if a quoteCharacter is inside the value, then double it
                    out.print(quoteCharacter);
                    out.print(quoteCharacter);
                }
                else
                {
                    out.print(chars[c]);
                }
            }
            out.print(quoteCharacter);
        }
        else
        {
            out.print(value);
        }
        if(!rightAlign)
        {
            while(wid-->0)
            {
                out.print(' ');
            }
        }
    }
}
