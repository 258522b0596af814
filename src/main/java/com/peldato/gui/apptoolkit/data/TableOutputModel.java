package com.peldato.gui.apptoolkit.data;

/**
 * Diese Schnittstelle definiert ein Ausgabemodell, welches unter anderem zum Erzeugen von
 * Ausgabedateien verwendet werden kann.
 */
public interface TableOutputModel {

    /**
     * Read-only data for output: identifier, title, info lines, column names and cell text as rows
     * by columns.
     */
    public String getOutputID();
    public String getTitle();
    public String[] getInfoText();
    public String[] getColumnNames();
    public String[][] getContent();

 } // Ende von TableOutputModel
