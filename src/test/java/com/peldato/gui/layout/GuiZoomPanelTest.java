/*
 * Puts labels, icons and titled borders inside a GuiZoomPanel. The test checks that setZoomFactor
 * scales fonts, icon sizes, preferred sizes and border lines from cached originals, and that
 * factor 1 brings every one of them back. The zoom changes come from plain button listeners or
 * from direct calls on the event thread, and the values are read back afterwards.
 */
package com.peldato.gui.layout;

import static com.peldato.gui.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Zooming a screen and back. */
class GuiZoomPanelTest {

	@AfterEach
	void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * A blank square image of the given side gives an icon whose width is easy to check.
	 */
	private static ImageIcon icon(int size) {
		return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
	}

	/**
	 * Buttons on a zoom panel zoom in and back: the label's font, icon and size, and the titled
	 * border's font and line grow by the factor and return to their originals; a titled border on
	 * the library's own panel zooms too.
	 */
	@Test
	void zoomInAndBackByClicks() throws Exception {
		GuiZoomPanel zoom = new GuiZoomPanel();
		JLabel label = new JLabel("Text", icon(16), JLabel.LEFT);
		// The line border starts one pixel thick, so its growth is visible.
		TitledBorder titled = BorderFactory.createTitledBorder(new LineBorder(Color.BLACK, 1), "Group");
		// This border keeps the default line and sits on a GuiBorderPanel instead of a plain
		// JPanel.
		TitledBorder ownTitled = BorderFactory.createTitledBorder("Own");
		JButton in = new JButton("in"), out = new JButton("out");
		onEdt(() -> {
			label.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
			label.setPreferredSize(new Dimension(100, 20));
			titled.setTitleFont(new Font(Font.DIALOG, Font.BOLD, 10));
			JPanel group = new JPanel(new BorderLayout());
			group.setBorder(titled);
			group.add(label);
			ownTitled.setTitleFont(new Font(Font.DIALOG, Font.BOLD, 12));
			GuiBorderPanel own = new GuiBorderPanel();
			own.setBorder(ownTitled);
			group.add(own, BorderLayout.NORTH);
			zoom.add(group, BorderLayout.CENTER);
			// One button applies factor 1.5 and the other factor 1, so clicks drive the zoom.
			in.addActionListener(e -> zoom.setZoomFactor(1.5f));
			out.addActionListener(e -> zoom.setZoomFactor(1f));
			JPanel buttons = new JPanel();
			buttons.add(in);
			buttons.add(out);
			JPanel all = new JPanel(new BorderLayout());
			all.add(zoom, BorderLayout.CENTER);
			all.add(buttons, BorderLayout.SOUTH);
			show(all);
		});
		onEdt(() -> in.doClick());
		// At 1.5 the 12 point font becomes 18, the 16 pixel icon 24, the 100 by 20 size 150 by 30,
		// the 10 point title 15 and the 12 point title 18, while the one pixel line becomes 2.
		assertEquals(18f, label.getFont().getSize2D());
		assertEquals(24, label.getIcon().getIconWidth());
		assertEquals(new Dimension(150, 30), label.getPreferredSize());
		assertEquals(15f, titled.getTitleFont().getSize2D());
		assertEquals(2, ((LineBorder) titled.getBorder()).getThickness());
		assertEquals(18f, ownTitled.getTitleFont().getSize2D());
		onEdt(() -> in.doClick());
		// The factor is applied to the cached originals, so a second 1.5 gives 18 again, not 27.
		assertEquals(18f, label.getFont().getSize2D(), "zooming twice does not compound");
		onEdt(() -> out.doClick());
		assertEquals(12f, label.getFont().getSize2D());
		assertEquals(16, label.getIcon().getIconWidth());
		assertEquals(new Dimension(100, 20), label.getPreferredSize());
		assertEquals(10f, titled.getTitleFont().getSize2D());
		assertEquals(1, ((LineBorder) titled.getBorder()).getThickness());
		assertEquals(1f, zoom.getZoomFactor());
	}

	/** An icon set for a component replaces its cached original and is scaled at the current factor. */
	@Test
	void iconSetForComponentIsScaled() throws Exception {
		GuiZoomPanel zoom = new GuiZoomPanel();
		JLabel label = new JLabel(icon(16));
		onEdt(() -> {
			zoom.add(label, BorderLayout.CENTER);
			show(zoom);
			// The icon is replaced while the factor is already 2, so the new 10 pixel icon shows
			// at 20.
			zoom.setZoomFactor(2f);
			zoom.setIconForComponent(label, icon(10));
		});
		assertEquals(20, label.getIcon().getIconWidth());
		onEdt(() -> zoom.setZoomFactor(1f));
		// Back at factor 1 the width is 10, not the first icon's 16, so the new icon replaced the
		// cached original.
		assertEquals(10, label.getIcon().getIconWidth());
	}
}
