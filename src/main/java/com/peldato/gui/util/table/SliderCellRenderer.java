/*
 * Table cell renderer that draws a pixel width as the position of a single slider, which is the
 * renderer itself. It converts with a square-root scale whose inverse the editor uses.
 */
package com.peldato.gui.util.table;

import java.awt.Component;

import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a column width (an Integer in pixels) as a slider. The slider is scaled: position p stands
 * for the width p * p / 3, so a width of 300 shows at position 30.
 */
public class SliderCellRenderer extends JSlider implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * @param max highest slider position, e.g. 54 for widths up to 972.
	 */
	public SliderCellRenderer(int max) {
		super(0, max);
		// Opaque, so the background set for each cell is actually painted.
		setOpaque(true);
	}

	/**
	 * Slider position of a width; anything other than a Number shows at 0.
	 */
	static int toPosition(Object width) {
		// Square root of three times the width, truncated: 300 gives sqrt(900) = 30, and 100 gives
		// 17. Non-numbers, including null, give 0.
		return (width instanceof Number) ? (int) Math.sqrt(((Number) width).intValue() * 3) : 0;
	}

	/**
	 * Width of a slider position.
	 */
	static int toWidth(int position) {
		// Integer division truncates, so a round trip can come out lower: 100 becomes 17, then 96.
		return position * position / 3;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The one instance is reconfigured for every cell it draws.
		setValue(toPosition(value));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
