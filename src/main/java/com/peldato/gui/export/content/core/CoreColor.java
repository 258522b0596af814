package com.peldato.gui.export.content.core;

import java.awt.Color;

/**
 * Defines an entity of the core content model describing a color.
 */
public class CoreColor extends CoreElement {

   /**
    * Attribute keys, so each color element carries a "name" and an "rgb" attribute.
    */
   public static final String NAME = "name";
   public static final String RGB = "rgb";

   /** Creates a new content element */
   public CoreColor() {

      // The element tag becomes "core-color", as CoreElement joins the prefix and the name with
      // "-".
      super(CoreConstants.PREFIX, CoreConstants.COLOR);
   }

   /** Sets the color name attribute and returns this */
   public CoreColor setName( String name) {

      setAttribute( NAME, name);
      return this;
   }

   /** Gets the color name attribute; getName stays the element tag */
   public String getColorName() {

      return getAttribute( NAME);
   }

   /** Sets the color to <code>c</code> and returns this */
   public CoreColor setColor( Color c) {

      // getRGB includes alpha, so toHexString yields eight digits, for example "ff123456" for an
      // opaque color; createColor keeps only the low six.
      setAttribute( RGB, createColor( Integer.toHexString( c.getRGB())));
      return this;
   }

   // returns a 6 digit hexcolor with leading #
   public static String createColor( String hexStr) {

      // Left-pads short input, then keeps the last six digits: "abc" gives "#000abc", "ff123456"
      // gives "#123456".
      hexStr = "000000" + hexStr;
      return "#" + hexStr.substring( hexStr.length() - 6);
   }

   /** Returns the color represented by this instance */
   public String getColor() {

      return getAttribute( RGB);
   }

   /** Returns the color represented by this instance */
   public Color getColor( Color def) {

      return getColor( getColor(), def);
   }

   /** Returns the color represented by <code>colorAsString</code> */
   public static Color getColor( String colorAsString, Color def) {

      // A null or unparsable string falls through to def. Parsed colors carry no alpha and come
      // out opaque.
      try {
         if( colorAsString.startsWith( "#")) {

            return new Color( Integer.parseInt(
                  colorAsString.substring( 1), 16));

         } else {

            return new Color( Integer.parseInt( colorAsString));
         } // end else
      } catch( Exception any) {
         return def;
      }
   }
}
