/*
 * Converts objects of an input data flavor into an output flavor.
 */
package com.peldato.gui.export;

import java.awt.datatransfer.DataFlavor;

public interface FlavorTransformer extends Descriptor {

    DataFlavor getInputFlavor();

    DataFlavor getOutputFlavor();

    Object transform(Object obj);
}
