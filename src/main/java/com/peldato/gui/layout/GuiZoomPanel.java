/*
 * Scales the fonts, icons, titled borders and preferred sizes of every component inside this panel
 * by one factor. The first font, icon, inner border and preferred size seen for each component or
 * border is cached in a map keyed by that object. Every later zoom derives from that cached
 * original, so factors never compound. setZoomFactor first runs a pass at factor 1 to restore the
 * originals, then a pass at the new factor. zoom walks the component tree depth-first through
 * setZoomComponents, which sends each component to the border, font, size and icon steps.
 */
package com.peldato.gui.layout;

import com.peldato.gui.table.GuiTable;
import com.peldato.gui.tree.GuiTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class GuiZoomPanel extends GuiPanel
{
	private static final long serialVersionUID = -7685487461878038459L;

	/**
	 * Original font of each component and of each titled border, recorded on its first visit.
	 */
	private HashMap<Object, Font> fonts = new HashMap<Object, Font>();
	/**
	 * Original icon per component, read through getIcon on the first visit or supplied by
	 * setIconForComponent.
	 */
	private HashMap<Object, ImageIcon> icons = new HashMap<Object, ImageIcon>();
	/**
	 * Original inner border of each titled border, kept because setZoomBorder replaces the live
	 * inner border on every zoom.
	 */
	private HashMap<Object, Border> borders = new HashMap<Object, Border>();
	/**
	 * Original preferred size per component, recorded on its first visit.
	 */
	private HashMap<Object, Dimension> dimensions = new HashMap<Object, Dimension>();

	/**
	 * While false, zoom only rescales and skips validate and repaint; setZoomFactor clears it for
	 * the restore pass.
	 */
	boolean isInit = false;
	/**
	 * At 1 the originals are applied unchanged; at 1.5 a 12 point font becomes 18 points.
	 */
	float zoomFactor;

	public void setZoomFactor(final float zoomFactor)
	{
		// restore the original sizes first, then apply the new factor
		isInit = false;
		// The restore pass also caches the originals of components not seen before, so the second
		// pass scales from those.
		this.zoomFactor = 1f;
		zoom();
		isInit = true;
		this.zoomFactor = zoomFactor;

		zoom();
	}

	public float getZoomFactor()
	{
		return zoomFactor;
	}

	/**
	 * Revalidates the parent when there is one, so the enclosing layout picks up the changed
	 * preferred sizes.
	 */
	public void zoom()
	{
		setZoomComponents(this.getComponents());

		if (isInit)
		{
			if (this.getParent() != null)
			{
				this.getParent().validate();
				this.getParent().repaint();
			}
			else
			{
				this.validate();
				this.repaint();
			}
		}
	}

	/**
	 * The given icon becomes the cached original for comp and is scaled at the current factor
	 * straight away.
	 */
	public void setIconForComponent(final Component comp, final ImageIcon icon)
	{
		icons.put(comp, icon);

		setZoomIcon(comp);
	}

	/**
	 * Children are processed before their container, and a null array or null entries are skipped.
	 */
	private void setZoomComponents(final Component[] components)
	{
		if (components != null)
		{
			for (int i = 0; i < components.length; i++)
			{
				Component component = components[i];

				if (component != null)
				{
					// Table contents are not walked; setZoomSize handles a table through its row
					// height and scroll bars.
					if (component instanceof Container && !(component instanceof GuiTable))
					{
						setZoomComponents(((Container) component).getComponents());
					}

					if (component instanceof JComponent)
					{
						final JComponent innerPanel = (JComponent) component;

						if (innerPanel.getBorder() != null && innerPanel.getBorder() instanceof TitledBorder)
						{
							setZoomBorder((TitledBorder) innerPanel.getBorder());
						}
					}

					setZoomFont(component);
					setZoomSize(component);
					setZoomIcon(component);
				}
			}
		}
	}

	/**
	 * Scales the title font from its cached original, calling deriveFont even at factor 1. When
	 * the original inner border is a LineBorder, it is replaced by a new line border of the same
	 * color with the thickness rounded, e.g. thickness 2 at 1.3 gives round(2.6) = 3. Other inner
	 * borders stay as they are.
	 */
	private void setZoomBorder(final TitledBorder border)
	{
		Font realFont = null;

		if (fonts.containsKey(border))
		{
			realFont = fonts.get(border);
		}
		else
		{
			realFont = border.getTitleFont();
			fonts.put(border, realFont);
		}

		border.setTitleFont(realFont.deriveFont(realFont.getSize2D() * zoomFactor));

		Border innerBorder = null;

		if (borders.containsKey(border))
		{
			innerBorder = borders.get(border);
		}
		else
		{
			innerBorder = border.getBorder();
			borders.put(border, innerBorder);
		}

		if (innerBorder instanceof LineBorder)
		{
			Color borderColor = ((LineBorder) innerBorder).getLineColor();
			int borderThickness = ((LineBorder) innerBorder).getThickness();

			border.setBorder(BorderFactory.createLineBorder(borderColor, Math.round(borderThickness * zoomFactor)));
		}
	}

	/**
	 * At factor 1 the cached font is set back unchanged; otherwise its size is multiplied by the
	 * factor.
	 */
	private void setZoomFont(final Component comp)
	{
		Font realFont = null;

		if (fonts.containsKey(comp))
		{
			realFont = fonts.get(comp);
		}
		else
		{
			realFont = comp.getFont();
			fonts.put(comp, realFont);
		}

		if (zoomFactor != 1)
		{
			realFont = realFont.deriveFont(realFont.getSize2D() * zoomFactor);
		}

		comp.setFont(realFont);
	}

	/**
	 * Uses reflection on public getIcon and setIcon(Icon) methods, so any component class that has
	 * them is handled. A component without them, or whose icon is not an ImageIcon, throws, and
	 * the exception leaves it untouched. A null icon is not cached, so later visits check again.
	 * Sizes are truncated: a 16 by 16 icon at 0.7 becomes 11 by 11.
	 */
	private void setZoomIcon(final Component component)
	{
		try
		{
			ImageIcon icon = null;

			if (icons.containsKey(component))
			{
				icon = icons.get(component);
			}
			else
			{
				icon = (ImageIcon) component.getClass().getMethod("getIcon").invoke(component);

				if (icon == null)
				{
					return;
				}

				icons.put(component, icon);
			}

			if (zoomFactor != 1)
			{
				icon =
					new ImageIcon(icon.getImage().getScaledInstance((int) (icon.getIconWidth() * zoomFactor), (int) (icon.getIconHeight() * zoomFactor),
						Image.SCALE_SMOOTH));
			}

			component.getClass().getMethod("setIcon", Icon.class).invoke(component, icon);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * A table gets its row height from a fixed 18 pixel base (27 at 1.5), and the scroll bars of
	 * both its scroll panes are scaled. A tree scales its default row height. Trees, scroll panes
	 * and viewports otherwise keep their size. Any other component gets its cached preferred size
	 * scaled and floored, e.g. 100 by 25 at 1.5 gives 150 by 37, set as both preferred and minimum
	 * size.
	 */
	private void setZoomSize(Component component)
	{
		if (component instanceof GuiTable)
		{
			((GuiTable) component).setRowHeight((int) Math.floor(18 * zoomFactor));

			setZoomComponents(new Component[] {
				((GuiTable) component).getScr().getVerticalScrollBar()
			});
			setZoomComponents(new Component[] {
				((GuiTable) component).getScr().getHorizontalScrollBar()
			});
			setZoomComponents(new Component[] {
				((GuiTable) component).getScrSUM().getVerticalScrollBar()
			});
			setZoomComponents(new Component[] {
				((GuiTable) component).getScrSUM().getHorizontalScrollBar()
			});

			return;
		}
		else if (component instanceof GuiTree)
		{
			((GuiTree) component).setRowHeight((int) Math.floor(GuiTree.DEFAULT_ROW_HEIGHT * zoomFactor));
			return;
		}
		else if (component instanceof JTree || component instanceof JScrollPane || component instanceof JViewport)
		{
			return;
		}

		Dimension realDimension = null;

		if (dimensions.containsKey(component))
		{
			realDimension = dimensions.get(component);
		}
		else
		{
			realDimension = component.getPreferredSize();
			dimensions.put(component, realDimension);
		}

		if (zoomFactor != 1)
		{
			realDimension = new Dimension((int) Math.floor(realDimension.width * zoomFactor), (int) Math.floor(realDimension.height * zoomFactor));
		}

		component.setPreferredSize(realDimension);
		component.setMinimumSize(realDimension);
	}
}
