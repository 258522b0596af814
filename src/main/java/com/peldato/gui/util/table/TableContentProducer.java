/*
 * Converts a JTable into a TextTable for export, following the order and visibility of the table's
 * view columns. produceTable adds a header row (row -1) and one row per model row. produceRow
 * renders each printed column through the table's own renderers and passes the value and component
 * to produceCell. There the renderer component, such as a check box, label, combo box or
 * double-icon renderer, decides text, images, alignment and tool tip, with the model value as
 * fallback. Fields are filled once by initialize and shared by all later calls.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.export.content.text.TextImage;
import com.peldato.gui.export.content.text.TextTable;
import com.peldato.gui.export.content.text.TextTableCell;
import com.peldato.gui.export.content.text.TextTableHead;
import com.peldato.gui.export.content.text.TextTableRow;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableContentProducer implements Resources.HtmlTable
{
    protected static ResourcePool resPool = ResourcePool.getInstance();

    protected JTable originalTable;
    protected TableModel tableModel;
    protected javax.swing.table.TableColumnModel columnModel;

    /** model indices of the columns to print */
    protected int[] columnsToPrint;

    /** names of columns from model */
    protected String[] columnNames;

    /**
     * A null table returns early and leaves every field null. initialize reads originalTable
     * rather than its argument, so the assignment must come first.
     */
    public TableContentProducer(JTable table)
    {
        if(table == null)
            return;
        originalTable = table;
        initialize(table);
    }
    
    /**
     * Fixed styling for the whole table: full width and a gray border of width 0.5. The header row
     * comes first, then one row per model row in model order.
     */
    public TextTable produceTable()
    {
        TextTable table = new TextTable();
        table.setWidth(100.0);
        table.setBorderColor("gray");
        table.setBorderWidth(0.5);
        table.addRow(produceHead());
        for (int r = 0; r < tableModel.getRowCount(); r++)
        {
            table.addRow(produceRow(r));
        }
        return table;
    }

    protected TextTableRow produceHead()
    {
        return produceRow(-1);
    }
    /**
     * @param r
     *        row (-1 as header row)    
     */
    protected TextTableRow produceRow(int r)
    {
        TextTableRow row = (r < 0) ? new TextTableHead() : new TextTableRow();
        // Cells follow the view order of the column model, and a view column is printed only when
        // its model index is among columnsToPrint.
        Set<Integer> printableIndices = Arrays.stream(columnsToPrint).boxed().collect(Collectors.toSet());
        List<TableColumn> columns = Collections.list(columnModel.getColumns());
        for(TableColumn tableColumn : columns)
        {
            int modelIndex = tableColumn.getModelIndex();
            
            if (printableIndices.contains(modelIndex)) 
            {
                TableCellRenderer renderer;
                Object value = "";
                // Header cells take the column's header value and its header renderer, which may
                // be null.
                if (r < 0)
                {
                    value = tableColumn.getHeaderValue();
                    renderer = tableColumn.getHeaderRenderer();
                }
                else
                {
                    value = tableModel.getValueAt(r, modelIndex);
                    // Body cells use the table's renderer at the view position of the model
                    // column.
                    renderer =  originalTable.getCellRenderer(r, originalTable.convertColumnIndexToView(modelIndex));
                }

                // Without a header renderer, or with a null cell renderer, the default renderer
                // for the value's class is used.
                if (renderer == null)
                    renderer = originalTable.getDefaultRenderer(value.getClass());

                Component comp;
                try 
                {
                    // Some custom TableCellRenderers may not respond correctly.
                    // This will lead to exceptions.
                    // Therefore, we'll catch this and fall back to the default renderer instead.
                    //
                    comp = renderer.getTableCellRendererComponent(originalTable, value, false, false, 0, modelIndex);
                }
                catch (Throwable t)
                {
                    comp = originalTable.getDefaultRenderer(value.getClass()).
                        getTableCellRendererComponent(originalTable, value, false, false, 0, modelIndex);
                }

                row.addCell(produceCell(value, comp, r, modelIndex));
            }
        }
        return row;
    }

    /**
     * @param value
     *        can be slightly modified value of renderer component if it contains informations like
     *        "true" for JCheckBox
     */
    protected TextTableCell produceCell(Object value, Component comp, int row, int col)
    {
        TextTableCell cell = new TextTableCell();
        return produceCell(cell, value, comp, row, col);
    }
    /**
     * Builds one cell in fixed steps. Wrapper values such as ColorValue and ImageIconData are
     * unwrapped first, and then the renderer component may replace the value. Numbers and dates
     * then get a type, and the remaining value becomes the cell text. Tool tips gathered along the
     * way are set once at the end.
     */
    protected TextTableCell produceCell(TextTableCell cell, Object value, Component comp, int row, int col)
    {
        StringBuffer toolTip = new StringBuffer();

        // alignment
        if (value instanceof Number || (comp instanceof JLabel && ((JLabel) comp).getHorizontalAlignment() == SwingConstants.RIGHT))
            cell.setAlign("right");

        // colored icons
        if (value instanceof ColorValue)
        {
            ColorValue cv = (ColorValue) value;
            if (cv.getToolTip() != null)
                toolTip.append(cv.getToolTip() + " ");

            // The mask drops the alpha byte, so opaque red 0xFFFF0000 becomes #ff0000; the cell
            // shows its inner value on that background.
            cell.setBackground(String.format("#%06x", cv.getColor().getRGB() & 0x00FFFFFF));

            value = cv.getValue();
        }
        else
        // icons
        if (value instanceof ImageIconData)
        {
            ImageIconData iid = (ImageIconData) value;
            ImageIcon icon = iid.getIcon();

            if (iid.getToolTip() != null)
                toolTip.append(iid.getToolTip() + " ");

            // The icon is added as an image, and the wrapped value continues as the text
            // candidate.
            cell.addElement(produceImage(icon));

            value = iid.getValue();
        }

        // get cell completely => if renderer component is JLabel, its information has priority before 'value'
        {
            if (comp instanceof JCheckBox || value instanceof Boolean)
            {
                // A check box's selected state wins over a Boolean value; either way the cell text
                // is one of two resource strings and the cell is centered.
                boolean selected = (comp instanceof JCheckBox) ? ((JCheckBox) comp).isSelected() : ((Boolean) value).booleanValue();
                if (selected)
                    value = resPool.getString(69689);
                else
                    value = resPool.getString(69690);
                cell.setType("boolean");
                cell.setAlign("center");
            }
            else if (comp instanceof JLabel)
            {
                JLabel lab = (JLabel) comp;

                String text = lab.getText();
                ImageIcon icon = (lab.getIcon() instanceof ImageIcon) ? (ImageIcon) lab.getIcon() : null;

                cell.addElement(produceImage(icon));

                // use the renderer component for the actual value
                if (((text != null && text.length() > 0) || icon != null))
                {
                    value = text;
                }
                // An icon-only label leaves value null or empty here, so the icon's description
                // becomes the text.
                if (((value == null) || (value.equals(""))) && (icon != null))
                {
                    value = icon.getDescription();
                }

                if (lab.getToolTipText() != null)
                    toolTip.append(lab.getToolTipText());

                if (lab.getHorizontalAlignment() == SwingConstants.RIGHT)
                    cell.setAlign("right");
            }
            else if (comp instanceof SpezialDoubleIconRenderer)
            {
                SpezialDoubleIconRenderer sdir = (SpezialDoubleIconRenderer) comp;
                cell.addElement(produceImage(sdir.getFirstIconImage()));
                cell.addElement(produceImage(sdir.getSecondIconImage()));
                // Both icons stand alone; setting value to null keeps any text out of the cell.
                value = null; // no additional text
            }
            else if (comp instanceof JComboBox<?>)
            {
                // All items are added as text separated by commas, and the selected item then
                // becomes the value added at the end.
                JComboBox<?> comboBox = (JComboBox<?>) comp;
                for (int i = 0; i < comboBox.getItemCount(); i++)
                {
                    if (i > 0) // text separation
                        cell.addText(",");
                    cell.addText(comboBox.getItemAt(i).toString());
                }
                value = comboBox.getSelectedItem();
            }
        }

        // align numbers of 'value'
        if (value instanceof Number)
        {
            // Numbers, including those left by unwrapping, are typed numeric, right aligned and
            // turned into strings. A label's text is a String, so a label-rendered number is not
            // typed numeric here.
            cell.setType("numeric");
            cell.setAlign("right");
            value = value.toString();
        }
        else if (value instanceof Date)
        {
            cell.setType("date");
        }

        // add text/date/number
        if (value != null)
            cell.addText(value.toString());

        // set tool text
        if (toolTip.length() > 0)
            cell.setToolTip(toolTip.toString());

        return cell;
    }

    protected TextImage produceImage(ImageIcon icon)
    {
        if (icon == null) return null;
        TextImage image = new TextImage();
        image.setToolTip(icon.getDescription());
        image.setEmbedded(icon.getImage());
        return image;
    }
    
    /**
     * Takes a snapshot of the names of every model column and of the model index of each view
     * column in view order, which becomes the print set. Columns hidden from the view are
     * therefore not printed.
     */
    protected void initialize(JTable table)
    {
        tableModel = originalTable.getModel();
        columnModel = originalTable.getColumnModel();

        columnNames = new String[tableModel.getColumnCount()];
        for (int c = 0; c < columnNames.length; c++)
            columnNames[c] = tableModel.getColumnName(c);

        columnsToPrint = new int[columnModel.getColumnCount()];
        for (int c = 0; c < columnsToPrint.length; c++)
            columnsToPrint[c] = columnModel.getColumn(c).getModelIndex();
    }
}
