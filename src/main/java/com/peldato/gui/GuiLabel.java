package com.peldato.gui;

import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.ResourceEnabled;
import com.peldato.resource.ResourceString;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Label text comes from a ResourceString, optionally wrapped in bold HTML; the JLabel is the only
 * child and is exposed through getWrappedComponent().
 */
public class GuiLabel extends GuiComponent implements ResourceEnabled<GuiLabel>, GuiWrappedComponent {
    /** HTML Formating for bold text start tag */
    private static String HTML_START = "<html><b>";
    /** HTML Formating for bold text end tag */
    private static String HTML_END = "</b></html>";

    /**
     * The component label
     */
    protected javax.swing.JLabel label;

    /**
     * The label resource
     */
    protected ResourceString resource = new ResourceString();

    /**
     * Icon resource number
     */
    protected int iconResource = 0;

    /** Controls displaying of text as html */
    private boolean isTextDisplayedAsHtml = false;

    /**
     * Constructor with the default label resource
     */
    public GuiLabel() {
        this(70762);
    }

    /**
     * Constructor with a label icon and a default label text
     *
     * @param resourceId
     *            the default label resource id
     * @param iconResId
     *            the icon resource id
     */
    public GuiLabel(int resourceId, int iconResId) {
        // setIconId runs after the delegated constructor so the JLabel already exists when the
        // icon is set.
        this(new ResourceString(resourceId));
        setIconId(iconResId);
    }

    /**
     * Constructor with a default label resource id
     *
     * @param resourceId
     *            the default label resource id
     */
    public GuiLabel(int resourceId) {
        this(new ResourceString(resourceId));
    }

    /**
     * Constructor with a default label text
     *
     * @param text
     *            the default label text
     */
    public GuiLabel(String text) {
        // initialize() must run before setText, because refreshResource() writes into the JLabel
        // and would hit a null label otherwise.
        initialize();
        setText(text);
    }

    /**
     * Constructor with label text resource
     *
     * @param resource
     *            the label text resource
     */
    public GuiLabel(ResourceString resource) {
        initialize();
        setText(resource);
    }

    /**
     * Constructor with label text resource and image
     *
     * @param resource
     *            the label text resource
     * @param iconResId
     *            the icon resource id
     */
    public GuiLabel(ResourceString resource, int iconResId) {
        this(resource);
        setIconId(iconResId);
    }

    /**
     * @see com.peldato.gui.GuiComponent#refreshResource()
     */
    @Override
    protected void refreshResource() {
        super.refreshResource();
        if (isTextDisplayedAsHtml) {
            // Bold HTML wrapping is applied on every refresh, so a text "Name" is shown as
            // "<html><b>Name</b></html>" while the flag is set.
            label.setText(HTML_START + resource.toString()
                    + HTML_END);
        } else {
            label.setText(resource.toString());
        }
    }

    /**
     * Initialization...
     */
    protected void initialize() {
        label = new javax.swing.JLabel();
        add(label);
    }

    /**
     * Set the label text from the resource mechanism
     *
     * @param resource
     *            the label text resource
     */
    public void setText(ResourceString resource) {
        setResource(resource);
    }

    /**
     * Set the label text from the resource mechanism
     *
     * @param resource
     *            the label text resource
     */
    @Override
    public GuiLabel setResource(ResourceString resource) {
        if (resource == null) {
            // A null argument keeps the current ResourceString object and only resets its id to 0,
            // so the label stays backed by a non-null resource.
            this.resource.setResourceId(0);
        } else {
            // The caller's ResourceString is stored as is; later setText(int) or setText(String)
            // calls change that same object.
            this.resource = resource;
        }

        refreshResource();
        return this;
    }

    /**
     * Set the label default text
     *
     * @param resourceStr
     *            the label default text
     */
    public void setText(String resourceStr) {
        resource.setResourceString(resourceStr);
        refreshResource();
    }

    /**
     * Get the label text resource id
     *
     * @return resource Id
     */
    public int getResourceId() {
        return resource.getResourceId();
    }

    /**
     * Set the label text resource id
     *
     * @param resourceId
     *            the label resource Id
     */
    public void setText(int resourceId) {
        resource.setResourceId(resourceId);
        refreshResource();
    }

    /**
     * Get the label text
     *
     * @return the label text
     */
    public String getText() {
        return resource.toString();
    }

    /**
     * Get the label text resource
     *
     * @return the label text resource
     */
    public ResourceString getResourceString() {
        return resource;
    }

    /**
     * Set a label icon with an icon
     *
     * @param icon
     *            the label icon
     */
    public void setIcon(Icon icon) {
        // Clears the stored id so getIconId() does not report an id for an icon that was set
        // directly.
        this.iconResource = 0;
        label.setIcon(icon);
    }

    /**
     * Set a label icon with an icon resource id
     *
     * @param icon
     *            the icon resource id
     */
    public void setIconId(int icon) {
        this.iconResource = icon;
        this.label.setIcon(resPool.getImageIcon(icon));
    }

    /**
     * Get the label icon resource id
     *
     * @return the icon resource id
     */
    public int getIconId() {
        return this.iconResource;
    }

    /**
     * Get the label icon
     *
     * @return the icon
     */
    public Icon getIcon() {
        return this.label.getIcon();
    }

    /**
     * Set the background color
     *
     * @param color
     *            the background color to set
     */
    @Override
    public void setBackground(Color color) {
        // Forces opacity, since Swing paints the background of non-opaque components only through
        // their parents.
        setOpaque(true);
        super.setBackground(color);
    }

    /**
     * Set the label opacity
     *
     * @param isOpaque
     *            the opacity to set
     */
    @Override
    public void setOpaque(boolean isOpaque) {
        // Opacity is applied to both the JLabel and this container so the background colour covers
        // the whole area.
        this.label.setOpaque(isOpaque);
        super.setOpaque(isOpaque);
    }

    /**
     * Set the horizontal alignment
     *
     * @param alignment
     *            the horizontal alignment
     */
    public void setHorizontalAlignment(int alignment) {
        this.label.setHorizontalAlignment(alignment);
    }

    /**
     * Get the horizontal alignment
     *
     * @return the horizontal alignment
     */
    public int getHorizontalAlignment() {
        return this.label.getHorizontalAlignment();
    }

    /**
     * Returns the text displayed as html.
     *
     * The default value is <b>false</b>.
     *
     * @return isTextDisplayedAsHtml: true, if the text is displayed as html, else false
     */
    public boolean isTextDisplayedAsHtml() {
        return isTextDisplayedAsHtml;
    }

    /**
     * Sets the text displayed as html.
     *
     * The default value is <b>false</b>.
     *
     * @param isTextDisplayedAsHtml
     *            if the value is true the text is displayed as html, else as plain text
     */
    public void setTextDisplayedAsHtml(boolean isTextDisplayedAsHtml) {
        this.isTextDisplayedAsHtml = isTextDisplayedAsHtml;
        // Refreshes at once so the change of format is visible without a new text.
        refreshResource();
    }

    /**
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics g) {
        // When validateResource() reports true, the text is re-read before painting so the shown
        // text follows changes in the resource.
        if (resource.validateResource()) {
            refreshResource();
        }
        super.paint(g);
    }

    /**
     * @see com.peldato.gui.feature.GuiWrappedComponent#getWrappedComponent()
     */
    @Override
    public javax.swing.JLabel getWrappedComponent() {
        return label;
    }
}
