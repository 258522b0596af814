package com.peldato.gui.chart;

import com.peldato.gui.chart.data.GuiChartDataset;
import com.peldato.gui.layout.GuiPanel;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Renders GuiChart data with JFreeChart. createChart flattens every dataset into one category
 * dataset and builds a bar or line chart. getChartPanel wraps a freshly built chart in a GuiPanel,
 * and getChartImage encodes the stored chart as PNG.
 */
public class GuiChartJFreeImpl extends GuiChart {
	
	JFreeChart chart;

	@Override
	public GuiPanel getChartPanel() {
		// Each call rebuilds the chart and also replaces the stored one that getChartImage reuses.
		ChartPanel panel = new ChartPanel(this.createChart());
        GuiPanel result = new GuiPanel();
        result.add(panel);
        return result;
	}
	
	@Override
	public byte[] getChartImage() throws IOException {
		// Uses the chart from the last getChartPanel call, else builds it; for an unsupported
		// type chart stays null and this throws. Output is a fixed 800x600 PNG.
		if(chart==null)
			createChart();
		return ChartUtilities.encodeAsPNG(chart.createBufferedImage(800, 600));
	}
	
	 private JFreeChart createChart() {
		 // Cleared first, so an unsupported or null type leaves no earlier chart behind.
		 chart = null;
		 if(super.getChartType()!=null) {
			 DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			 
			 for(GuiChartDataset gcds : super.getDataSets()) {
				 Map<String, LinkedHashMap<String, List<Double>>> categoryMap = gcds.getCategories();
				 Iterator<Map.Entry<String, LinkedHashMap<String, List<Double>>>> categoryIter = categoryMap.entrySet().iterator();
				 while(categoryIter.hasNext()) {
					 Map.Entry<String, LinkedHashMap<String, List<Double>>> categoryEntry = categoryIter.next();
					 String category = categoryEntry.getKey();
					 Map<String, List<Double>> seriesMap = categoryEntry.getValue();
					 Iterator<Map.Entry<String, List<Double>>> seriesIter = seriesMap.entrySet().iterator();
					 while(seriesIter.hasNext()) {
						 Map.Entry<String, List<Double>> seriesEntry = seriesIter.next();
						 String series = seriesEntry.getKey();
						 List<Double> values = seriesEntry.getValue();
						 // A repeated series and category pair, within one dataset or across
						 // datasets, replaces the earlier value. For example, values [1.0, 2.0]
						 // for series A in category Jan leave only 2.0 in the dataset.
						 for(Double value : values) {
							 dataset.addValue(value, series, category);
						 }
					 }
				 }
			 }

			 switch(super.getChartType()) {
			 	case BAR:
			 		// The flags after the orientation are legend, tooltips on and URLs off. For
			 		// bar charts the category labels are then tilted 45 degrees upward.
			 		chart = ChartFactory.createBarChart(super.getTitle(), super.getXLabel(), 
			 											super.getYLabel(), dataset, PlotOrientation.VERTICAL, 
			 											super.isShowLegend(), true, false);
			 		((CategoryPlot)chart.getPlot()).getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
			 		break;
			 	case LINE:
			 		chart = ChartFactory.createLineChart(super.getTitle(), super.getXLabel(), 
			 											super.getYLabel(), dataset, 
			 											PlotOrientation.VERTICAL, 
			 											super.isShowLegend(), true, false);
			 		break;
			 	// STACKED_BAR, PLOT, AREA, PIE, GANT and MULTIPLE fall here and leave the chart
			 	// null.
			 	default:
			 		break;
			 }
		}
		return chart;
    }
}
