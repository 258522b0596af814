package com.peldato.gui.util.table;

import com.peldato.gui.util.ColorValue;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * DefaultTableCellRenderer is für die Vegabe von Tabellen gedacht. 
 * Der DefaultColorValueTableCellRenderer kann genutzt werden für das Verändern der Hintergrundfarbe einer Tabelle über eine ConfigSpecialColor.COLORVALUE. 
 */
public class DefaultColorValueTableCellRenderer extends DefaultTableCellRenderer {
	

	/*
	 * Manchmal kann es gewünscht werden, dass jede Zeile einer bestimmten Farbe zugeordnet wird.
	 * Ist colorValue gesetzt, werden dessen Farben für die zu rendernde Zeile verwendet.
	 */
	protected ColorValue colorValue = null;
	
	/**
	 * hasFocus, row and column are ignored; no focus border is set here.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		setValue(value);

		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setBackground(Color.white);
			setForeground(Color.black);
		}

		// When colorValue is set, its colours override both the selected and the default colours
		// for every row.
		if(colorValue != null){
			if (isSelected) {
				setBackground(colorValue.getSelectionColor());
				setForeground(colorValue.getSelectionForeground());
			} else {
				setBackground(colorValue.getColor());
				setForeground(colorValue.getForeground());
			}
		}

		return this;
	}
}
