package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.feature.TextEnabled;
import com.peldato.gui.handler.HistoryHandler;
import com.peldato.gui.model.MultiHistoryHandler;

import java.util.Arrays;
import java.util.stream.Collectors;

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
		this.mhh = mhh;
		rebuildHistoryMenu();
	}

	/**
	 * Puts the values of one recorded set back into the components.
	 */
	class HistoryMenuItem extends GuiMenuItem {
		Object[] set;

		public HistoryMenuItem(Object[] set) {
			// The values of the set, in the order the components were added, separated by commas.
			super(Arrays.stream(set).map(String::valueOf).collect(Collectors.joining(", ")));
			this.set = set;
		}

		public void doAction() {
			for (int i = 0; i < set.length; i++) {
				Object component = mhh.getValues().get(i).getValue();
				if (component instanceof TextEnabled) {
					((TextEnabled) component).setText(String.valueOf(set[i]));
				}
			}
		}
	}

	/**
	 * The sets are recorded while the menu is closed, so the items are rebuilt each time it opens.
	 */
	@Override
	public void setPopupMenuVisible(boolean b) {
		if (b) {
			rebuildHistoryMenu();
		}
		super.setPopupMenuVisible(b);
	}

	void rebuildHistoryMenu() {
		removeAll();
		// The clear item always comes first, then the sets, newest first.
		add(clearMenu);
		for (Object set : mhh.getList()) {
			add(new HistoryMenuItem((Object[]) set));
		}
	}

	void doClearHistory() {
		mhh.getList().clear();
		rebuildHistoryMenu();
	}

}
