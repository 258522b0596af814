package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.LabelEnabled;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.feature.ResourceEnabled;
import com.peldato.gui.layout.GuiBorderLayout;
import com.peldato.gui.layout.GuiGridBagLayout;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.resource.ResourceString;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A JLabelComponent is a JLabel + a GuiComponent with a default BorderLayout.
 */
public class GuiLabelComponent extends GuiComponent implements ResourceEnabled<GuiLabelComponent>, PopupMenuEnabled,
        GuiWrappedComponent {
    private static final long serialVersionUID = 3134875496003786445L;
    private GuiLabel label;
    private GuiComponent component;
    private GuiGridBagLayout parentLayout = null;
    private String parentLayoutKey = null;

    /**
     * Constructor with a default gui component
     */
    public GuiLabelComponent() {
        label = new GuiLabel();
        component = new GuiTextField();
        initGui();
    }

    /**
     * Creates a new label with a gui component
     *
     * @param labelResource
     *            the label resource string
     * @param component
     *            the component
     */
    public GuiLabelComponent(int labelResource, GuiComponent component) {
        // The label is built before initGui(), which adds it and reads its text.
        label = new GuiLabel(labelResource);
        this.component = component;
        initGui();
    }

    /**
     * Creates a new label with a gui component
     *
     * @param component
     *            the component
     */
    public GuiLabelComponent(GuiComponent component) {
        label = new GuiLabel();

        // Try to initialize from the component itself.
        if (component instanceof LabelEnabled) {
            label.setText(((LabelEnabled) component).getLabel());
        }
        this.component = component;
        initGui();
    }

    /**
     * Creates a label with a fixed string and a gui component
     *
     * @param fixedLabel
     *            the label text
     * @param component
     *            the component
     */
    public GuiLabelComponent(String fixedLabel, GuiComponent component) {
        label = new GuiLabel(fixedLabel);
        this.component = component;
        initGui();
    }

    /**
     * Initialize the graphical component
     */
    protected void initGui() {
        GuiBorderLayout layout = new GuiBorderLayout();
        setLayout(layout);
        // The component name mirrors the label text and is kept in step by refreshResource().
        setName(getResourceString().toString());
        add(label, "West");
        add(component, "Center");
        setMinimumSize(getPreferredSize());
        setPreferredSize(getPreferredSize());
    }

    /**
     * @see com.peldato.gui.feature.PopupMenuEnabled#createPopupMenu(com.peldato.gui.layout.GuiPopupMenu)
     */
    @Override
    public void createPopupMenu(GuiPopupMenu popupMenu) {
        // The component's own menu entries come before those of this container.
        if (component instanceof PopupMenuEnabled) {
            ((PopupMenuEnabled) component).createPopupMenu(popupMenu);
        }
        super.createPopupMenu(popupMenu);
    }

    /**
     * @see com.peldato.gui.feature.PopupMenuEnabled#updatePopupMenu(com.peldato.gui.layout.GuiPopupMenu)
     */
    @Override
    public void updatePopupMenu(GuiPopupMenu popupMenu) {
        if (component instanceof PopupMenuEnabled) {
            ((PopupMenuEnabled) component).updatePopupMenu(popupMenu);
        }
        super.updatePopupMenu(popupMenu);
    }

    /**
     * Get the label resource
     *
     * @return the label resource
     */
    public ResourceString getResourceString() {
        return label.getResourceString();
    }

    /**
     * Set the label resource
     *
     * @param value
     *            the label Resource
     */
    @Override
    public GuiLabelComponent setResource(ResourceString value) {
        label.setText(value);
        return this;
    }

    /**
     * Get the preferred size
     *
     * @return the preferred size
     */
    @Override
    public Dimension getPreferredSize() {
        // Width is component plus label width, height is the component's only; a 120x21 field with
        // an 80x18 label gives 200x21.
        Dimension result = new Dimension(component.getPreferredSize());
        result.width += label.getPreferredSize().width;
        return result;
    }

    @Override
    protected void validateTree() {
        // Lets the parent grid bag layout recompute label widths for this key before the tree is
        // laid out; skipped when no parent layout was set.
        if (parentLayout != null) {
            parentLayout.reAdjustLabelWidth(parentLayoutKey);
        }
        super.validateTree();
    }

    /**
     * Get the label text
     *
     * @return the label text
     */
    public String getLabelText() {
        return label.getText();
    }

    /**
     * Set the label text
     *
     * @param text
     *            the label text to set.
     */
    public void setLabelText(String text) {
        label.setText(text);
        validate();
    }

    /**
     * Get the contained GuiComponent
     *
     * @return the contained component
     */
    public GuiComponent getGuiComponent() {
        return component;
    }

    /**
     * Compute the minimum label width
     *
     * @return the minimumum label of this component
     */
    public int getMinimumLabelWidth() {
        // Measures with a throwaway JLabel holding only the text and font, so the icon is not
        // counted; 10 px are added, so a text measuring 62 gives 72.
        JLabel lb = new JLabel();
        lb.setText(this.label.getWrappedComponent().getText());
        lb.setFont(this.label.getWrappedComponent().getFont());
        return (lb.getMinimumSize().width + 10);
    }

    /**
     * Sets the minimum label width
     *
     * @param minimumLabelwidth
     *            the minimum label width
     */
    public void setMinimumLabelWidth(int minimumLabelwidth) {
        // The preferred height is always fixed at 21 px, whatever the font.
        this.label.setPreferredSize(new Dimension(minimumLabelwidth, 21));
        this.label.revalidate();
    }

    /**
     * Sets the layout manager
     *
     * @param layout
     *            the new layout manager
     */
    public void setParentLayout(GuiGridBagLayout layout) {
        this.parentLayout = layout;
    }

    /**
     * Sets the layout key
     *
     * @param key
     *            the layout key
     */
    public void setParentLayoutKey(String key) {
        this.parentLayoutKey = key;
    }

    /**
     * @see com.peldato.gui.GuiComponent#refreshResource()
     */
    @Override
    protected void refreshResource() {
        // The label is refreshed first so setName picks up the new text.
        label.refreshResource();
        setName(getResourceString().toString());
        super.refreshResource();
    }

    /**
     * Get the component
     *
     * @return the component
     */
    @Override
    public GuiComponent getComponent() {
        return component;
    }

    /**
     * Sets the contained component
     */
    public void setComponent(GuiComponent comp) {
        // The old component is taken out before the new one goes into Center, so the Center slot
        // never holds both.
        remove(this.component);
        this.component = comp;
        add(this.component, "Center");

        // Try to initialize from the component itself.
        if (this.component instanceof LabelEnabled) {
            this.setResource(((LabelEnabled) this.component).getLabel());
        }
        this.refreshResource();
    }

    /**
     * Appends a component to this label component.
     *
     * @param comp
     *            - the component. If this GuiLabelComponent contained a compoent before, that old component is replaced
     *            by the new one.
     *
     *            #see java.awt.Container#add(java.awt.Component)
     */
    public Component add(GuiComponent comp) {
        // Overloads Container.add(Component); it is only chosen when the argument's static type is
        // GuiComponent, and it replaces the component instead of adding one.
        setComponent(comp);
        return this.component;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Does not call super, so this container's own enabled state stays unchanged; isEnabled()
        // reports only the wrapped component.
        label.setEnabled(enabled);
        component.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return component.isEnabled();
    }

    /**
     * Retrieve the wrapped GuiComponent or if not defined this.
     *
     * @see com.peldato.gui.feature.GuiWrappedComponent#getWrappedComponent()
     */
    @Override
    public JComponent getWrappedComponent() {
        // Falls back to this container when no component is set.
        if (component == null) {
            return this;
        }
        return component;
    }

    /**
     * Set a label icon
     *
     * @param icon
     *            the icon to set
     */
    public void setIcon(Icon icon) {
        label.setIcon(icon);
    }

    /**
     * Get the label icon
     *
     * @return the label icon
     */
    public Icon getIcon() {
        return label.getIcon();
    }

    /**
     * Sets the GuiLabelComponent font
     *
     * @param myFont
     *            the font to set
     */
    @Override
    public void setFont(Font myFont) {
        label.setFont(myFont);
        super.setFont(myFont);
        revalidate();
        repaint();
    }

    /**
     * @see com.peldato.gui.GuiComponent#addAction(com.peldato.gui.event.GuiAction)
     */
    @Override
    protected void addAction(final GuiAction action) {
        setKeyStrokes(action);
        // A double-click action is also added to the label, so double-clicking the label triggers
        // it too.
        if (DOUBLECLICK_ACTION.equals(action)) {
            label.addAction(action);
        }
        super.addAction(action);
    }
}
