/*
 * Wraps a Swing AbstractButton in a GuiComponent whose label comes from a ResourceString, and
 * routes clicks to GuiAction objects and handler callbacks. Every constructor passes through
 * initialize, which stores and adds the wrapped button, registers this object's own doAction as a
 * click handler and pushes the label text. paint re-applies the text whenever the resource reports
 * it needs validating. Attached actions also drive the button's enabled state through property
 * change events, and they are collected for later listeners.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionHandler;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.IconEnabled;
import com.peldato.gui.feature.LabelEnabled;
import com.peldato.gui.feature.ResourceEnabled;
import com.peldato.gui.util.GuiUtilities;
import com.peldato.resource.ResourceIcon;
import com.peldato.resource.ResourceString;
import com.peldato.util.collection.WeakArrayList;
import com.peldato.util.logging.LogHandler;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;

public class GuiButton extends GuiComponent implements GuiActionHandler, GuiWrappedComponent, ResourceEnabled<GuiButton>, IconEnabled<GuiButton> {
	protected ResourceString resource = new ResourceString();
	protected AbstractButton button;
	/**
	 * Every action passed to addAction(GuiAction) is appended here. addGuiActionListener and
	 * getGuiActions read it through referenceList.
	 */
	protected WeakArrayList<GuiAction> guiActions = new WeakArrayList<GuiAction>();
	/**
	 * Reads nonzero only after setIconId, because setIcon resets it to 0.
	 */
	protected int iconResource = 0;
	
	public static GuiActionId YES_ACTION_ID = new GuiActionId(72790);
	public static GuiActionId NO_ACTION_ID = new GuiActionId(72791);
	public static GuiActionId OK_ACTION_ID = new GuiActionId(72792);
	public static GuiActionId CANCEL_ACTION_ID = GuiButton.CANCEL_ACTION;
	public static GuiActionId CLOSE_ACTION_ID = new GuiActionId(72848);
	public static GuiActionId CANCEL_ALL_ACTION_ID = new GuiActionId(93011);
	public static GuiActionId DELETE_ACTION_ID = new GuiActionId(97690);
	public static GuiActionId SEARCH_ACTION_ID = new GuiActionId(97758);
	public static GuiActionId SAVE_ACTION_ID = GuiButton.SAVE_ACTION;
	public static GuiActionId OPEN_ACTION_ID = new GuiActionId(84572);
	public static GuiActionId DONT_SAVE_ACTION_ID = new GuiActionId(101422);
	
	
	public GuiButton() {
		this(new ResourceString(70762));
	}
	
	public GuiButton(String label) {
		this(new ResourceString(label));
	}
	
	public GuiButton(int resource) {
		this(new ResourceString(resource));
	}
	
	public GuiButton(GuiActionId actionId) {
		this(new GuiAction(actionId));
	}
	
	/**
	 * this() has already run initialize, which reads the label for LabelEnabled subclasses, so the
	 * action's resource id replaces the label only for other classes. addAction then links the
	 * action's icon and enabled state to the button.
	 */
	public GuiButton(GuiAction action) {
		this();
		if (!(this instanceof LabelEnabled))
			this.resource = new ResourceString(action.getActionId().getResource().getResourceId());
		addAction(action);
	}
	
	public GuiButton(ResourceString resource) {
		// The given string is kept as the label.
		this.resource = resource;
		initialize();
	}
	
	/**
	 * For subclasses that build their own Swing button, such as arrow buttons. The label stays the
	 * default empty ResourceString.
	 */
	protected GuiButton(AbstractButton button) {
		initialize(button);
	}
	
	protected void initialize() {
		initialize(createButton());
	}
	
	/**
	 * The button field must be set before add, addAction and refreshResource, because all three
	 * use it. If getLabel throws for a LabelEnabled subclass, the failure is logged and the
	 * previous resource is kept.
	 */
	protected void initialize(AbstractButton button) {
		this.button = button;
		if (this instanceof LabelEnabled)
			try {
				this.resource = ((LabelEnabled)this).getLabel();				
			} catch (final Exception ex) {
				LogHandler.warn("GuiButton.initialize::Unable to getResource from Label of LabelEnabled-GUIObject. Class:" + this.getClass().getSimpleName() + ". Msg:" + ex.getMessage());
			}
		add(this.button);
		// Makes this object's doAction run on every click, so a subclass that overrides doAction
		// reacts to clicks without adding a listener.
		addAction((GuiActionHandler)this);
		createAddAction(SELECT_ACTION, this);
		refreshResource();
		}
	
	@Override
	public void paint(Graphics g) {
		if (resource.validateResource())
			refreshResource();
		super.paint(g);
	}
	
	@Override
	protected void refreshResource() {
		super.refreshResource();
		this.button.setText(resource.toString());
	}
	
	/**
	 * The anonymous JButton answers getText from this wrapper, so any code that asks the Swing
	 * button for its text gets the current resource text.
	 */
	protected AbstractButton createButton() {
		return new JButton() {
			@Override
			public String getText() {
				if (GuiButton.this == null)
					return ""; // between super construction and this construction
				return GuiButton.this.getText();
			};
		};
	}
	
	public void setText(String text) {
		setText(new ResourceString(text));
	}
	
	public void setText(int text) {
		setText(new ResourceString(text));
	}
	
	public void setText(ResourceString text) {
		setResource(text);
	}
	
	@Override
	public GuiButton setResource(ResourceString text) {
		// Unlike a plain field assignment, this pushes the new text to the Swing button at once.
		this.resource = text;
		this.button.setText(this.resource.toString());
		return this;
	}
	
	public String getText() {
		return resource.toString();
	}
	
	public ResourceString getResourceString() {
		return resource;
	}
	
	public int getResourceId() {
		return resource.getResourceId();
	}
	
	/**
	 * Calls setIcon first because setIcon clears iconResource. Assigning the id afterwards keeps
	 * it; in the reverse order getIconId would return 0.
	 */
	public void setIconId(int iconId) {
		this.setIcon(resPool.getImageIcon(iconId));
		this.iconResource = iconId;
	}
	
	public int getIconId() {
		return this.iconResource;
	}
	public void setIcon(final Icon icon) {
		this.iconResource = 0;
		getWrappedComponent().setIcon(icon);
	}
	
	public void setIcons(final int uncheckedRes, final int checkedRes) {
		getWrappedComponent().setIcon(resPool.getImageIcon(uncheckedRes));
		getWrappedComponent().setSelectedIcon(resPool.getImageIcon(checkedRes));
	}
	
	@Override
	public GuiButton setIcon(ResourceIcon resourceIcon) {
		setIcon((Icon)resourceIcon);
		return this;
	}
	
	public Icon getIcon() {
		return (getWrappedComponent()).getIcon();
	}
	
	/**
	 * Adds the wrapped Swing button, not this wrapper, to the group. The return type is an
	 * unchecked cast picked by the caller, used for chaining.
	 */
	public <GuiButtonType extends GuiButton> GuiButtonType setGroup(ButtonGroup group) {
		group.add(this.button);
		return (GuiButtonType)this;
	}
	
	/**
	 * The model must be a DefaultButtonModel, or the cast throws ClassCastException.
	 */
	public ButtonGroup getGroup() {
		return ((DefaultButtonModel)this.button.getModel()).getGroup();
	}
	
	public <GuiButtonType extends GuiButton> GuiButtonType setSelected(boolean s) {
		// The model is changed only when the requested state differs from the current one.
		if (s != this.button.getModel().isSelected())
			this.button.getModel().setSelected(s);
		return (GuiButtonType)this;
	}
	
	public boolean isSelected() {
		return ((DefaultButtonModel)this.button.getModel()).isSelected();
	}
	
	public void setMargin(Insets insets) {
		button.setMargin(insets);
		button.setFocusPainted(false);
	}
	
	/**
	 * The change is queued through GuiUtilities.invokeLater, so it may not have happened when this
	 * method returns.
	 */
	public void setEnabledLater(final boolean enabled) {
		GuiUtilities.invokeLater(new Runnable() {@Override public void run() {setEnabled(enabled); }});
	}
	
	@Override
	public void doAction() {}
	
	public void doClick() {
		this.button.doClick();
	}
	
	public <GuiButtonType extends GuiButton> GuiButtonType addAction(final GuiActionHandler actionListener) {
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				actionListener.doAction();				
			}
		});
		return (GuiButtonType)this;
	}
	
	/**
	 * On each click the listener is called once per action currently in guiActions, in list order.
	 * With no actions, it is not called at all.
	 */
	public void addGuiActionListener(final GuiActionListener actionListener) {
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for (GuiAction action : guiActions.referenceList())
					actionListener.doAction(action);
			}
		});
	}
	
	@Override
	public void addAction(final GuiAction action) {
		// The action itself listens to the button. Its icon is used only when the button has none
		// yet.
		button.addActionListener(action);
		if (getIcon()==null && action.getActionId().getIcon()!=null)
			setIcon(action.getActionId().getIcon());
		action.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Only the action's "enabled" property is copied to the button, and only when it
				// differs. Every other property change is ignored.
				if (evt.getPropertyName().equals("enabled")) {
					boolean newVal = (boolean)evt.getNewValue();
					if (button.isEnabled() != newVal)
						button.setEnabled(newVal);
				}
			}
		});
		guiActions.add(action);
	}
	
	public AbstractButton getWrappedComponent() {
		return this.button;
	}
	
	public List<GuiAction> getGuiActions() {
		return guiActions.referenceList();
	}
}
