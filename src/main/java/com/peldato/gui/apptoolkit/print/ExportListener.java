package com.peldato.gui.apptoolkit.print;

/**
 * The ExportListener interface must be implemented by clients that want to prepare data for
 * export. It allows for modification of data, e.g. sorting, prior to the export in order to produce
 * readable output.
 * 
 */

public interface ExportListener {

	/**
	 * Clients may modify their data prior to their export to a specified output format, e.g. sort
	 * lists, compute sums etc.
	 * 
	 * @param type
	 *            Type of the output format.
	 * @return True if data could be prepared correctly.
	 */

	public boolean prepareExport(String type);

}
