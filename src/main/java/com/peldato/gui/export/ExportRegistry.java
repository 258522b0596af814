package com.peldato.gui.export;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Single registry of transformers and renderers, each kept by its id.
 */
public class ExportRegistry {

    Hashtable transformers;
    Hashtable renderers;

    private static ExportRegistry instance = new ExportRegistry();

    private ExportRegistry()
    {
        transformers = new Hashtable();
        renderers = new Hashtable();

        // BrowserRenderer is registered on construction, so every lookup can find it.
        register(new BrowserRenderer());
    }

    public void register(FlavorTransformer ft)
    {
        // Registering a second transformer with the same id replaces the first.
        transformers.put(ft.getId(), ft);
    }

    public FlavorTransformer findTransformer(String id)
    {
        return (FlavorTransformer)transformers.get(id);
    }

    /**
     * Only transformers whose input flavor equals the given one exactly are returned. The order is
     * the Hashtable's order, not registration order, and the array is empty when none match.
     */
    public FlavorTransformer[] findTransformer(DataFlavor flavor)
    {
        List tmp = new ArrayList();
        Enumeration e = transformers.elements();
        while (e.hasMoreElements())
        {
            FlavorTransformer ft = (FlavorTransformer)e.nextElement();
            if (ft.getInputFlavor().equals(flavor))
            {
                tmp.add(ft);
            }
        }

        return (FlavorTransformer[])tmp.toArray(new FlavorTransformer[tmp.size()]);
    }

    public void register(FlavorRenderer fr)
    {
        renderers.put(fr.getId(), fr);
    }

    public FlavorRenderer findRenderer(String id)
    {
        return (FlavorRenderer)renderers.get(id);
    }

    /**
     * Unlike the transformer lookup, each renderer decides for itself whether it accepts the
     * flavor.
     */
    public FlavorRenderer[] findRenderer(DataFlavor flavor)
    {
        List tmp = new ArrayList();
        Enumeration e = renderers.elements();
        while (e.hasMoreElements())
        {
            FlavorRenderer fr = (FlavorRenderer)e.nextElement();
            if (fr.isFlavorSupported(flavor))
            {
                tmp.add(fr);
            }
        }

        return (FlavorRenderer[])tmp.toArray(new FlavorRenderer[tmp.size()]);
    }

    /**
     * Creates a flavor.
     *
     * @param      mimeType the MIME-type string
     * @return     the flavor
     */
    public static DataFlavor createFlavor(String mimeType)
    {
        // The MIME type names this class as its representation class; the string is also the
        // human-presentable name.
        return new DataFlavor(mimeType + "; class=" + ExportRegistry.class.getName(), mimeType);
    }

    /**
     * Compares two flavors.
     *
     * @param df1  a flavor
     * @param df2  another flavor
     * @return     true, if the mimetypes of both flavors differ only in their suffixes.
     */
    public static boolean compare(DataFlavor df1, DataFlavor df2)
    {
        // Returns true for the same instance, including two nulls.
        if (df1 == df2) return true;
        if (df1 == null || df2 == null) return false;

        int dot;

        String mt1 = df1.getMimeType() == null ? null : df1.getPrimaryType() + "/" + df1.getSubType();
        String mt2 = df2.getMimeType() == null ? null : df2.getPrimaryType() + "/" + df2.getSubType();

        // Without a MIME type on either side, plain equals decides.
        if (mt1 == null || mt2 == null) return df1.equals(df2);

        // Only the primary and sub type count; everything from their last dot on is cut off. For
        // example, "x/y.html" and "x/y" both become "x/y" and compare equal.
        mt1 = ((dot = mt1.lastIndexOf('.')) != -1 ? mt1.substring(0, dot) : mt1);
        mt2 = ((dot = mt2.lastIndexOf('.')) != -1 ? mt2.substring(0, dot) : mt2);
        return mt1.equals(mt2);
    }

    /**
     * Getter for property instance.
     * @return Value of property instance.
     */
    public static ExportRegistry getInstance() {
        return instance;
    }
}
