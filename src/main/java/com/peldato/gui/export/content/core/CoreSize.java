package com.peldato.gui.export.content.core;

/**
 * Defines a size within the basic content model
 */
public class CoreSize extends CoreUnit {

   public static final String WIDTH = "width";
   public static final String HEIGHT = "height";

   /** Create a size within the basic content model */
   public CoreSize(){

      // Gives the element tag "core-size".
      this( CoreConstants.PREFIX, CoreConstants.SIZE);
   }

   /** Create a named and namespace attached size */
   public CoreSize( String ns, String name) {

      super( ns, name);
   }

   public CoreSize setSize( double width, double height) {

      // Raw values are stored without applying the unit factor. Use getNormalized(WIDTH) to scale
      // them.
      setAttribute( WIDTH, String.valueOf( width));
      setAttribute( HEIGHT, String.valueOf( height));
      return this;
   }

   public double getWidth() {

      // A missing value reads as 0.0, while non-numeric text throws NumberFormatException.
      return Double.parseDouble( getAttribute( WIDTH, "0.0"));
   }

   public double getHeight() {

      return Double.parseDouble( getAttribute( HEIGHT, "0.0"));
   }
}
