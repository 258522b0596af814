/*
 * Popup menu that builds items from GuiActions, removes them by action id, pads icon-less items
 * with a blank icon so text lines up, and spreads a font to its items. setVisible turns visibility
 * changes into doShow and doHide callbacks for subclasses; GuiPickerPopup uses doHide to react
 * when it is hidden.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.resource.ResourceImage;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class GuiPopupMenu extends JPopupMenu implements GuiActionListener
{

	private static final long serialVersionUID = -15161688711799567L;
	static ResourceImage EMPTY_ICON = new ResourceImage(72583);
  private Point lastPoint = new Point();

  public GuiPopupMenu()
  {

  }

  public void alignPopupMenu()
  {
    alignItems(this.getComponents());
  }

  /**
   * Recurses into each item's children first, then pads this level. Example: of three items only
   * one has an icon, so the other two get EMPTY_ICON. A level with no icons, or only icons, is
   * left unchanged.
   */
  protected void alignItems(Component[] cmps)
  {
    boolean found_icons = false;
    boolean found_plains = false;

    for (int i = 0; i < cmps.length; i++)
    {
      if (cmps[i] instanceof JMenuItem)
      {
        JMenuItem item = (JMenuItem) cmps[i];

        alignItems(item.getComponents());

        if (item.getIcon() == null)
          found_plains = true;
        else
          found_icons = true;
      }
    }

    if (found_icons && found_plains)
    {

      for (int i = 0; i < cmps.length; i++)
      {
        if (cmps[i] instanceof JMenuItem)
        {
          JMenuItem item = (JMenuItem) cmps[i];

          if (item.getIcon() == null)
          {
            item.setIcon(EMPTY_ICON.getIcon());
          }
        }
      }
    }
  }

  // ---------------------------------------------------------------------------
  // Public-Methods
  // ---------------------------------------------------------------------------
  public GuiMenuItem add(GuiAction action)
  {
    // Erzeuge Item
    GuiMenuItem guiItem = new GuiMenuItem(action);
    return (GuiMenuItem) super.add(guiItem);
  }

  /**
   * The wrapper runs the action's own doAction first, then hands itself to the listener.
   */
  public GuiMenuItem add(final GuiActionId actionId, final GuiActionListener actionListener)
  {
    return this.add(new GuiAction(actionId) {
      @Override
      public void doAction(GuiAction action)
      {
        super.doAction(action);
        actionListener.doAction(this);
      }
    });
  }

  public void remove(GuiAction action)
  {
    this.remove(action.getActionId());
  }

  public void remove(GuiActionId actionId)
  {
    int count = this.getComponentCount();

    // Walking down from the last index keeps unvisited indices stable as items are removed. Every
    // item whose action equals the id is removed, not just the first.
    for (int i = count; i > 0; i--)
    {
      Component component = this.getComponent(i - 1);
      if (component instanceof GuiMenuItem && ((GuiMenuItem) component).getAction().equals(actionId))
      {
        super.remove(component);
      }
    }
  }

  // ---------------------------------------------------------------------------
  // Method-Overloading
  // ---------------------------------------------------------------------------
  public void doAction(GuiAction action)
  {
    // Nichts zu tun
  }
 @Override
public void setVisible(boolean b)
  {
    // Rufe doHide/doShow beim Wechsel der Sichtbarkeit auf
    if (isVisible())
    {
      if (b == false)
      {
        this.doHide();
      }
    }
    else
    {
      if (b == true)
      {
        this.doShow();
      }
    }
    super.setVisible(b);
  }

  /**
   * Wird aufgerufen, bevor das Menue angezeigt wird.
   */
  protected void doShow()
  {
    // Nichts zu tun
  }

  /**
   * Wird aufgerufen, bevor das Menue versteckt wird.
   */
  protected void doHide()
  {
    // Nichts zu tun
  }

  /**
   * @param value the lastPoint to set.
   */
  public void setLastPoint(Point value)
  {
    lastPoint = value;
  }

  /**
   * @return Returns the lastPoint.
   */
  public Point getLastPoint()
  {
    return lastPoint;
  }
  @Override
public void setFont(Font f)
  {
    super.setFont(f);
    // The font reaches direct children and the items of each submenu's popup; menus nested deeper
    // keep their old font.
    for(Component elem : this.getComponents())
    {
      elem.setFont(f);      
      if(elem instanceof JMenu)
      {
        for(Component subelem : ((JMenu)elem).getPopupMenu().getComponents())
        {
          subelem.setFont(f);
        }
      }
    }
  }
}
