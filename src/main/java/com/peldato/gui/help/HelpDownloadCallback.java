/*
 * Receives the start, per-file progress and end of a help download, in kilobytes.
 */
package com.peldato.gui.help;

public interface HelpDownloadCallback
{
    public void notifyDownloadStart(int totalSizeInKB);
    public void notifyDownloadProgress(int currentSizeInKB, String currentFile);
    public void notifyDownloadDone();
}
