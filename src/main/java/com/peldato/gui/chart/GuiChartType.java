/*
 * Chart kinds for GuiChart; only BAR and LINE are drawn.
 */
package com.peldato.gui.chart;

public enum GuiChartType {
	BAR,
	STACKED_BAR,
	PLOT,
	LINE,
	AREA,
	PIE,
	GANT,
	MULTIPLE
}
