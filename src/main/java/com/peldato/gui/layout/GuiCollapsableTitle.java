package com.peldato.gui.layout;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXTitledSeparator;

/**
 * GuiCollapsableTitle is a component that displays its content but can be
 * collapsed to show the title only.
 */
public class GuiCollapsableTitle extends GuiBorderPanel {

	public static final String PROPERTY_COLLAPSED_CHANGED = "collapsed";

	JXTitledSeparator titledSeparator;
	JLabel iconLabel;

	boolean collapsed = false;

	List<JComponent> components = new ArrayList<JComponent>();
	GuiPanel labelPanel;
	GuiPanel componentPanel;

	/**
	 * Creates a new GuiCollapsableTitle with a blank title.
	 */
	public GuiCollapsableTitle() {
		// The title is a single space rather than an empty string.
		this(" ");
	}

	public GuiCollapsableTitle(int resourceTitle) {
		this(resPool.getString(resourceTitle));
	}

	/**
	 * Creates a new GuiCollapsableTitle with the given title.
	 */
	public GuiCollapsableTitle(String title) {
		// One listener is shared by the title and the icon, so clicking either one toggles the
		// collapsed state.
		MouseAdapter mouseListener = new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				setCollapsed(!isCollapsed());
			}
		};

		titledSeparator = new JXTitledSeparator(title);
		titledSeparator.addMouseListener(mouseListener);

		iconLabel = new JLabel(resPool.getImageIcon(78256));
		iconLabel.addMouseListener(mouseListener);

		labelPanel = new GuiBorderPanel();
		labelPanel.add(titledSeparator, BorderLayout.CENTER);
		labelPanel.add(iconLabel, BorderLayout.EAST);

		// super.add is used so the title bar is not sent to the overridden add, which puts
		// children into componentPanel.
		super.add(labelPanel, BorderLayout.NORTH);
	}

	/**
	 * Sets the GuiPanel that should contain all components and is used for adding
	 * new components.
	 */
	public GuiCollapsableTitle setPanel(GuiPanel componentPanel) {
		this.componentPanel = componentPanel;
		// Calling this again adds another panel at CENTER; add() uses only the latest one.
		super.add(componentPanel, BorderLayout.CENTER);

		return this;
	}

	/**
	 * Sets the title of the collapsible title component.
	 */
	public GuiCollapsableTitle setTitle(int titleResource, Object... arguments) {
		return setTitle(resPool.getMessage(titleResource, arguments));
	}

	/**
	 * Sets the title of the collapsible title component.
	 */
	public GuiCollapsableTitle setTitle(String title) {
		this.titledSeparator.setTitle(title);
		return this;
	}

	/**
	 * Adds a JComponent to the collapsible title. If no panel is set via
	 * {@link #setPanel} a GuiPanel is automatically initialized.
	 */
	public GuiCollapsableTitle add(JComponent component, Object constraints) {
		if (componentPanel == null)
			setPanel(new GuiBorderPanel());

		// Only components added through this method are hidden on collapse. Children added
		// straight into a panel given to setPanel stay visible.
		components.add(component);
		this.componentPanel.add(component, constraints);
		return this;
	}

	/**
	 * Returns true if component is collapsed.
	 */
	public boolean isCollapsed() {
		return collapsed;
	}

	/**
	 * Sets the collapsed state of the collapsed title.
	 */
	public GuiCollapsableTitle setCollapsed(boolean collapsed) {
		// Setting the current state again does nothing and fires no property change event.
		if (isCollapsed() != collapsed) {
			if (collapsed)
				iconLabel.setIcon(resPool.getImageIcon(78255));
			else
				iconLabel.setIcon(resPool.getImageIcon(78256));

			this.collapsed = collapsed;

			for (JComponent component : components)
				component.setVisible(!collapsed);

			firePropertyChange(PROPERTY_COLLAPSED_CHANGED, !collapsed, collapsed);
		}

		return this;
	}

}
