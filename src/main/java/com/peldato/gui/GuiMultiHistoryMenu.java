package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.handler.HistoryHandler;
import com.peldato.gui.model.MultiHistoryHandler;

public class GuiMultiHistoryMenu extends GuiMenu {
	MultiHistoryHandler mhh;
	GuiMenuItem clearMenu;

	public GuiMultiHistoryMenu(MultiHistoryHandler mhh) {
		super(72289, 0);
		GuiAction clearAction = new GuiAction(HistoryHandler.HISTORY_CLEAR_ACTION) {

			public void doAction() {
				// Clearing is delegated to doClearHistory, which subclasses override.
				doClearHistory();
			}

		};
		clearMenu = new GuiMenuItem(clearAction);
		this.add(clearMenu);
		// rebuildHistoryMenu runs before mhh is assigned, so mhh is still null during this call.
		rebuildHistoryMenu();
		this.mhh = mhh;
	}

	void rebuildHistoryMenu() {
	}

	void doClearHistory() {
	}

}
