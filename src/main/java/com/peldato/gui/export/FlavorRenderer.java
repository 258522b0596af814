/*
 * Output sink that checks a flavor and renders an object.
 */
package com.peldato.gui.export;

import java.awt.datatransfer.DataFlavor;

public interface FlavorRenderer extends Descriptor {

    boolean isFlavorSupported(DataFlavor flavor);

    boolean render(Object obj);
}
