/*
 * Renders each tree cell by picking a GuiTreeRenderer from the class of the node's user object,
 * with a default renderer when nothing matches. Renderers are registered per Class; lookup first
 * accepts any registered supertype, then tries the user object's exact class. The chosen renderer
 * supplies the label and an optional icon on top of standard Swing cell rendering.
 */
package com.peldato.gui.tree;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class DynamicTreeRenderer extends DefaultTreeCellRenderer {
    /**
     * Returned whenever no registered key matches, so getRenderer never hands back null.
     */
    GuiTreeRenderer defaultRender = new GuiTreeRenderer();
    /**
     * Keys are matched by assignability, so one entry also covers subclasses of its key type.
     */
    HashMap<Class, GuiTreeRenderer> renderermap = new HashMap<Class, GuiTreeRenderer>();

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        // Calling super first applies the standard selection colours and default leaf or folder
        // icon, which the code below only overrides.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                row, hasFocus);
        // The hidden root holds no user object; JTree still sizes it, so it keeps the empty label.
        if (value instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) value).getUserObject() == null) {
            return this;
        }
        // The renderer is chosen while value is still the node, because getRenderer needs the node
        // to reach its user object.
        GuiTreeRenderer renderer = getRenderer(value);
        if (value instanceof GuiTreeNode) {
            // Renderers receive the user object, not the node that wraps it.
            value = ((GuiTreeNode) value).getUserObject();
        }
        setText(renderer.getLabel(value));
        Icon icoValue = renderer.getIcon(value, leaf, expanded);
        // A null icon leaves in place the default icon set by super.
        if (icoValue != null) {
            setIcon(icoValue);
        }
        return this;
    }

    /**
     * Registering the same key again replaces its renderer; a key of Object.class would match
     * every user object.
     */
    public void addGuiTreeRenderer(Class key, GuiTreeRenderer value) {
        renderermap.put(key, value);
    }

    GuiTreeRenderer getRenderer(Object value) {

        GuiTreeRenderer renderer=null;
        if (value instanceof GuiTreeNode) {
            renderer =findRenderer(((GuiTreeNode) value).getUserObject().getClass());
        } else {
            renderer=findRenderer(value.getClass());
        }

        // Reached when no key is a supertype; this retries with the user object's own class for
        // values that are not GuiTreeNode.
        if (renderer==null) {
            renderer = renderermap.get(((DefaultMutableTreeNode) value).getUserObject().getClass());
        }
        return renderer == null ? defaultRender : renderer;
    }

    // Returns the first registered renderer whose key type is a supertype of the given type.
    private GuiTreeRenderer findRenderer(Class type) {

        // With several matching keys, such as Object and String for a String value, the one
        // returned depends on HashMap iteration order.
        for(Class key: renderermap.keySet()) {
            if (key.isAssignableFrom(type)) {
                return renderermap.get(key);
            }
        }

        return null;
    }
}
