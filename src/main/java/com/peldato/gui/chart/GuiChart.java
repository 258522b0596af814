/*
 * Holds a chart's settings and data apart from the drawing library. createGuiChart loads the
 * implementation by class name and fixes type, title, axis labels and legend flag once. Callers
 * then add datasets before asking for a panel or PNG bytes.
 */
package com.peldato.gui.chart;

import com.peldato.gui.chart.data.GuiChartDataset;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.layout.GuiPanel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class GuiChart {
	
	private List<GuiChartDataset> datasets = new ArrayList<GuiChartDataset>();
	private GuiChartType type;
	private String title;
	private String xLabel;
	private String yLabel;
	private boolean legend;
	
	public static GuiChart createGuiChart(GuiChartType aType, String aTitle,
										  String aXLabel, String aYLabel, boolean showLegend) {
		GuiChart chart = null;
		try {
			// On any load or instantiation error a dialog is shown and null is returned, so
			// callers must check the result.
			Class clazz = Class.forName("com.peldato.gui.chart.GuiChartJFreeImpl");
			chart = (GuiChart)clazz.newInstance();
			chart.setChartType(aType);
			// Null texts become empty strings, so the text getters of a built chart never return
			// null.
			chart.setTitle(aTitle!=null ? aTitle : "");
			chart.setXLabel(aXLabel!=null ? aXLabel : "");
			chart.setYLabel(aYLabel!=null ? aYLabel : "");
			chart.setShowLegend(showLegend);
		}
		catch(Exception ex) {
			GuiOptionPane.showExceptionDialog(null, ex);
		}
		return chart;
	}
	
	private void setChartType(GuiChartType aType) {
		type = aType;
	}
	
	public GuiChartType getChartType() {
		return type;
	}
	
	private void setTitle(String aTitle) {
		title = aTitle;
	}
	
	public String getTitle() {
		return title;
	}
	
	private void setXLabel(String aXLabel) {
		xLabel = aXLabel;
	}
	
	public String getXLabel() {
		return xLabel;
	}
	
	private void setYLabel(String aYLabel) {
		yLabel = aYLabel;
	}
	
	public String getYLabel() {
		return yLabel;
	}
	
	private void setShowLegend(boolean showLegend) {
		legend = showLegend;
	}
	
	public boolean isShowLegend() {
		return legend;
	}
	
	public boolean addDataset(GuiChartDataset aDataSet) {
		return datasets.add(aDataSet);
	}
	
	/**
	 * Returns the live list, so changes made through it reach the next chart build.
	 */
	public List<GuiChartDataset> getDataSets() {
		return datasets;
	}
	
	public abstract GuiPanel getChartPanel();
	
	public abstract byte[] getChartImage() throws IOException;

}
