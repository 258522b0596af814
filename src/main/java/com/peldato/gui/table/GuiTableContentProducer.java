/*
 * Exports a GuiTable as a text table. The main table's rows come from TableContentProducer, and
 * each row of the sum table is then appended as a TextTableSum row, with every cell typed "sum(…)"
 * using its column's summary type. produceCell adjusts cells before the parent builds them. Header
 * cells also get the header and filter icons. Values from StringTransformer renderers are
 * transformed, GuiCellMarker values are replaced by their print output, and labels with an icon
 * use their own text.
 */
package com.peldato.gui.table;

import com.peldato.gui.export.content.text.TextTable;
import com.peldato.gui.export.content.text.TextTableCell;
import com.peldato.gui.export.content.text.TextTableRow;
import com.peldato.gui.export.content.text.TextTableSum;
import com.peldato.gui.util.table.StringTransformer;
import com.peldato.gui.util.table.TableContentProducer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * This implementation translates the content of
 * an existing GuiTable component (including its sum table)
 * into the text table format.
 */
public class GuiTableContentProducer extends TableContentProducer {
  
	protected JTable sumTable;
	protected TableModel sumTableModel;
	GuiDefaultTableColumn[] columnDataInterface = new GuiDefaultTableColumn[0];

    public GuiTableContentProducer(GuiTable table) {
    	super(table.table);
    	this.sumTable = table.tableSUM;
    	// Without a sum table only the main table's rows are exported.
    	if (sumTable != null) {
    		sumTableModel = sumTable.getModel();
    	}
    }

    @Override
    public TextTable produceTable() {
        TextTable table = super.produceTable();
        if (sumTable != null) {
        	for (int r = 0; r < sumTableModel.getRowCount(); r++) {
        		table.addRow(produceSumRow(r));
        	}
        }
        return table;
    }
    
    protected TextTableRow produceSumRow(int r) {
        TextTableRow row = new TextTableSum();
        int cols = columnsToPrint.length;
        for (int i = 0; i < cols; i++)
        {
            // Columns marked -1 are not printed.
            if (columnsToPrint[i] == -1) {
                continue;
            }
    		int modelIndex = columnsToPrint[i];
            Object value = sumTableModel.getValueAt(r, modelIndex);
            // The renderer is taken from the print position i, while the value, the row renderer
            // index and the summary type use the model index.
            TableCellRenderer renderer = columnModel.getColumn(i).getCellRenderer();
            if (renderer == null) {
                // Without a column renderer, the sum table's default renderer for the value's
                // class is used, or for Object when the value is null.
                renderer = sumTable.getDefaultRenderer(value == null ? Object.class : value.getClass());
            }
            Component comp = renderer.getTableCellRendererComponent(sumTable,
                                                    value, false, false, 0, modelIndex);
            TextTableCell cell = produceCell(value, comp, r, modelIndex);
            GuiDefaultTableColumn cd = ((GuiDefaultColumnModel)columnModel).getColumnWithIndex(modelIndex);            
            cell.setType("sum(" + cd.getSummaryType() + ")");
            row.addCell(cell);
        }
        return row;
    }
    
    @Override
    protected TextTableCell produceCell(Object value, Component comp, int row, int col) {
    	// Row -1 denotes the header. For col > -1 the header renderer must be a
    	// GuiDefaultHeaderRenderer with ImageIcon icons, or the casts fail.
    	if(row == -1) {
    		// Dies wird ein Header und in Text sieht das dann so aus: 
			//    [     ]
			//    [Name ]
			//    [ v v ]
    		TextTableCell cell = new TextTableCell();
    		if (col > -1) {
    			GuiDefaultHeaderRenderer renderer = (GuiDefaultHeaderRenderer) columnModel.getColumn(col).getHeaderRenderer();
    			cell.addElement(produceImage((ImageIcon) (renderer.getIcon())));
    			cell.addElement(produceImage((ImageIcon) (renderer.getFilterIcon())));
    		}
    		return super.produceCell(cell, value, comp, row, col);
    	}
    	// StringTransformers..... 
    	if (comp instanceof StringTransformer) {
    		// Transformed values skip the GuiCellMarker and icon handling below.
    		value = ((StringTransformer)comp).transform(value);
    	}
    	
    	// *** GuiCellMarker als Inhalte sind inkompatibel mit Images. 
    	// Daher nur dann, wenn GuiCellMarker verwendet wird,
    	// darf das Icon verschwinden --- 
    	else if(value instanceof GuiCellMarker) {
   			((JLabel)comp).setIcon(null);
    		value = ((GuiCellMarker)value).getPrintOutput();
			((JLabel)comp).setText("" + value);
    	} 
		else if(comp instanceof GuiDefaultTableCellRenderer.GUIJLabel) {
			GuiDefaultTableCellRenderer.GUIJLabel label = (GuiDefaultTableCellRenderer.GUIJLabel) comp;
			ImageIcon icon = (ImageIcon)(label.getIcon());
			// A label with an icon exports its displayed text, and null text becomes an empty
			// string. Without an icon the value is kept.
			if (icon != null) {
				value = label.getText();
				if (value == null) {
					value = "";
				}
			}
    	}    	
    	
        return super.produceCell(value, comp, row, col);
    }
}
