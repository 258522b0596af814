package com.peldato.gui.export.content.core;

/**
 * Defines the page format of a content document
 */
public class CorePageFormat extends CoreElement {

   /**
    * This attribute is read by getOrientation, but setOrientation does not write it. It must be
    * set through setAttribute.
    */
   public static final String ORIENTATION = "orientation";

   /**
    * The orientation and size constants are not stored by the setters below.
    */
   public static final String PORTRAIT = "PORTRAIT";
   public static final String LANDSCAPE = "LANDSCAPE";

   public static final String A3 = "A3";
   public static final String A4 = "A4";
   public static final String A5 = "A5";
   public static final String A6 = "A6";
   public static final String LETTER = "Letter";

   /** Create a page format */
   public CorePageFormat() {

      super( CoreConstants.PREFIX, CoreConstants.PAGE_FORMAT);
   }

   /** Does not store the orientation; returns this */
   public CorePageFormat setOrientation( String orientation) {

      return this;
   }

   /** Returns the orientation attribute of the page or <code>null</code> */
   public String getOrientation() {

      return getAttribute( ORIENTATION);
   }

   /** Does not store the predefined size; returns this */
   public CorePageFormat setSize( String predefined) {


      return this;
   }

   // Returns the nodes containing page size information
   public CoreSize getSize() {

      // Returns the first CoreSize child or null. A CoreRectangle child counts too, since it
      // extends CoreSize.
      return (CoreSize)getChildByClass( CoreSize.class);
   }

   // Returns the nodes containing page margin information
   public CoreMargin getMargin() {

      return (CoreMargin)getChildByClass( CoreMargin.class);
   }
}
