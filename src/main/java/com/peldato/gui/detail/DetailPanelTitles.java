/*
 * Holds, per view mode, the resource ids for a dialog title and subtitle, in two separate maps so
 * either one can be set alone. Looking up a mode with no entry returns null, which the has methods
 * turn into false; DetailDialog.setTitlesAccordingViewMode uses them to skip titles that were not
 * set. Setters return this for chaining.
 */
package com.peldato.gui.detail;

import com.peldato.gui.detail.DetailPanel.ViewMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Providing reference to resource strings providing (title, sub-title) pairs.
 * Title and sub-title are provided with regard of a DetailPanel and DetailDialog
 * specific view mode: New, Edit and View.
 */
public class DetailPanelTitles {
	
	// ==============================================================================
	// Attribute definitions
	// ==============================================================================
	
	private Map<ViewMode, Integer> titles = new HashMap<ViewMode, Integer>();
	private Map<ViewMode, Integer> subTitles = new HashMap<ViewMode, Integer>();
	
	// ==============================================================================
	// Public methods
	// ==============================================================================
	
	public Integer getTitleResourceId(ViewMode viewMode) {
		// Null when no title was set for this mode.
		return titles.get(viewMode);
	}
	
	// ==============================================================================

	public DetailPanelTitles setTitleResourceId(ViewMode viewMode, int titleResourceId) {
		// Setting a mode again replaces its id.
		titles.put(viewMode, titleResourceId);
		return this;
	}
	
	// ==============================================================================

	public boolean hasTitleResourceId(ViewMode viewMode) {
		return getTitleResourceId(viewMode) != null;
	}
	
	// ==============================================================================

	public Integer getSubTitleResourceId(ViewMode viewMode) {
		return subTitles.get(viewMode);
	}

	// ==============================================================================

	public DetailPanelTitles setSubTitleResourceId(ViewMode viewMode, int subTitleResourceId) {
		subTitles.put(viewMode, subTitleResourceId);
		return this;
	}
	
	// ==============================================================================

	public boolean hasSubTitleResourceId(ViewMode viewMode) {
		return getSubTitleResourceId(viewMode) != null;
	}

}
