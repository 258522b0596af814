/*
 * Callbacks that NavigatorWindow invokes for its direction and home buttons and when the pointer
 * leaves it.
 */
package com.peldato.gui.util;

public interface NavigatorEventListener {
    public void scrollUp();
    public void scrollDown();
    public void scrollLeft();
    public void scrollRight();
    public void scrollHome();
    public void scrollingDone();
}
