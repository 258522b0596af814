/*
 * Renderer that writes a container's entries persistently to the default temp directory.
 */
package com.peldato.gui.export;

import com.peldato.resource.Resources;

import java.awt.datatransfer.DataFlavor;

public class SaveAsRenderer extends DescriptorAdapter implements FlavorRenderer, Resources.Export {

    // layer internal
    static final String SAVEAS_ID = "saveAs";

    public SaveAsRenderer() {
        this(SAVEAS_ID, 69688);
    }

    public SaveAsRenderer(String id, int desc) {
        super(id, desc);
    }

    public boolean isFlavorSupported(DataFlavor flavor) {
        // Because compare drops the last dot suffix, both the plain container flavor and
        // "multipart/mixed.html" match.
        return ExportRegistry.compare(flavor, ObjectContainer.containerFlavor);
    }

    public boolean render(Object obj) {
        // Anything other than an ObjectContainer is refused with false.
        if (!(obj instanceof ObjectContainer)) {
            return false;
        }
        // save all parts persistently to the temp directory
        ObjectContainer container = (ObjectContainer) obj;
        container.save(null, true);
        return true;
    }
}
