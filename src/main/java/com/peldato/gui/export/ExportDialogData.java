package com.peldato.gui.export;

import com.peldato.gui.util.html.EasyWorksDefaultTableInterface;
import com.peldato.resource.DateStringFormatter;

import java.util.List;
import java.util.Properties;

/**
 * this class contains data for export
 * its for simplify parameterpreparing.
 */
public class ExportDialogData {

    /**
     * data-objects, content for exporting
     */
    public EasyWorksDefaultTableInterface ewTable;

    /**
     * for formating dates for export
     */
    public DateStringFormatter dateForm;

    /**
     * config settings, to getting settings for exporting
     */
    public Properties config;

    /**
     * id of this export, its to get a sequence for export files.
     */
    public long fileId;

    /**
     * the list with all saved files from export
     */
    public List tempFilesList;

    /**
     * Keeps the references as passed, with no copies and no null checks, so the caller and this
     * object share the same table, properties and file list.
     */
    public ExportDialogData(EasyWorksDefaultTableInterface ewTable_, DateStringFormatter dateForm_,
            Properties config_, long fileId_, List tempFilesList_) {
        this.ewTable = ewTable_;
        this.dateForm = dateForm_;
        this.config = config_;
        this.fileId = fileId_;
        this.tempFilesList = tempFilesList_;
    }
}
