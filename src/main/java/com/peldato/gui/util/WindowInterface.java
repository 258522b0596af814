/*
 * Declares the window operations a window type must offer, with signatures matching
 * java.awt.Window methods: listeners, resource bundles, ownership, focus owner, stacking order,
 * packing and disposal.
 */
package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;

public interface WindowInterface extends Accessible, ContainerInterface {
    void addWindowListener(WindowListener listener);

    void applyResourceBundle(String bundleName);

    void applyResourceBundle(ResourceBundle bundle);

    void dispose();

    Component getFocusOwner();

    Window[] getOwnedWindows();

    Window getOwner();

    String getWarningString();

    void pack();

    void toBack();

    void toFront();
}
