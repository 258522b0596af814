package com.peldato.gui.handler;

import com.peldato.gui.GuiMenu;
import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.feature.TextEnabled;
import com.peldato.gui.tools.LRUList;
import com.peldato.gui.tools.LRUIterator;
import com.peldato.gui.tools.LRUReverseIterator;
import com.peldato.resource.ResourceMessage;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.Value2StringPair;

import java.util.Iterator;

/**
 *  Keeps a short history of text values and offers them in a menu, from
 *  which a value can be put back into the text component.
 */

public class HistoryHandler
{
    public final static GuiActionId HISTORY_CLEAR_ACTION =
	new GuiActionId(72290, 69786);

    public final static ResourceMessage EMPTY =
	new ResourceMessage(73533,
			    new Object[] { new ResourceString(72558) });


    protected TextEnabled component;
    protected LRUList list = new LRUList(5);

    protected GuiMenu menu = null;
    protected GuiMenuItem menuClear = null;


    class HistoryMenuItem extends GuiMenuItem
    {
	Object item;

	public HistoryMenuItem(Object item)
	{
	    super(item.toString());
	    this.item = item;
	}

	public void doAction()
	{
	    // The string form of the stored item is put back into the text component; the
	    // placeholder entry for an empty text puts back an empty text.
	    if (item instanceof Value2StringPair && item.toString().equals(EMPTY.toString()))
		component.setText("");
	    else
		component.setText(item.toString());
	}
    }


    public HistoryHandler(TextEnabled component)
    {
	this.component = component;

	menu = new GuiMenu(72289, 0);
	GuiAction clearAction = new GuiAction(HISTORY_CLEAR_ACTION)
	    {
		public void doAction()
		{
		    doClearHistory();
		}
	    };
	menuClear = new GuiMenuItem(clearAction);

	// The menu is built once up front so it holds the clear item and stays hidden until history
	// exists.
	rebuildHistoryMenu();
    }

    public void addHistoryItem(Object item)
    {
	if (item != null)
	{
	    // An empty text would give a blank menu label. It is stored instead as a Value2StringPair
	    // of "" and the EMPTY message text.
	    if (item.toString().length() == 0)
		item = new Value2StringPair("", EMPTY.toString());

	    list.add(item);
	    rebuildHistoryMenu();
	}
    }

    public int indexOf(Object item)
    {
	// Searches for the string form, not the item itself. The item must not be null.
	return list.indexOf(item.toString());
    }

    public Iterator iterator(boolean reverse)
    {
	if (reverse)
	    return new LRUReverseIterator(list);
	else
	    return new LRUIterator(list);
    }

    public void doClearHistory()
    {
	list.clear();
	rebuildHistoryMenu();
    }

    public GuiMenu getHistoryMenu()
    {
	// visible only if there is more than the clear item
	menu.setVisible(menu.getItemCount() > 1);
	return menu;
    }

    protected void rebuildHistoryMenu()
    {
	menu.removeAll();
	// The clear item always comes first, so the item count is the history size plus one.
	menu.add(menuClear);
	for (Object item : list)
	{
	    menu.add(new HistoryMenuItem(item));
	}

	// Hidden while the history is empty, when only the clear item is left.
	menu.setVisible(list.size() > 0);
    }
}
