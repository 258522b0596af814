/*
 * Base class for the framework's Swing components. When a subclass is a GuiWrappedComponent, look,
 * state and tooltip calls are sent on to its inner component; otherwise this object handles them
 * itself. Optional features are switched on by the marker interfaces a subclass implements, and
 * their handlers (verifier, history, filter, sorter, popup menu, drag and drop) are created on
 * first request. Actions are built from GuiActionId values, wired to key strokes and mouse clicks
 * on getComponent(), and reach doAction, which forwards them to registered listeners. One-time
 * setup runs on the first doLayout, and a debug mode fills the tooltip with class, construction
 * stack and parent chain.
 */
package com.peldato.gui;

import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.AutoFillValueEnabled;
import com.peldato.gui.feature.DragEnabled;
import com.peldato.gui.feature.DropEnabled;
import com.peldato.gui.feature.FilterEnabled;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.HistoryEnabled;
import com.peldato.gui.feature.MultiValueEnabled;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.feature.SorterEnabled;
import com.peldato.gui.feature.TextEnabled;
import com.peldato.gui.feature.ToolTipEnabled;
import com.peldato.gui.feature.VerifierEnabled;
import com.peldato.gui.feature.filter.Filter;
import com.peldato.gui.feature.filter.FilteredValueModel;
import com.peldato.gui.feature.filter.WildcardFilter;
import com.peldato.gui.feature.sorter.SortedValueModel;
import com.peldato.gui.feature.verify.Verifier;
import com.peldato.gui.feature.verify.VerifierHandler;
import com.peldato.gui.handler.DnDTransferHandler;
import com.peldato.gui.handler.HistoryHandler;
import com.peldato.gui.handler.KeyStrokeHandler;
import com.peldato.gui.layout.GuiBorderLayout;
import com.peldato.gui.layout.GuiLayout;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.util.GuiUtilities;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.resource.Resources;
import com.peldato.util.logging.LogHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;

/**
 * Subclasses opt into features by implementing interfaces such as PopupMenuEnabled, HistoryEnabled
 * or FilterEnabled; the methods below test for them with instanceof rather than through flags.
 */
public abstract class GuiComponent extends JComponent implements GuiActionListener, GuiConstants, Resources, ToolTipEnabled<GuiComponent>
{
	protected static ResourcePool resPool = ResourcePool.getInstance();
	// ActionEventIDs
	public static final GuiActionId COPY_ACTION = new GuiActionId(72285, 66435).addKeyStroke(InputEvent.CTRL_MASK,
	        KeyEvent.VK_C).addKeyStroke(InputEvent.CTRL_MASK, KeyEvent.VK_INSERT);
	/**
	 * An id may carry more than one key stroke: COPY_ACTION lists both Ctrl+C and Ctrl+Insert, and
	 * PASTE_ACTION lists Ctrl+V and Shift+Insert.
	 */
	public static final GuiActionId PASTE_ACTION = new GuiActionId(72286, 66464).addKeyStroke(InputEvent.CTRL_MASK,
	        KeyEvent.VK_V).addKeyStroke(InputEvent.SHIFT_MASK, KeyEvent.VK_INSERT);
	public static final GuiActionId CUT_ACTION = new GuiActionId(72287, 66436).addKeyStroke(InputEvent.CTRL_MASK,
	        KeyEvent.VK_X);
	/**
	 * Several ids share a key: SELECT_ACTION and LOAD_ACTION both list plain Enter.
	 */
	public static final GuiActionId SELECT_ACTION = new GuiActionId(0, 0).addKeyStroke(0, KeyEvent.VK_ENTER);
	public static final GuiActionId HISTORY_ACTION = new GuiActionId(0, 0).addKeyStroke(InputEvent.CTRL_MASK, KeyEvent.VK_ENTER);
	public static final GuiActionId LOAD_ACTION = new GuiActionId(72896, 71800).addKeyStroke(0,
	        KeyEvent.VK_ENTER);
	public static final GuiActionId RELOAD_ACTION = new GuiActionId(61601, 71801).addKeyStroke(0,
	        KeyEvent.VK_F5);
	public static final GuiActionId FIND_DIALOG_ACTION = new GuiActionId(72923).addKeyStroke(InputEvent.CTRL_MASK,
	        KeyEvent.VK_F);
	public static final GuiActionId FIND_NEXT_ACTION = new GuiActionId(73002).addKeyStroke(0, KeyEvent.VK_F3);
	public static final GuiActionId FIND_PREV_ACTION = new GuiActionId(73003).addKeyStroke(InputEvent.SHIFT_MASK, KeyEvent.VK_F3);
	public static final GuiActionId PRINT_ACTION = new GuiActionId(72924, 70644).addKeyStroke(
	        InputEvent.CTRL_MASK, KeyEvent.VK_P);
	/**
	 * initializeGUI adds this action to every PopupMenuEnabled component, and doAction opens the
	 * popup menu for it.
	 */
	public static final GuiActionId CONTEXT_MENUE = new GuiActionId(74431, 0).addKeyStroke(0, KeyEvent.VK_CONTEXT_MENU);
	/**
	 * CLICK_ACTION and DOUBLECLICK_ACTION have no key stroke; addAction recognizes them and
	 * attaches mouse listeners instead.
	 */
	public static final GuiActionId CLICK_ACTION = new GuiActionId(0, 0);
	public static final GuiActionId DOUBLECLICK_ACTION = new GuiActionId(0, 0);
	public static final GuiActionId NEW_ACTION = new GuiActionId(72754, 0);
	public static final GuiActionId EDIT_ACTION = new GuiActionId(56333, 0);
	public static final GuiActionId DELETE_ACTION = new GuiActionId(69953, 0);
	public static final GuiActionId VIEW_ACTION = new GuiActionId(57911, 0);
	//standard action ids
	public static final GuiActionId SAVE_ACTION = new GuiActionId(57075);
	public static final GuiActionId CANCEL_ACTION = new GuiActionId(72793);
	protected static final GuiActionId POPUP_BECOME_VISIBLE_ACTION_ID = new GuiActionId();

	// feature handlers, created on demand
	private VerifierHandler verifier = null;
	/**
	 * Created eagerly, unlike the other handlers, because setKeyStrokes reads it for every action
	 * that is added.
	 */
	protected KeyStrokeHandler keyStrokes = new KeyStrokeHandler();
	private HistoryHandler history = null;
	protected PopupMenuEnabled popupMenuHandler = null;
	protected GuiPopupMenu popupMenu = null;
	private FilteredValueModel filterHandler = null;
	private SortedValueModel sorterHandler = null;
	private DnDTransferHandler dndHandler = null;

	// last valid content of gui component
	protected Object lastSynchronizedValue = null;
	/**
	 * findFilter and findExpression hold the result of the last doFindDialog; an empty expression
	 * goes with a null filter.
	 */
	protected WildcardFilter findFilter;
	protected String findExpression = "";
	private GuiOptionPane.Input findDialog = null;
	/**
	 * Created on first use by getGuiActionListeners, so it stays null for components that never
	 * register a listener.
	 */
	private ArrayList<GuiActionListener> actionListener = null;

	protected ResourceString toolTip;
	
	/**
	 * Either flag is on when its system property is present, whatever its value; the static
	 * setters later change it for all instances at once.
	 */
	private static boolean showReflectionInfoInToolTip = System.getProperty("itac.gui.showReflectionInfo") != null;
	private static boolean skipReflectionFrameworkObjects = System.getProperty("itac.gui.skipReflectionFrameworkObjects") != null;

	public GuiComponent()
	{
		this(new GuiBorderLayout());
	}

	public GuiComponent(GuiLayout layout)
	{
		setLayout(layout);
		if (isShowReflectionInfoInToolTip())
		{
			// The stack is captured only if the debug flag is already on at construction, so
			// turning it on later leaves the stack column of the tooltip empty.
			constructionStack = Thread.currentThread().getStackTrace();
		}
	}

	private StackTraceElement[] constructionStack = null;
	private boolean isInitialized;

	/**
	 * Runs once, from the first doLayout. It attaches the popup mouse listener, gives unnamed
	 * components their simple class name, registers the context-menu key, and fills the debug
	 * tooltip.
	 */
	protected void initializeGUI()
	{
		initPopupMouseListener(getComponent());

		Component nameable = this;
		if (this instanceof GuiWrappedComponent)
		{
			nameable = ((GuiWrappedComponent)this).getWrappedComponent();
		}

		// The check looks at the inner component, but the name goes to this object; setName then
		// passes it on, so a class FooField gets "FooField" and its inner component "FooField.WC".
		if (nameable.getName() == null)
		{
			setName(getClass().getSimpleName());
		}

		if (this instanceof PopupMenuEnabled)
		{
			createAddAction(GuiComponent.CONTEXT_MENUE);
		}

		if (showReflectionInfoInToolTip)
		{
			refreshToolTip();
		}
	}

	/**
	 * Asks an AutoFillValueEnabled subclass to load its own value; every other component is left
	 * as it is.
	 */
	protected void initAutoValueFilling()
	{
		if (this instanceof AutoFillValueEnabled)
		{
			((AutoFillValueEnabled)this).fillValue();
		}
	}

	protected void initPopupMouseListener(Component comp)
	{
		MouseListener ml = getPopupMenuListener(comp);
		if (ml != null)
		{
			comp.addMouseListener(ml);
		}
	}

	@Override
	public void doLayout()
	{
		// The flag is set only after initializeGUI returns, so the setup happens once no matter
		// how often layout runs.
		if (!isInitialized)
		{
			initializeGUI();
			isInitialized = true;
		}
		super.doLayout();
	}

	@Override
	public void setBorder(Border border)
	{
		if (this instanceof GuiWrappedComponent)
		{
			((GuiWrappedComponent)this).getWrappedComponent().setBorder(border);
		}
		else
		{
			// setComponentBorder calls the JComponent setter directly and skips the
			// wrapped-component redirect above.
			setComponentBorder(border);
		}
	}

	public void setComponentBorder(Border border)
	{
		super.setBorder(border);
	}

	public void setName(String name)
	{
		super.setName(name);

		// An inner component that already has a name keeps it.
		if ((this instanceof GuiWrappedComponent) && (((GuiWrappedComponent)this).getWrappedComponent().getName() == null))
		{
			((GuiWrappedComponent)this).getWrappedComponent().setName(name + ".WC");
		}
	}

	/**
	 * For a wrapped component this is the inner component's border, not the one set by
	 * setComponentBorder.
	 */
	public Border getWrappedBorder()
	{
		if (this instanceof GuiWrappedComponent)
		{
			return ((GuiWrappedComponent)this).getWrappedComponent().getBorder();
		}
		else
		{
			return getBorder();
		}
	}

	@Override
	public void setForeground(Color color)
	{
		if (this instanceof GuiWrappedComponent)
		{
			((GuiWrappedComponent)this).getWrappedComponent().setForeground(color);
		}
		else
		{
			super.setForeground(color);
		}
	}

	/**
	 * Always colors this outer component, even when setBackground would send the color to the
	 * inner component.
	 */
	public void setComponentBackground(Color color)
	{
		super.setBackground(color);
	}

	@Override
	public void setBackground(Color color)
	{
		if (this instanceof GuiWrappedComponent)
		{
			((GuiWrappedComponent)this).getWrappedComponent().setBackground(color);
		}
		else
		{
			super.setBackground(color);
		}
	}

	@Override
	public void setFont(Font myFont)
	{
		if (this instanceof GuiWrappedComponent)
		{
			((GuiWrappedComponent)this).getWrappedComponent().setFont(myFont);
		}
		else
		{
			super.setFont(myFont);
		}
	}

	@Override
	public Font getFont()
	{
		if (this instanceof GuiWrappedComponent)
		{
			return ((GuiWrappedComponent)this).getWrappedComponent().getFont();
		}
		else
		{
			return super.getFont();
		}
	}

	/**
	 * Enable the component or disable the component.
	 */
	public void setEnabled(boolean enabled)
	{
		// The comparison uses this class's isEnabled, so for a wrapped component it tests the
		// inner component; the outer component's own enabled flag is never changed in that case.
		if (isEnabled() == enabled)
		{
			return;
		}
		if (this instanceof GuiWrappedComponent)
		{
			((GuiWrappedComponent)this).getWrappedComponent().setEnabled(enabled);
		}
		else
		{
			super.setEnabled(enabled);
		}
	}

	/**
	 * Returns the enabled flag of this component.
	 */
	public boolean isEnabled()
	{
		if (this instanceof GuiWrappedComponent)
		{
			return ((GuiWrappedComponent)this).getWrappedComponent().isEnabled();
		}
		else
		{
			return super.isEnabled();
		}
	}

	/**
	 * On first call the handler is created and, if this component is a VerifierEnabled, registered
	 * as its first verifier.
	 */
	protected VerifierHandler getVerifierHandler()
	{
		if (verifier == null)
		{
			verifier = new VerifierHandler();
			if (this instanceof VerifierEnabled)
			{
				verifier.addVerifier((Verifier)this);
			}
		}
		return verifier;
	}

	/**
	 * Returns null for components that are not HistoryEnabled.
	 */
	protected HistoryHandler getHistoryHandler()
	{
		if ((history == null) && (this instanceof HistoryEnabled))
		{
			history = new HistoryHandler((HistoryEnabled)this);
		}

		return history;
	}

	public void setHistoryId(String id)
	{
	}

	public void setHistoryConfigMask(int configMask)
	{
	}

	/**
	 * Taking the menu from the given handler means getPopupMenu reuses it and skips building a new
	 * one.
	 */
	public void setPopupMenuHandler(PopupMenuEnabled popupMenuHandler)
	{
		this.popupMenuHandler = popupMenuHandler;
		if (popupMenuHandler != null)
		{
			popupMenu = popupMenuHandler.getPopupMenu();
		}
	}

	/**
	 * Returns null for components that are not PopupMenuEnabled. The listener reacts to both press
	 * and release because platforms differ in which event Swing marks as the popup trigger.
	 */
	public MouseListener getPopupMenuListener(final Component comp)
	{
		if (!(this instanceof PopupMenuEnabled))
		{
			return null;
		}
		return new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				doPopup(e);
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				doPopup(e);
			}

			private void doPopup(MouseEvent e)
			{
				if (e.isPopupTrigger())
				{
					GuiPopupMenu popupMenu = getPopupMenu();
					// An empty or missing menu is not shown at all, so components without menu
					// items never show a blank popup.
					if ((popupMenu == null) || (popupMenu.getSubElements().length == 0))
					{
						return;
					}
					popupMenu.setLastPoint(e.getPoint());
					try
					{
						popupMenu.setFont(getFont());
						popupMenu.show(comp, e.getPoint().x, e.getPoint().y);
					}
					catch (Exception ex)
					{
						// A failure to show is logged and the mouse event goes on normally.
						LogHandler.log("GuiComponent", LogHandler.WARN, "Popup not shown", ex, new Object[0]);
					}
				}
			}
		};
	}

	/**
	 * The menu is built once through the handler, which is this object if none was set; that cast
	 * fails for a component that is not PopupMenuEnabled. On every call the invoker is reset and
	 * updatePopupMenu lets the items refresh their state.
	 */
	public GuiPopupMenu getPopupMenu()
	{
		if (popupMenu == null)
		{
			if (popupMenuHandler == null)
			{
				popupMenuHandler = (PopupMenuEnabled)this;
			}
			popupMenu = new GuiPopupMenu();
			popupMenuHandler.createPopupMenu(popupMenu);
			popupMenu.alignPopupMenu();
		}
		popupMenu.setInvoker(this);
		popupMenuHandler.updatePopupMenu(popupMenu);

		return popupMenu;
	}

	/**
	 * Fills the given popup menu; does nothing by default.
	 * 
	 * @param popupMenu the popup menu to fill
	 */
	public void createPopupMenu(GuiPopupMenu popupMenu)
	{
	}

	/**
	 * By default, every menu item's action refreshes its state before the menu appears.
	 */
	public void updatePopupMenu(GuiPopupMenu popupMenu)
	{
		updateAllActions(popupMenu.getSubElements());
	}

	/**
	 * Walks the menu tree depth first, so the items of a submenu are updated before the item that
	 * holds them. Each GuiMenuItem must carry a GuiAction, or the cast fails.
	 */
	private void updateAllActions(MenuElement[] elements)
	{
		for (int idx = 0; idx < elements.length; idx++)
		{
			MenuElement[] subElements = elements[idx].getSubElements();
			if ((subElements != null) && (subElements.length > 0))
			{
				updateAllActions(subElements);
			}
			if (elements[idx] instanceof GuiMenuItem)
			{
				((GuiAction)(((GuiMenuItem)elements[idx]).getAction())).updateAction();
			}
		}
	}

	/**
	* @return the filter model of the gui component, or null if the component doesn't support filtering
	*/
	protected FilteredValueModel getFilterHandler()
	{
		// A filtering component must also be MultiValueEnabled; otherwise this stays null.
		if ((filterHandler == null) && (this instanceof FilterEnabled) && (this instanceof MultiValueEnabled))
		{
			filterHandler = new FilteredValueModel(((MultiValueEnabled)this).getModel());
		}

		return filterHandler;
	}

	/**
	 * The models form a chain: for a FilterEnabled component the sorter wraps the filtered model,
	 * which wraps the raw model, so sorting applies to the filtered rows. The method returns null
	 * when the component is not SorterEnabled, or is neither FilterEnabled nor MultiValueEnabled.
	 */
	protected SortedValueModel getSorterHandler()
	{
		if ((sorterHandler == null) && (this instanceof SorterEnabled))
		{
			if (this instanceof FilterEnabled)
			{
				sorterHandler = new SortedValueModel(getFilterHandler());
			}
			else if (this instanceof MultiValueEnabled)
			{
				sorterHandler = new SortedValueModel(((MultiValueEnabled)this).getModel());
			}
		}

		return sorterHandler;
	}

	/**
	 * Installs the DropHandler for the component.
	 * 
	 * @param dropper The DropHandler of the component
	 */
	public void setDropHandler(DropEnabled dropper)
	{
		// Drop and drag share one DnDTransferHandler, which is installed on the inner component
		// the first time either setter is called.
		if (dndHandler == null)
		{
			dndHandler = new DnDTransferHandler(this);
			getComponent().setTransferHandler(dndHandler);
		}
		dndHandler.setDropper(dropper);
	}

	/**
	 * Installs the DragHandler for the component.
	 * 
	 * @param dragger The DragHandler of the component
	 */
	public void setDragHandler(DragEnabled dragger)
	{
		if (dndHandler == null)
		{
			dndHandler = new DnDTransferHandler(this);
			getComponent().setTransferHandler(dndHandler);
		}
		dndHandler.setDragger(dragger);
	}

	/**
	* @return Object last valid content of gui component
	*/
	protected Object getSynchronizedValue()
	{
		return lastSynchronizedValue;
	}

	/**
	 * Writes the actual value of the component to history and stores the value to lastSynchronizedValue. This call doesn't
	 * verify the actual value
	 * 
	 * @return Object last valid content of gui component
	 */
	public Object synchronizeValue()
	{
		// Only components that are both HistoryEnabled and TextEnabled are read; for the others
		// the previous value is returned unchanged.
		if ((this instanceof HistoryEnabled) && (this instanceof TextEnabled))
		{
			try
			{
				lastSynchronizedValue = null;
				lastSynchronizedValue = ((TextEnabled)this).getText();
			}
			catch (Exception any)
			{
				// The exception text takes the value's place, and it is added to the history as
				// well.
				lastSynchronizedValue = any.toString();
			}
			// This uses the history field and not getHistoryHandler, so nothing is recorded until
			// the handler has been created elsewhere.
			if ((lastSynchronizedValue != null) && (history != null))
			{
				history.addHistoryItem(lastSynchronizedValue);
			}
		}

		return lastSynchronizedValue;
	}

	public GuiAction createAction(GuiActionId actionId)
	{
		return createAction(actionId, this);
	}

	/**
	 * The listener's doAction is handed to GuiUtilities.invokeLater and not called directly; with
	 * a null listener the action does nothing.
	 */
	public GuiAction createAction(final GuiActionId actionId, final GuiActionListener actionListener)
	{
		return new GuiAction(actionId)
		{
			private static final long serialVersionUID = -5102090245814067772L;

			public void doAction(GuiAction action)
			{
				if (actionListener != null)
				{
					GuiUtilities.invokeLater(() -> actionListener.doAction(action));
				}
			}
		};
	}

	public GuiAction createAddAction(GuiActionId actionId)
	{
		return createAddAction(actionId, this);
	}

	/**
	 * The action is registered before it is returned, so its key strokes or mouse clicks are live
	 * at once.
	 */
	public GuiAction createAddAction(GuiActionId actionId, GuiActionListener actionListener)
	{
		GuiAction action = createAction(actionId, actionListener);
		addAction(action);

		return action;
	}

	/**
	 * Key strokes are wired for every action. The two click ids also get a mouse listener on the
	 * inner component, if there is one.
	 */
	protected void addAction(final GuiAction action)
	{
		setKeyStrokes(action);
		if (CLICK_ACTION.equals(action))
		{
			JComponent comp = this;
			if (this instanceof GuiWrappedComponent)
			{
				comp = ((GuiWrappedComponent)this).getWrappedComponent();
			}
			comp.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					// A double click also delivers a first event with a click count of 1, so a
					// component with both click actions runs the single-click action before the
					// double-click one.
					if (e.getClickCount() == 1)
					{
						action.doAction(action);
					}
				}
			});
		}
		else if (DOUBLECLICK_ACTION.equals(action))
		{
			JComponent comp = this;
			if (this instanceof GuiWrappedComponent)
			{
				comp = ((GuiWrappedComponent)this).getWrappedComponent();
			}
			comp.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					if (e.getClickCount() == 2)
					{
						action.doAction(action);
					}
				}
			});
		}
	}

	/**
	 * The registered listeners run first, in the order they were added, and for the context-menu
	 * action the popup opens afterwards.
	 */
	public void doAction(GuiAction action)
	{
		for (GuiActionListener e : getGuiActionListeners())
		{
			e.doAction(action);
		}
		if (action.equals(GuiComponent.CONTEXT_MENUE))
		{
			GuiPopupMenu popupMenu = getPopupMenu();
			if ((popupMenu == null) || (popupMenu.getSubElements().length == 0))
			{
				return;
			}
			// Opened from the keyboard there is no pointer position, so the menu appears at the
			// top-left corner of the wrapped component, or of this one if it wraps none.
			popupMenu.show(getComponent(), 0, 0);
		}
	}

	private ArrayList<GuiActionListener> getGuiActionListeners()
	{
		if (actionListener == null)
		{
			actionListener = new ArrayList<GuiActionListener>();
		}

		return actionListener;
	}

	public void addGuiActionListener(GuiActionListener listener)
	{
		getGuiActionListeners().add(listener);
	}

	public void removeGuiActionListener(GuiActionListener listener)
	{
		getGuiActionListeners().remove(listener);
	}

	/**
	 * Each key stroke known for the action's id gets its own key listener on getComponent(). The
	 * key code and modifiers of the pressed key are turned into a KeyStroke and compared; Ctrl+C,
	 * for example, gives the key stroke of VK_C with CTRL_MASK.
	 */
	protected void setKeyStrokes(final GuiAction action)
	{
		Enumeration e = keyStrokes.getKeyStrokes(action.getActionId());
		while (e.hasMoreElements())
		{
			final KeyStroke actionKeyStroke = (KeyStroke)e.nextElement();

			getComponent().addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent keyEvent)
				{
					KeyStroke eventKeyStroke = KeyStroke.getKeyStroke(keyEvent.getKeyCode(), keyEvent.getModifiers());
					if (eventKeyStroke.equals(actionKeyStroke))
					{
						action.doAction(action);
						// doAction drops a disabled action. Only an enabled action consumes the
						// key, so other handling of that key goes on otherwise.
						if (action.isEnabled())
						{
							keyEvent.consume();
						}
					}
				}
			});
		}
	}

	/**
	 * When the tooltip's validateResource returns true, the tooltip text is rebuilt before
	 * painting.
	 */
	public void paint(Graphics g)
	{
		if (toolTip != null)
		{
			if (toolTip.validateResource())
			{
				refreshToolTip();
			}
		}
		super.paint(g);
	}

	/**
	 * The whole area is filled with the background color, then the normal painting is drawn over
	 * it.
	 */
	public void paintComponent(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());

		super.paintComponent(g);
	}

	/**
	 * Subclasses that override this should still call it so the tooltip text is rebuilt.
	 */
	protected void refreshResource()
	{
		refreshToolTip();
	}

	public void setToolTipText(String text)
	{
		// A null or empty text removes the tooltip. Otherwise an existing ResourceString is
		// changed in place and the text shown is refreshed.
		if ((text == null) || (text.length() == 0))
		{
			setToolTip((ResourceString)null);
		}
		else
		{
			if (toolTip == null)
			{
				setToolTip(new ResourceString(text));
			}
			else
			{
				toolTip.setResourceString(text);
				refreshToolTip();
			}
		}
	}

	public void setToolTipText(int resource)
	{
		// A resource id of 0 removes the tooltip, just as an empty text does in the String
		// overload.
		if (resource == 0)
		{
			setToolTip((ResourceString)null);
		}
		else
		{
			if (toolTip == null)
			{
				setToolTip(new ResourceString(resource));
			}
			else
			{
				toolTip.setResourceId(resource);
				refreshToolTip();
			}
		}
	}

	@Override
	public GuiComponent setToolTip(ResourceString toolTip)
	{
		this.toolTip = toolTip;
		refreshToolTip();
		return this;
	}

	@Override
	public String getToolTip()
	{
		// refreshToolTip puts the text on the inner component of a wrapped component.
		if (this instanceof GuiWrappedComponent)
		{
			return ((GuiWrappedComponent)this).getWrappedComponent().getToolTipText();
		}
		return getToolTipText();
	}

	/**
	 * In debug mode the reflection info takes the place of any tooltip that was set. The text goes
	 * on the inner component of a wrapped component, or on this one otherwise.
	 */
	protected void refreshToolTip()
	{
		String text = null;
		if (isShowReflectionInfoInToolTip())
		{
			String info = getReflectionInfo();
			if (!info.isEmpty())
			{
				text = info;
			}
		}
		else if (toolTip != null)
		{
			text = toolTip.toString();
		}
		if (this instanceof GuiWrappedComponent)
		{
			((GuiWrappedComponent)this).getWrappedComponent().setToolTipText(text);
		}
		else
		{
			super.setToolTipText(text);
		}
	}

	public static boolean isShowReflectionInfoInToolTip()
	{
		return showReflectionInfoInToolTip;
	}

	public static void setShowReflectionInfoInToolTip(boolean show)
	{
		showReflectionInfoInToolTip = show;
	}

	public static boolean isSkipReflectionFrameworkObjects()
	{
		return skipReflectionFrameworkObjects;
	}

	public static void setSkipReflectionFrameworkObjects(boolean skip)
	{
		skipReflectionFrameworkObjects = skip;
	}

	/**
	 * Builds a two-column HTML table: class name and component name first, then construction
	 * frames and the chain of parent classes from the direct parent up to the top.
	 */
	private String getReflectionInfo()
	{
		StringBuilder sb = new StringBuilder();
		// This changes the shared ToolTipManager, so every tooltip in the application stays up
		// once debug info has been built.
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		sb.append("<html><table><tr><th align=left><b>Class</b></th><th align=left><b>ComponentName</b></th></tr>");
		String name = (getName() != null) ? getName() : "";
		sb.append("<tr><td align=left>" + getClass().getName() + "</b></td><td align=left>" + name + "</td></tr>");
		sb.append("<tr><th align=left><b>Construction Stack</b></th><th align=left><b>Parents</b></th></tr>");
		StringBuilder constructionStackSb = new StringBuilder();
		if (constructionStack != null)
		{
			StackTraceElement[] elementsToPrint = Arrays.copyOfRange(constructionStack, 0, constructionStack.length);
			for (StackTraceElement e : elementsToPrint)
			{
				String s = e.toString();
				// Only frames from com.peldato packages are listed. With the skip flag set,
				// com.peldato.gui frames are dropped as well.
				if (s.startsWith("com.peldato"))
				{
					if (!isSkipReflectionFrameworkObjects() || !s.startsWith("com.peldato.gui"))
					{
						constructionStackSb.append(s + "<br>");
					}
				}
			}
		}
		StringBuilder parentsSb = new StringBuilder();
		Container lastParent = this;
		Container nextParent = getParent();
		String parentsLabelText = "Parents:";
		// Parent class names are listed from the nearest container outward, one per row break.
		while (nextParent != null)
		{
			parentsSb.append(nextParent.getClass().getName() + "<br>");
			lastParent = nextParent;
			nextParent = nextParent.getParent();
		}
		sb.append("<tr><td valign=top>" + constructionStackSb.toString() + "</td><td valign=top>" + parentsSb.toString() + "</td></tr>");
		return sb.toString();
	}

	/**
	 * A null or non-GuiLayout manager is rejected with an IllegalArgumentException, because null
	 * is not an instance of GuiLayout.
	 */
	@Override
	public void setLayout(LayoutManager layout)
	{
		if (layout instanceof GuiLayout)
		{
			super.setLayout(layout);
		}
		else
		{
			throw new IllegalArgumentException("LayoutManager must be GuiLayout");
		}
	}

	/**
	 * The constructors pass a GuiLayout, so overload resolution picks this method and not the
	 * checking one above.
	 */
	public void setLayout(GuiLayout layout)
	{
		super.setLayout(layout);
	}
	
	/**
	 * The target for key listeners, the transfer handler, the popup listener and the
	 * keyboard-opened popup: the inner component when one is wrapped, else this.
	 */
	protected JComponent getComponent()
	{
		if (this instanceof GuiWrappedComponent)
		{
			return ((GuiWrappedComponent)this).getWrappedComponent();
		}
		else
		{
			return this;
		}
	}

	/**
	 * The dialog is created once and reused, and it opens with the last expression already filled
	 * in. Cancelling or entering nothing clears the expression and returns null.
	 */
	protected Filter doFindDialog()
	{
		if (findDialog == null)
		{
			findDialog = new GuiOptionPane.Input(this);
		}

		String newFindExpression = findDialog.show(58514, findExpression);
		if ((newFindExpression == null) || (newFindExpression.equals("")))
		{
			findFilter = null;
			findExpression = "";
			return findFilter;
		}

		findExpression = newFindExpression;
		// The expression is framed with wildcards, so "abc" becomes the pattern "*abc*".
		findFilter = new WildcardFilter("*" + findExpression + "*");

		return findFilter;
	}
}
