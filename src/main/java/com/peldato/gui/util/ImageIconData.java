package com.peldato.gui.util;

import javax.swing.ImageIcon;

/**
 * Datenstruktur zum Transport von Symbol, Datenobjekt und Tool-Tip als gekapselte Einheit (z.B. als 
 * Eintrag in Listen, Drop-Down-Schaltflächen...).
 */
public class ImageIconData
{
  public ImageIcon icon;
  /**
   * The setters keep data non-null, but the public fields can be assigned directly, so toString
   * still checks for null.
   */
  public Object    data    	= "";
  public String    tooltip;
  public boolean   enabled = true;


  public ImageIconData (ImageIcon icon, Object data)
  {
    this (icon, data, null);
  }



  public ImageIconData (ImageIcon icon, Object data, String tooltip)
  {
    setIcon    (icon);
    setValue   (data);
    setToolTip (tooltip);
  }



  /**
   * Memberfunktion für den Standard-Aufruf <code>System.out.print</code> wenn der 
   * Eintrag nicht durch einen Renderer grafisch dargestellt wird (in einer JList, JComboBox,...).
   * Sie repräsentiert den auszugebenden Wert mit der String-Repräsentation
   * des in diesem Eintrag enthaltenen Datenobjektes.
   * Enthält der Eintrag kein Objekt, wird der String als leer angenommen.
   * @return String
   */
  @Override
  public String toString()
  {
    return (data == null ? "" : data.toString ());
  }


  public ImageIcon getIcon()
  {
    return icon;
  }



  public void setIcon(ImageIcon icon)
  {
    this.icon = icon;
  }



  public Object getValue()
  {
    return data;
  }



  public void setValue(Object data)
  {
    // A null value is stored as "", so getValue returns "" rather than null unless the field is
    // set directly.
    this.data = (data == null ? "" : data);
  }



  public String getToolTip()
  {
    return tooltip;
  }



  public void setToolTip(String tooltip)
  {
    this.tooltip = tooltip;
  }



  public boolean isEnabled()
  {
    return enabled;
  }



  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
}
