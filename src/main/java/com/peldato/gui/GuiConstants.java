/*
 * Shared GuiColor constants for any class that implements this interface; the last four name roles
 * for the colors above, so COLOR_ERROR is the same object as COLOR_RED.
 */
package com.peldato.gui;

public interface GuiConstants
{
	public GuiColor COLOR_WHITE = new GuiColor(255, 255, 255);
	public GuiColor COLOR_GREY = new GuiColor(150, 150, 150, 225, 225, 225);
	public GuiColor COLOR_BLACK = new GuiColor(0, 0, 0);
	public GuiColor COLOR_YELLOW = new GuiColor(255, 255, 170, 150, 155, 105);
	public GuiColor COLOR_RED = new GuiColor(255, 19, 50, 200, 90, 40);
	public GuiColor COLOR_GREEN = new GuiColor(210, 255, 210, 0, 157, 0);
	public GuiColor COLOR_BLUE = new GuiColor(62, 150, 255, 44, 105, 220);
	public GuiColor COLOR_ORANGE = new GuiColor(251, 153, 25, 251, 181, 90);
	public GuiColor COLOR_BROWN = new GuiColor(172, 66, 0, 245, 94, 0);
	public GuiColor COLOR_INVALID = new GuiColor(255, 165, 170, 200, 100, 105);

	/**
	 * Aliases share their instances, so changing a role means pointing it at another constant
	 * here.
	 */
	public GuiColor COLOR_WARNING = COLOR_YELLOW;
	public GuiColor COLOR_ERROR = COLOR_RED;
	public GuiColor COLOR_CHANGED = COLOR_ORANGE;
	public GuiColor COLOR_INFO = COLOR_BLUE;
}
