package com.peldato.gui.feature;

import com.peldato.gui.GuiComponent;

/**
 * Source side of drag and drop. Each call gets the component holding the data, so one
 * implementation can serve several components.
 */
public interface DragEnabled extends Feature {

	/**
	 * Gets the ways in which this data can be exported.
	 * @param component the component holding the data property
	 * @return MOVE, COPY or NONE
	 */
	public int getSourceActions(GuiComponent component);

	/**
	 * Called to generate the data to export.
	 */
	public Object exportData(GuiComponent component);
	
	
	/**
	 * Done-Method invoked when the whole drag and drop operation is finish<br>
	 * Will be called even this object don't want startup an drag and drop operation
	 * @param expData
	 * @param action
	 */
	public void exportDone(GuiComponent component, Object expData, int action);

}
