package com.peldato.gui.util;

import com.peldato.gui.util.swing.EWSwingComponentConstants;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Value-Holder for a Table Value including Color
 *
 *
 */
public class ColorValue {
	/** Constant for undefined Orientation */
	private static final int ORIENTATION_NONE = -1;
	/** Constant for left-aligned Orientation */
	private static final int ORIENTATION_LEFT = 2;
	/** Constant for right-aligned Orientation */
	private static final int ORIENTATION_RIGHT = 4;
	/** Constant for centered Orientation */
	private static final int ORIENTATION_CENTER = 0;

	/**
	 * Never null: null input becomes an empty string, and toString relies on that.
	 */
	private Object value;
	private Color color;
	private Color selectionBackground;
	private String toolTip;

	/**
	 * Both foreground defaults are read from the current look and feel when the object is created.
	 */
	private Color foreground = UIManager.getColor("Table.focusCellForeground");
	private Color selectionForeground = UIManager.getColor("Table.selectionForeground");

	/**
	 * NONE means unset. getOrientation() then falls back to orientationDefault, which starts as
	 * RIGHT.
	 */
	private int orientation = ORIENTATION_NONE;
	private int orientationDefault = ORIENTATION_RIGHT;

	private boolean bold = false;
	private boolean underline = false;
	private boolean italic = false;

	public ColorValue() {
		this("");
	}

	public ColorValue(Object value) {
		this(value, UIManager.getColor("Table.background"));

	}

	public ColorValue(Color color) {
		this("", color);
	}

	public ColorValue(Object value, Color color) {
		this(value, color, UIManager.getColor("Table.selectionBackground"), null);
	}

	/**
	 * With a single String argument Java picks this constructor over ColorValue(Object), so the
	 * string becomes the tooltip and the value stays empty.
	 */
	public ColorValue(String tooltip) {
		this("", tooltip);
	}

	/**
	 * Likewise, two String arguments select this constructor, and the second one is the tooltip.
	 */
	public ColorValue(Object value, String tooltip) {
		this(value, UIManager.getColor("Table.background"), UIManager.getColor("Table.selectionBackground"), tooltip);
	}

	public ColorValue(Color color, Color selectioncolor) {
		this("", color, selectioncolor);
	}

	public ColorValue(Object value, Color color, Color selectioncolor) {
		this(value, color, selectioncolor, null);
	}

	public ColorValue(Color color, String tooltip) {
		this("", color, tooltip);
	}

	public ColorValue(Object value, Color color, String tooltip) {
		this(value, color, UIManager.getColor("Table.selectionBackground"), tooltip);
	}

	public ColorValue(Color color, Color selectioncolor, String tooltip) {
		this("", color, selectioncolor, tooltip);
	}

	/**
	 * Null value and colors are replaced by defaults, while the tooltip may stay null. The
	 * selection foreground is derived from the selection background here.
	 */
	public ColorValue(Object value, Color color, Color selectioncolor, String tooltip) {
		this.value = (value != null) ? value : "";
		this.color = (color != null) ? color : UIManager.getColor("Table.background");
		this.selectionBackground = (selectioncolor != null) ? selectioncolor : UIManager.getColor("Table.selectionBackground");
		this.toolTip = tooltip;
		adaptSelectionForeground();
	}

	public Color getColor() {
		return color;
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getSelectionColor() {
		return selectionBackground;
	}

	public Color getSelectionForeground() {
		return selectionForeground;
	}

	public String getToolTip() {
		return toolTip;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Only the background changes here. The foreground is left as it was.
	 */
	public void setColor(Color color) {
		this.color = (color != null) ? color : UIManager.getColor("Table.background");
	}

	public void setColorValue(Object value, Color color) {
		setValue(value);
		setColor(color);
	}

	public void setColorValue(Object value, String tooltip) {
		setValue(value);
		setToolTip(tooltip);
	}

	public void setColorValue(Object value, Color color, String tooltip) {
		setColorValue(value, color);
		setToolTip(tooltip);
	}

	public void setColorValue(Object value, Color color, Color selectioncolor) {
		setColorValue(value, color);
		setSelectionColor(selectioncolor);
	}

	public void setColorValue(Object value, Color color, Color selectioncolor, String tooltip) {
		setColorValue(value, color, selectioncolor);
		setToolTip(tooltip);
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/**
	 * This overwrites any foreground set earlier through setSelectionForeground.
	 */
	public void setSelectionColor(Color selectioncolor) {
		this.selectionBackground = (selectioncolor != null) ? selectioncolor : UIManager.getColor("Table.selectionBackground");
		adaptSelectionForeground();
	}

	public void setSelectionForeground(Color selectionForeground) {
		this.selectionForeground = selectionForeground;
	}

	public void setToolTip(String tooltip) {
		this.toolTip = tooltip;
	}

	public void setValue(Object aValue) {
		value = (aValue != null) ? aValue : "";
	}

	@Override
  public String toString() {
		return value.toString();
	}

	/**
	 * Sets the Orientation-Default
	 *
	 * @param orientationDef the value to be set when no specific Orientation is
	 *       set for this value
	 * @throws RuntimeException if the given Argument is not one of the Orientation-Constants
	 */
	public void setOrientationDefault(int orientationDef) {
		switch (orientationDef) {
		case ORIENTATION_LEFT:
		case ORIENTATION_CENTER:
		case ORIENTATION_RIGHT:
			this.orientationDefault = orientationDef;
			break;
		default:
			throw new RuntimeException("Wrong type of orientationDefault passed to setOrientationDefault(). Given Value: " + orientationDef
					+ ", use ORIENTATION-Constants of Class: ColorValue");
		}
	}

	/**
	 * Returns the Orientation
	 *
	 * @return the value of the orientation - if it is set - or the value of the
	 *       orientation-Default if it is not set
	 */
	public int getOrientation() {
		if (orientation == ORIENTATION_NONE)
			return orientationDefault;

		return orientation;
	}

	/**
	 * Returns the Orientation. If not set: the passed defaultOrientation is
	 * taken
	 *
	 * @param defaultOrientation the default Orientation
	 * @return the value of the orientation - if it is set - or the passed
	 *       defaultOrientation if it is not set
	 */
	public int getOrientation(int defaultOrientation) {
		// Any value other than the three constants, including NONE, yields the passed default.
		// orientationDefault is not consulted here.
		switch (orientation) {
		case ORIENTATION_CENTER:
		case ORIENTATION_LEFT:
		case ORIENTATION_RIGHT:
			return orientation;
		}

		return defaultOrientation;
	}

	/**
	 * Sets the Orientation
	 *
	 * @param orientation the value to be set
	 * @throws RuntimeException if the given Argument is not one of the Orientation-Constants
	 */
	public void setOrientation(int orientation) {
		// Only LEFT, CENTER or RIGHT are accepted. NONE is rejected, so an orientation cannot be
		// unset once it is set.
		switch (orientation) {
		case ORIENTATION_LEFT:
		case ORIENTATION_CENTER:
		case ORIENTATION_RIGHT:
			this.orientation = orientation;
			break;
		default:
			throw new RuntimeException("Wrong type of orientation passed to setOrientation(). Given Value:" + orientation
					+ ", use ORIENTATION-Constants of Class: ColorValue");
		}
	}

	private void adaptSelectionForeground() {
		selectionForeground = EWSwingComponentConstants.getSelectionForeground(selectionBackground);
	}

	/**
	 * All three flags are replaced together, so pass the current values for the ones that should
	 * stay.
	 */
	public void setStyle(boolean bold, boolean italic, boolean underline) {
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isUnderline() {
		return underline;
	}

	public boolean isItalic() {
		return italic;
	}
}
