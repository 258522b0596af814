/*
 * Cell editor that shows a JSlider over a pixel width and converts the slider position back to a
 * width with the scaling of SliderCellRenderer. getTableCellEditorComponent stores the incoming
 * value and the position it maps to. getCellEditorValue compares the slider against that position
 * to choose between the stored value and a recomputed width.
 */
package com.peldato.gui.util.table;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a column width (an Integer in pixels) with a slider, scaled like SliderCellRenderer.
 */
public class SliderCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private JSlider slider;

	/**
	 * The value being edited and its slider position. As long as the slider stays there, the value
	 * is returned unchanged, since the scaling would round it down.
	 */
	private Object value;
	/**
	 * The position the slider held right after the value was set; 0 until the first edit.
	 */
	private int position;

	/**
	 * @param max highest slider position, the same as the renderer's.
	 */
	public SliderCellEditor(int max) {
		slider = new JSlider(0, max);
		// Releasing the mouse ends editing, so the new width is applied right away.
		slider.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				stopCellEditing();
			}
		});
	}

	@Override
	public Object getCellEditorValue() {
		// E.g. width 100 maps to position 17. Left at 17, the value 100 comes back, whereas
		// toWidth(17) would give 96.
		return (slider.getValue() == position) ? value : SliderCellRenderer.toWidth(slider.getValue());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.value = value;
		slider.setValue(SliderCellRenderer.toPosition(value));
		// Read back, since the slider clamps widths beyond its range.
		position = slider.getValue();
		// The background is always the table's selection colour, whatever the cell's selected
		// state.
		slider.setBackground(table.getSelectionBackground());
		return slider;
	}
}
