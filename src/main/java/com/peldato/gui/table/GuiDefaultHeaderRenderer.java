/*
 * Renders a column header as a panel with a bevel border, holding a sort-icon label and a caption
 * label that also carries the filter icon. The header listener sets both icons through setIcon and
 * setFilterIcon. Each render copies those icons, plus the caption and tooltip taken from the
 * header value, into the panel, and the same panel is returned on every call.
 */
package com.peldato.gui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class GuiDefaultHeaderRenderer extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = -647132450607801436L;
    private JPanel            panel            = new JPanel();
    private JLabel            lbl_sort         = new JLabel();
    private JLabel            lbl_filter       = new JLabel();

    private ImageIcon         sortIcon         = null;
    private ImageIcon         filterIcon       = null;
    /**
     * Passed as the bevel type: 0 draws a raised border and 1 a lowered one, so a header showing a
     * sort or filter icon looks pressed in.
     */
    private int               raised           = 0;

    public GuiDefaultHeaderRenderer()
    {
        panel.setLayout(new GridBagLayout());
        panel.setBorder(BorderFactory.createBevelBorder(raised, Color.white, panel.getBackground(), Color.darkGray, Color.gray));

        panel.add(lbl_sort, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        panel.add(lbl_filter, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));

        // An empty label holding the only non-zero weight takes all spare width, which keeps the
        // icons and caption at the left.
        panel.add(new JLabel(), new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        panel.setMinimumSize(new Dimension(21, 21));
        panel.setPreferredSize(new Dimension(21, 21));
    }

    /**
     * The cast accepts only an ImageIcon or null; any other Icon throws ClassCastException.
     */
    public void setIcon(Icon value)
    {
        sortIcon = (ImageIcon) value;
        raised = (sortIcon == null && filterIcon == null) ? 0 : 1;
    }

    public void setFilterIcon(Icon value)
    {
        filterIcon = (ImageIcon) value;
        raised = (sortIcon == null && filterIcon == null) ? 0 : 1;
    }

    public Icon getFilterIcon()
    {
        return filterIcon;
    }

    public Icon getIcon()
    {
        return sortIcon;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        String caption = null;
        String toolTip = null;
        if (value instanceof GuiDefaultHeaderValue)
        {
            GuiDefaultHeaderValue guiHeaderValue = (GuiDefaultHeaderValue) value;
            caption = guiHeaderValue.getCaption();
            toolTip = guiHeaderValue.getToolTip();
        }
        // A plain value, or a header value with no caption, is shown in its string form, so a null
        // value shows as "null"; the tooltip falls back to the caption.
        if (caption == null)
            caption = "" + value;
        if (toolTip == null)
            toolTip = caption;

        lbl_sort.setText("");
        lbl_sort.setIcon(sortIcon);

        lbl_filter.setText(caption);
        panel.setToolTipText(toolTip);
        lbl_filter.setIcon(filterIcon);

        // The preferred size is recomputed only when the table font differs from the label's,
        // using the caption's width and a height of at least 21 pixels.
        if (!table.getFont().equals(lbl_filter.getFont()))
        {
            lbl_filter.setFont(table.getFont());
            panel.setPreferredSize(new Dimension(lbl_filter.getPreferredSize().width, Math.max(lbl_filter.getPreferredSize().height, 21)));
        }
        // The border is rebuilt on every render so that a changed raised value takes effect.
        panel.setBorder(BorderFactory.createBevelBorder(raised, Color.white, panel.getBackground(), Color.darkGray, Color.gray));
        return panel;
    }
}
