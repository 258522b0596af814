package com.peldato.gui.apptoolkit.print;

/**
 * This interface allows to implement export handler.
 * 
 */
public interface ExportHandler {

/**
 * Triggers the Export of the specified type.
 * @param type
 */

 public void export(String type);

 	/**
 	 * Enables Export buttons in gui elements that have registered listeners for their activation
 	 */
 	public void enableExportButtons();

 }
