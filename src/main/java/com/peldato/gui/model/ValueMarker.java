/*
 * Wraps a value together with display hints for a table cell: foreground and background colors, an
 * icon, a tooltip and a horizontal alignment. Setters return the marker itself so hints can be
 * chained after construction, and the shown text is the wrapped value's string form. Sorting first
 * compares icons when the icon is Comparable, then falls back to the wrapped values.
 */
package com.peldato.gui.model;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class ValueMarker extends ValueWrapper implements Comparable {
	
	Color foreGround;
	Color backGround;
	Icon icon;
	String toolTip;
	public static int UNSET = -1;
	public static int LEFT = SwingConstants.LEFT;
	public static int CENTER = SwingConstants.CENTER;
	public static int RIGHT = SwingConstants.RIGHT;
	
	/**
	 * UNSET (-1) means no alignment was chosen; the other constants reuse the SwingConstants
	 * values.
	 */
	int align = UNSET;
	
	public ValueMarker(Object ofValue) {
		super(ofValue);
	}
	
	public ValueMarker(Object ofValue, final Color backGround) {
		this(ofValue);
		setBackGround(backGround);
	}
	
	public ValueMarker(Object ofValue, final Color backGround, String toolTip) {
		this(ofValue);
		setBackGround(backGround);
		setToolTip(toolTip);
	}
	
	public Color getBackGround() {
		return backGround;
	}

	public ValueMarker setBackGround(Color backGround) {
		this.backGround = backGround;
		return this;
	}

	public Color getForeGround() {
		return foreGround;
	}
	
	public ValueMarker setForeGround(Color foreGround) {
		this.foreGround = foreGround;
		return this;
	}
	
	public Icon getIcon() {
		return icon;
	}
	
	public ValueMarker setIcon(Icon icon) {
		this.icon = icon;
		return this;
	}
	
	public String getToolTip() {
		return toolTip;
	}

	public ValueMarker setToolTip(String toolTip) {
		this.toolTip = toolTip;
		return this;
	}
	
	public int getAlign() {
		return this.align;
	}
	
	public ValueMarker setAlign(int align) {
		this.align = align;
		return this;
	}
	
	public @Override String toString() {
		return wrapped.toString();
	}

	/**
	 * Against another marker, a non-zero icon result decides; a tie, a non-Comparable icon or an
	 * argument that is not a marker leads to comparing the unwrapped values.
	 */
	public @Override int compareTo(Object obj) {
		if (obj instanceof ValueMarker) {
			ValueMarker other = (ValueMarker)obj;
			int result = 0;
			
			if (this.getIcon() instanceof Comparable) {
				result = ((Comparable)this.getIcon()).compareTo(other.getIcon());
				if (result != 0) return result;
			}
		}
		return super.compare(this, obj);
	}
}
