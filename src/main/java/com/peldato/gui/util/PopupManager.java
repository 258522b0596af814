package com.peldato.gui.util;

import java.awt.event.MouseEvent;

/**
 * Anfordernder für das Anzeigen eines Popup-Menüs sollte dieses Interface
 * implementierende Klasse sein.
 */
public interface PopupManager {

  /**
   * Implemented by whoever requests a popup menu; receives the trigger and the mouse event.
   */
  public void showPopup(PopupTrigger popupTrigger, MouseEvent ev);
}
