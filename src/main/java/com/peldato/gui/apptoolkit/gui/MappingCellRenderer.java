/*
 * Renders a table cell by looking its value up in a key-to-display map and showing the mapped
 * icon, text and tooltip. setValue unwraps a ColorValue and records it in colorValue, tries the
 * raw value as the key, then falls back to the value's string form. The three protected getters
 * turn the mapped object into the icon, text and tooltip. A null cell value goes to the superclass
 * unchanged.
 */
package com.peldato.gui.apptoolkit.gui;

import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.table.DefaultColorValueTableCellRenderer;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class MappingCellRenderer
    extends DefaultColorValueTableCellRenderer
{

    /**
     * Lookup from cell key to display object: an Icon, a String, or anything else shown through
     * toString.
     */
    protected Map mappingTable = null;

    public MappingCellRenderer()
    {
        super();
        mappingTable = new HashMap();
    }

    public MappingCellRenderer( Map mappings )
    {
        super();
        this.mappingTable = mappings;
    }

    /**
     * Replaces the lookup with a new Hashtable of the entries. A null array gives an empty table.
     * Because Hashtable rejects nulls, an entry with a null key or value throws
     * NullPointerException.
     */
    public void setMappings( Map.Entry[] mappings )
    {
        int mappingCount = mappings != null ? mappings.length : 0;

        mappingTable = new Hashtable(mappingCount);
        for (int i = 0; i < mappingCount; i++)
        {
            mappingTable.put(
                mappings[i].getKey(),
                mappings[i].getValue());
        }

    }

    public void setMappingTable( Hashtable mappingTable )
    {
        this.mappingTable = mappingTable;
    }

    protected void setValue( Object cellValue )
    {
        // Cleared first so a ColorValue of the previously rendered cell cannot color this one.
        this.colorValue = null;
        if (cellValue != null)
        {
            if (cellValue instanceof ColorValue)
            {
                this.colorValue = (ColorValue)cellValue;
                cellValue = ((ColorValue)cellValue).getValue();
            }

            // Example: an Integer 5 whose map has only the key "5" misses the first lookup and is
            // found through toString. With no match at all mapValue stays null, and the cell shows
            // no icon, empty text and an empty tooltip.
            Object mapValue = mappingTable.get(cellValue);
            if (mapValue == null)
            {
                mapValue = mappingTable.get(cellValue.toString());
            }
            setIcon(getIconForMappedValue(mapValue));
            setText(getTextForMappedValue(mapValue));
            setToolTipText(getToolTipTextForMappedValue(mapValue));
        }
        else
        {
            super.setValue(cellValue);
        }
    }

    /**
     * Only an ImageIcon carries a tooltip, which is its description; anything else gets an empty
     * one.
     */
    protected String getToolTipTextForMappedValue( Object mapValue )
    {
        if (mapValue instanceof ImageIcon)
        {
            return ((ImageIcon)mapValue).getDescription();
        }
        else
        {
            return "";
        }
    }

    protected Icon getIconForMappedValue( Object mapValue )
    {
        if (mapValue instanceof Icon)
        {
            return (Icon)mapValue;
        }
        else
        {
            return null;
        }
    }

    /**
     * An Icon, ImageIcon included, gets no text, so an icon entry renders as the image alone.
     */
    protected String getTextForMappedValue( Object mapValue )
    {
        if (mapValue instanceof String)
        {
            return (String)mapValue;
        }
        else if (mapValue == null || mapValue instanceof Icon)
        {
            return "";
        }
        else
        {
            return mapValue.toString();
        }
    }
}
