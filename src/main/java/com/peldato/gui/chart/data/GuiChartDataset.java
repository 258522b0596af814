package com.peldato.gui.chart.data;

import com.peldato.gui.chart.GuiChartType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generisches Dataset für verschiedene Charttypen/Formen.
 *
 */
public class GuiChartDataset
{
    /** Vom Dataset unterstützter Charttyp */
    private GuiChartType chartType;
    /** Enthält die Kategorien des Datasets mit den Serien und deren Werten */
    private LinkedHashMap<String, LinkedHashMap<String, List<Double>>> categories;

    /**
     * Standardkonstruktor, erzeugt ein Dataset ohne Charttyp.
     */
    public GuiChartDataset()
    {
        this(null);
    }

    /**
     * Erzeugt ein Dataset für den übergebenen Charttyp.
     * @param aChartType
     */
    public GuiChartDataset(final GuiChartType aChartType)
    {
        super();
        // Both levels are LinkedHashMaps, so categories, and the series within each category, come
        // back from getCategories in the order addValue first saw them.
        this.categories = new LinkedHashMap<String, LinkedHashMap<String, List<Double>>>();
        this.chartType = aChartType;
    }

    /**
     * Fügt den übergebenen Wert der Series und Kategorie hinzu.
     * @param aValue
     * @param aSeries
     * @param aCategory
     */
    public void addValue(final double aValue, final String aSeries, final String aCategory)
    {
        // A new category or series gets its map and list on first use. Repeated calls with the
        // same pair append, so one series can hold several values per category, in call order.
        LinkedHashMap<String, List<Double>> series = null;
        List<Double> dataSetList = null;
        if (this.categories.containsKey(aCategory))
        {
            series = this.categories.get(aCategory);
            if (series.containsKey(aSeries))
            {
                dataSetList = series.get(aSeries);
            }
            else
            {
                dataSetList = new ArrayList<Double>();
                series.put(aSeries, dataSetList);
            }
        }
        else
        {
            series = new LinkedHashMap<String, List<Double>>();
            dataSetList = new ArrayList<Double>();
            series.put(aSeries, dataSetList);
            this.categories.put(aCategory, series);
        }
        dataSetList.add(aValue);
    }

    /**
     * Gibt den Charttyp zurück.
     * @return
     */
    public GuiChartType getChartType()
    {
        return this.chartType;
    }

    /**
     * Gibt die Kategorien zurück.
     * @return
     */
    public Map<String, LinkedHashMap<String, List<Double>>> getCategories()
    {
        // Returns the live map rather than a copy, so changes made through it alter this dataset.
        return this.categories;
    }
}
