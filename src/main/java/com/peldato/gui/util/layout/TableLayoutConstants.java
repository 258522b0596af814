/*
 * Style bit flags for TableLayoutConstraints.style: bits 0x3 pick the horizontal anchor, 0x30 the
 * vertical anchor and 0x300 the fill, so one value from each group is combined with |.
 */
package com.peldato.gui.util.layout;

public interface TableLayoutConstants {
    public static final int WEST = 1;
    public static final int EAST = 2;
    public static final int CENTER = 3;
    public static final int NORTH = 0x10;
    public static final int SOUTH = 0x20;
    public static final int MIDDLE = 0x30;
    public static final int HORIZONTAL = 0x100;
    public static final int VERTICAL = 0x200;
    public static final int BOTH = 0x300;
}
