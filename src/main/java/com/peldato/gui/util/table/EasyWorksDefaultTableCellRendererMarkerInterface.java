package com.peldato.gui.util.table;

/**
 * This interface is marker interface to activate HTML rendering for certain DefaultTableCellRenderers
 */
public interface EasyWorksDefaultTableCellRendererMarkerInterface {

}
