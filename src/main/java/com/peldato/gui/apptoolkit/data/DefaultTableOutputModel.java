/*
 * Holds a snapshot of a table as plain strings (output ID, title, info lines, column names and a
 * row-by-column grid of cell texts) and hands it out through the TableOutputModel getters. The
 * two-argument constructor copies column names and cell texts from a Swing TableModel once, so
 * later changes to that model are not seen unless createOutput runs again. The no-argument
 * constructor keeps the empty defaults for callers to fill through the setters.
 */
package com.peldato.gui.apptoolkit.data;

import javax.swing.table.TableModel;

/**
 * Diese Klasse realisiert ein Ausgabemodell, welches unter anderem zum Erzeugen von
 * Ausgabedateien verwendet werden kann.
 */
public class DefaultTableOutputModel implements TableOutputModel {

    protected String    outputID;
    /**
     * Defaults are empty rather than null, so a fresh instance returns an empty title and
     * zero-length arrays.
     */
    protected String    title = "";
    protected String[]  infoText = new String[0];
    protected String[]  columnNames = new String[0];
    protected String[][]content = new String[0][0];
    protected TableModel tm;

    public DefaultTableOutputModel() {
    }


    public DefaultTableOutputModel (String outputID,
                                    TableModel tm) {
        this.outputID = outputID;
        this.tm = tm;
        createOutput(this.tm);
    }

    public void setOutputID (String outputID) {
        this.outputID = outputID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfoText(String[] infoText) {
        this.infoText = infoText;
    }

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public void setContent (String[][] content) {
        this.content = content;
    }

    public String getOutputID() {
        return outputID;
    }

    public String getTitle() {
        return title;
    }

    public String[] getInfoText() {
        return infoText;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public String[][] getContent() {
        return content;
    }

    protected void createOutput (TableModel tm) {
        int cols = 0;
        int rows = 0;
        final int ROW_COUNT = tm.getRowCount();
        final int COL_COUNT = tm.getColumnCount();
        // Both arrays are replaced, not merged, and sized from counts read once; for example, 3
        // rows and 2 columns give a 3x2 grid.
        this.columnNames = new String[COL_COUNT];
        this.content = new String[ROW_COUNT][COL_COUNT];
        for (cols = 0; cols < COL_COUNT; cols++) {
            this.columnNames[cols] = tm.getColumnName(cols);
        }
        for (rows = 0; rows < ROW_COUNT; rows++) {
            for (cols=0; cols < COL_COUNT; cols++) {
                // Cells are stored as their toString() text, so every value in the model must be
                // non-null.
                this.content[rows][cols] = tm.getValueAt(rows, cols).toString();
            }
        }
    }

 } // Ende von DefaultTableOutputModel
