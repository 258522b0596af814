/*
 * Base for table exporters: the constructor reads a JTable's model and column model and derives,
 * per column, a name, the model index to print (-1 for none) and an alignment, and transform
 * reduces one rendered cell to plain text. Subclasses walk columnsToPrint, look up each renderer
 * and pass cell and component to transform.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.gui.util.html.EasyWorksDefaultTableColumnInterface;
import com.peldato.gui.util.html.EasyWorksDefaultTableInterface;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.Component;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public abstract class TableTransformer implements Resources.HtmlTable
{
	public static final String TABLE_FLAVOR =  "text/table";
	
	public static enum Align
	{
		LEFT, CENTER, RIGHT;
	};
	
	/**
	 * Shared resource pool supplying localized texts such as the Boolean labels.
	 */
	protected static ResourcePool	resPool = ResourcePool.getInstance();
	
	protected JTable table;
	protected TableModel tableModel;
	protected TableColumnModel columnModel;
	public String[] columnNames;
	protected int[] columnsToPrint; // model index per column, -1 if not printed
	protected Align[] columnAligns;


	public TableTransformer(JTable table)
	{
		this.table = table;
		// Tables of this interface use their real column model and print only columns flagged
		// printable, mapping each to its model index.
		if(table instanceof EasyWorksDefaultTableInterface)
		{
			EasyWorksDefaultTableInterface ewTable = (EasyWorksDefaultTableInterface)table;
			tableModel = ewTable.getModel();
			columnModel = ewTable.getRealColumnModel();
			columnNames = new String[columnModel.getColumnCount()];
			columnsToPrint = new int[columnNames.length];

			for(int col = 0; col < columnsToPrint.length; col++)
			{
				EasyWorksDefaultTableColumnInterface column = (EasyWorksDefaultTableColumnInterface)columnModel.getColumn(col);
				
				columnNames[col] = ""+column.getHeaderValue();
				if(column.isPrintable())
					columnsToPrint[col] = column.getModelIndex();
				else
					columnsToPrint[col] = -1;
			}

			// Right-aligned flags map to RIGHT and all others to CENTER; a null array leaves every
			// column CENTER.
			boolean oldAligns[] = ((EasyWorksDefaultTableInterface)table).isColumnAlignedRight(); 
			if(oldAligns == null)
				oldAligns = new boolean[columnModel.getColumnCount()]; 
			columnAligns = new Align[oldAligns.length];
			for(int c = 0; c < oldAligns.length; c++)
				columnAligns[c] = oldAligns[c] ? Align.RIGHT : Align.CENTER;
		}
		else if(table != null)
		{
			tableModel = table.getModel();
			columnModel = table.getColumnModel();

			columnNames = new String[tableModel.getColumnCount()];
			for(int c = 0; c < columnNames.length; c++)
				columnNames[c] = tableModel.getColumnName(c);
			columnsToPrint = new int[tableModel.getColumnCount()];
			for(int c = 0; c < columnsToPrint.length; c++)
				columnsToPrint[c] = c < columnModel.getColumnCount() ? columnModel.getColumn(c).getModelIndex() : -1;
		}
		// Every table not of the interface type, and every column, starts CENTER; with a null
		// table all arrays stay null.
		if(columnAligns == null && columnNames != null)
		{
			columnAligns = new Align[columnNames.length];
			for(int c = 0; c < columnAligns.length; c++)
				columnAligns[c] = Align.CENTER;
		}
	}
	
	/**
	 * A null list keeps the current selection; otherwise each listed index prints the model column
	 * of that number at that slot, e.g. [0, 2] gives {0, -1, 2, -1, ...}, and an index past the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public void setColumnNrList(Vector colmuns)
	{
		if(colmuns == null)
			return;
		for(int c = 0; c < columnsToPrint.length; c++)
			columnsToPrint[c] = -1;
		Enumeration e = colmuns.elements();
		while (e.hasMoreElements()) {
			int col = ((Integer)e.nextElement()).intValue();
			columnsToPrint[col] = col;
		}
	}
	
	/**
	 * Unwraps wrapper values, then lets the component decide the text: check boxes and Boolean
	 * cells become localized yes/no texts, combo boxes their selected item, StringTransformer
	 * components their own conversion.
	 */
	protected String transform(Object cell, Component comp, int row, int col)
	{
		if(cell instanceof ColorValue)
			cell = ((ColorValue)cell).getValue();
		if(cell instanceof ImageIconData)
			cell = ((ImageIconData)cell).getValue();
			
		if(comp instanceof JCheckBox || cell instanceof Boolean)
		{
			boolean selected;
			if(comp instanceof JCheckBox)
				selected = ((JCheckBox)comp).isSelected();
			else
				selected = ((Boolean)cell).booleanValue();
			if(selected)
				cell = resPool.getString(69689);
			else
				cell = resPool.getString(69690);
		}
		else if(comp instanceof JComboBox)
		{
			JComboBox comboBox = (JComboBox)comp;
			cell = comboBox.getSelectedItem();
		}
		else if(comp instanceof StringTransformer)
			cell = ((StringTransformer)comp).transform(cell);
	
		// Null cells and dates before the epoch (negative milliseconds) print as an empty string.
		if(cell == null)
			cell = "";
		else if(cell instanceof Date && ((Date)cell).getTime() < 0)
				cell = "";
		else if(cell instanceof String)
		{
			cell = ((String)cell).trim();
			//-- numeric strings longer than 11 characters get a leading apostrophe, all others stay as they are
			
			try {
				String numberCheck = (String)cell;
				// Non-numeric strings throw here and stay unchanged, e.g. "123456789012" gets the
				// apostrophe while "12.5" and "abc" do not.
				Double.parseDouble(numberCheck);
				if(numberCheck.length() > 11)
					cell = "'" + numberCheck;
				}
			catch (Exception ee) {}
		}
		return cell.toString();
	}
}
