/*
 * Callback that receives the action being performed as its argument.
 */
package com.peldato.gui.event;

public interface GuiActionListener {

    void doAction( GuiAction action );
   
}
