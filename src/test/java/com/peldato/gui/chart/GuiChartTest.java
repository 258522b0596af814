/*
 * Tests GuiChart, built on JFreeChart. A bar chart with a title and axis labels is shown in a
 * frame, and a line chart is rendered to PNG bytes. A value added twice keeps the last one, and
 * the pie type gives a panel without a chart. Each chart receives the same small GuiChartDataset
 * through addDataset before its panel or image is requested. The chart is reached through the
 * ChartPanel that the GuiPanel from getChartPanel holds as its first child.
 */
package com.peldato.gui.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.chart.data.GuiChartDataset;
import com.peldato.gui.layout.GuiPanel;

class GuiChartTest {

	@AfterEach
	void dispose() throws Exception {
		SwingTestSupport.disposeAll();
	}

	/**
	 * Three values in two series over two categories; Tue gets only a good value.
	 */
	static GuiChartDataset data() {
		GuiChartDataset d = new GuiChartDataset();
		d.addValue(3, "good", "Mon");
		d.addValue(1, "scrap", "Mon");
		d.addValue(5, "good", "Tue");
		return d;
	}

	@Test
	void barChartOnScreenAndLineChartAsPng() throws Exception {
		GuiChart bar = GuiChart.createGuiChart(GuiChartType.BAR, "Output", "Day", "Pieces", true);
		bar.addDataset(data());
		JFrame frame = SwingTestSupport.onEdt(() -> {
			JFrame f = new JFrame();
			f.getContentPane().add(bar.getChartPanel());
			f.pack();
			f.setVisible(true);
			return f;
		});
		// Found by type under the content pane, because getChartPanel returns a GuiPanel that
		// wraps the ChartPanel.
		ChartPanel panel = SwingTestSupport.find(frame.getContentPane(), ChartPanel.class, p -> true);
		assertTrue(panel.isShowing());
		CategoryPlot plot = (CategoryPlot) panel.getChart().getPlot();
		assertEquals("Output", panel.getChart().getTitle().getText());
		// Category labels on the bar chart's domain axis are turned 45 degrees upward.
		assertEquals(CategoryLabelPositions.UP_45, plot.getDomainAxis().getCategoryLabelPositions());
		assertEquals(5.0, plot.getDataset().getValue("good", "Tue").doubleValue());
		assertEquals(1.0, plot.getDataset().getValue("scrap", "Mon").doubleValue());

		GuiChart line = GuiChart.createGuiChart(GuiChartType.LINE, null, null, null, false);
		line.addDataset(data());
		// getChartImage returns encoded PNG bytes. The line chart is never shown, so the 800 by
		// 600 size comes from the image call itself.
		BufferedImage png = ImageIO.read(new ByteArrayInputStream(line.getChartImage()));
		assertEquals(800, png.getWidth());
		assertEquals(600, png.getHeight());
		CategoryPlot linePlot = (CategoryPlot) ((ChartPanel) line.getChartPanel().getComponent(0)).getChart().getPlot();
		assertTrue(linePlot.getRenderer() instanceof LineAndShapeRenderer);
	}

	@Test
	void repeatedValuesKeepLastAndOtherTypesDrawNothing() throws Exception {
		GuiChart bar = GuiChart.createGuiChart(GuiChartType.BAR, "t", "x", "y", false);
		GuiChartDataset d = data();
		// Mon/good is set again, to 9. The plot must report 9, neither the first value 3 nor the
		// sum 12.
		d.addValue(9, "good", "Mon");
		bar.addDataset(d);
		GuiPanel p = bar.getChartPanel();
		CategoryPlot plot = (CategoryPlot) ((ChartPanel) p.getComponent(0)).getChart().getPlot();
		assertEquals(9.0, plot.getDataset().getValue("good", "Mon").doubleValue());

		GuiChart pie = GuiChart.createGuiChart(GuiChartType.PIE, "t", "x", "y", false);
		pie.addDataset(data());
		// For PIE no chart is built, so the image call throws NullPointerException, while the bar
		// chart still renders.
		assertNull(((ChartPanel) pie.getChartPanel().getComponent(0)).getChart());
		assertThrows(NullPointerException.class, pie::getChartImage);
		assertNotNull(bar.getChartImage());
	}
}
