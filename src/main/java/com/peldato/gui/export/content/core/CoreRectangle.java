package com.peldato.gui.export.content.core;

/**
 * Defines a rectangle within the basic content model
 */
public class CoreRectangle extends CoreSize {

   /**
    * Added to the width and height inherited from CoreSize.
    */
   public static final String X = "x";
   public static final String Y = "y";

   /** Create a named and namespace attached rectangle */
   public CoreRectangle( String ns, String name) {

      super( ns, name);
   }

   public CoreSize setPosition( double x, double y) {

      setAttribute( X, String.valueOf( x));
      setAttribute( Y, String.valueOf( y));
      return this;
   }

   public double getX() {

      // A missing value reads as 0.0, but non-numeric text throws NumberFormatException rather
      // than falling back.
      return Double.parseDouble( getAttribute( X, "0.0"));
   }

   public double getY() {

      return Double.parseDouble( getAttribute( Y, "0.0"));
   }
}
