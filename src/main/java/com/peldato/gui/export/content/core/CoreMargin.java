/*
 * Content model element that stores the four page margins as string attributes under the keys
 * left, right, top and bottom.
 */
package com.peldato.gui.export.content.core;

/**
 * Defines the page margins within the basic content model
 */
public class CoreMargin extends CoreUnit {

   /**
    * These are the attribute keys. setMargin stores each side as its decimal string, e.g. 2.5 as
    * "2.5" and 10 as "10.0".
    */
   public static final String LEFT = "left";
   public static final String RIGHT = "right";
   public static final String TOP = "top";
   public static final String BOTTOM = "bottom";

   /** Create a margin within the basic content model */
   public CoreMargin(){

      // Gives the element tag "core-margin".
      super( CoreConstants.PREFIX, CoreConstants.MARGIN);
   }

   /** Sets the four margins in the order left, right, top, bottom (the order of iText's Document) */
   public CoreMargin setMargin( double left, double right, double top, double bottom) {

      // Raw values are stored without applying the unit factor. Use getNormalized(LEFT) to scale
      // them.
      setAttribute( LEFT, String.valueOf( left));
      setAttribute( RIGHT, String.valueOf( right));
      setAttribute( TOP, String.valueOf( top));
      setAttribute( BOTTOM, String.valueOf( bottom));
      // Returns this, so a margin can be made and set in one expression.
      return this;
   }
}
