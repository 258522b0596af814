package com.peldato.gui.util;

/**
 * Auf einen Dialog lassen sich wie auf einen Frame-Window folgende Methoden anwenden.
 * ( {@link WindowInterface} ) sowie zusaetzlich diese Methoden :
 */
public interface DialogInterface extends WindowInterface
{
  /**
   * Liefert den aktuellen Dialogtitel.
   */
  String  getTitle ();
  /**
   * Liefert true wenn der Dialog modal ist, ansonsten false
   */
  boolean isModal ();
  /** 
   * Liefert true wenn der Dialog in der Groesse veraenderbar ist, ansonsten false  
   */
  boolean isResizable ();
  /** 
   * Setzt den neuen Titel fuer einen Dialog.
   */
  void    setTitle (String sTitle);
  /** 
   * (Nicht) Modal.
   */
  void    setModal (boolean modal);
  /** 
   * (Nicht) resizable.
   */
  void    setResizable (boolean resizable);
}
