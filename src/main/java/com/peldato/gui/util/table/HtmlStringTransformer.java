package com.peldato.gui.util.table;

import com.peldato.gui.export.HtmlContainer;

/**
 * Interface für {@link JTable}Komponenten und Import/Export von HTML-Files
 */
public interface HtmlStringTransformer {
    /**
     * Returns HTML text for the given container; caller is the object making the request.
     */
    public String transformHtml(HtmlContainer c, Object caller);

}
