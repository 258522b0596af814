/*
 * Connects Swing drag and drop to a GUI component that acts as drag source, drop target or both.
 * The handler is itself the Transferable and offers a single flavor built from its own class. On
 * the drop side the data is read through that flavor from the incoming transferable, which is the
 * source's handler, so data flows from the dragger's exportData through getTransferData to the
 * dropper. With preFetch set, the exported data is fetched once per drag and cached in dragData
 * until exportDone clears it.
 */
package com.peldato.gui.handler;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.feature.DragEnabled;
import com.peldato.gui.feature.DropEnabled;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 *  Transfer handler delegating drag and drop operations to a GUI component
 *  that implements DragEnabled and/or DropEnabled. The handler itself serves
 *  as the Transferable of the drag operation.
 */

public class DnDTransferHandler extends TransferHandler implements Transferable
{
    /**
     * Passed to every dragger and dropper callback; both roles default to the interfaces this
     * component implements and can be replaced by the setters.
     */
    GuiComponent guiComp;
    DragEnabled dragger = null;
    DropEnabled dropper = null;

    /**
     * When true, getTransferData asks the dragger only while nothing is cached; when false, it
     * asks on every call.
     */
    boolean preFetch = true;
    DataFlavor dragFlavor;
    Object dragData = null;

    public DnDTransferHandler(GuiComponent guiComp)
    {
	this.guiComp = guiComp;

	if (guiComp instanceof DragEnabled)
	    dragger = (DragEnabled)guiComp;

	if (guiComp instanceof DropEnabled)
	    dropper = (DropEnabled)guiComp;

	// The flavor's representation class is this handler's class, so handlers of the same class
	// recognise each other's transferables.
	dragFlavor =
	    new DataFlavor(this.getClass(), this.getClass().getName());
    }

    public void setDragger(DragEnabled dragger)
    {
	this.dragger = dragger;
    }

    public void setDropper(DropEnabled dropper)
    {
	this.dropper = dropper;
    }


    /*----------------------------
      -- TransferHandler methods -
      ----------------------------*/

    public boolean canImport(TransferSupport support)
    {
	// The drop target decides on the dragged data, taken from the incoming transferable as in
	// importData.
	if (dropper != null)
	    try
	    {
		return dropper.canImportData(guiComp, support.getTransferable().getTransferData(dragFlavor));
	    }
	    catch (UnsupportedFlavorException | java.io.IOException e)
	    {
		return false;
	    }

	return false;
    }

    public boolean importData(JComponent comp, Transferable transferable)
    {
	// The dropped data comes from the incoming transferable, the drag source's handler.
	if (dropper != null)
	    try
	    {
		return dropper.importData(guiComp, transferable.getTransferData(dragFlavor));
	    }
	    catch (UnsupportedFlavorException | java.io.IOException e)
	    {
		return false;
	    }

	return false;
    }

    /**
     * Returning null when there is no dragger makes Swing start no drag.
     */
    protected Transferable createTransferable(JComponent comp)
    {
	if (dragger != null)
	    return this;

	return null;
    }

    public void exportDone(JComponent source,
			   Transferable data,
			   int action)
    {
	// Receives the cached data, which is null if no drop target ever asked for it.
	if (dragger != null)
	    dragger.exportDone(guiComp, dragData, action);

	// Clearing the cache makes the next drag fetch fresh data even with preFetch set.
	if (dragData != null)
	    dragData = null;
    }

    public int getSourceActions(JComponent c)
    {
	if (dragger != null)
	    return dragger.getSourceActions(guiComp);

	return TransferHandler.NONE;
    }


    /*------------------------------
      -- Transferable methods -
      ------------------------------*/

    public Object getTransferData(DataFlavor flavor)
	throws UnsupportedFlavorException
    {
	// With preFetch, canImport and importData both call this during one drag, but exportData runs
	// only once; an unknown flavor returns the cached value, possibly null, instead of throwing.
	if (dragger != null)
	    if (flavor.equals(dragFlavor))
		if (dragData == null || ! preFetch)
		    dragData = dragger.exportData(guiComp);

	return dragData;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
	return new DataFlavor[] { dragFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
	return flavor.equals(dragFlavor);
    }
}
