package com.peldato.gui.apptoolkit.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**A JPopUpMenu subclass allowing to display itself above the touchpoint where the application
                        user pressed down the mouse to display the menu, if there is not enough room beneath
                        for the menu to fit on the primary monitor screen, and to the left of it if there
                        is not enough room to the right.<br>
 */

public class SmartPopUpMenu extends JPopupMenu {
  /**
   * Once setAnchor() has run with an invoker, this point is in screen coordinates.
   */
  protected Point anchor = new Point(0,0);

  /**Displays or hides this menu according to the value of the visible property.
     @param visible True to show the menu, False to hide it.
   */

  public void setVisible(boolean visible) {
    if(visible) {
      // Setting the location here overrides the one super.show() has applied, so the adjusted
      // anchor decides where the menu appears.
      setLocation(anchor);
    } //--- End if(visible)

    super.setVisible(visible);
  } //--- End of setVisible(<indicator>)



   /**Displays the pop up menu at the position x,y in the
                          coordinate space of the component invoker.
      @param invoker The component in whose space the pop up menu is to appear.
      @param x The x coordinate in the invoker's coordinate space at which the pop up menu is to be displayed.
      @param y The y coordinate in the invoker's coordinate space at which the pop up menu is to be displayed.
    */

  public void show(Component invoker, int x, int y) {
    // The anchor must be computed before super.show(), since showing calls setVisible(true).
    setAnchor(invoker, x, y);

    super.show(invoker, x, y);
  }  //--- End of show(<Component>, <int>, <int>)



  /**Sets the ancor for where this menu should be shown.
                          It takes into consideration the size of this menu and the
                          available room on the primary monitor as described in this classes
                          general description.
     @param invoker The component in whose space the pop up menu is to appear.
     @param x The x coordinate in the invoker's coordinate space.
     @param y The y coordinate in the invoker's coordinate space.
   */

  protected void setAnchor(Component invoker, int x, int y) {
    anchor = new Point(x,y);

    // Without an invoker, the raw x and y are used as they are and no fitting is done.
    if(invoker == null) return;

    // Only the default screen size is considered, so other monitors are not taken into account.
    Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension SIZE = getPreferredSize();

    SwingUtilities.convertPointToScreen(anchor, invoker);

    // A point beyond the primary screen's width is left unchanged horizontally.
    if(anchor.x < SCREEN_SIZE.width) {
      // A 20 pixel margin is kept. Example: screen width 1920, menu width 200, x 1750 gives 1950 >
      // 1900, so x becomes 1550.
      if(anchor.x + SIZE.width > SCREEN_SIZE.width - 20) {
        anchor.x -= SIZE.width;

        if(anchor.x < 0) {
          anchor.x = 0;
        } //--- End if(anchor.x < 0)
      } //--- End if(anchor.x + SIZE.width > SCREEN_SIZE.width - 20)
    } //--- End if(anchor.x < SCREEN_SIZE.width)

    // Vertically there is no such check, so any point too low flips the menu above it. Example:
    // height 1080, menu height 300, y 900 gives 1200 > 1060, so y becomes 600.
    if(anchor.y + SIZE.height > SCREEN_SIZE.height - 20) {
      anchor.y -= SIZE.height;

      if(anchor.y < 0){
        anchor.y = 0;
      } //--- End if(anchor.y < 0)
    } //--- End if(anchor.y + SIZE.height >  SCREEN_SIZE.height - 20)
  } //--- End of setAnchor(<Component>, <x>, <y>)
} //--- end of class SmartPopUpMenu
