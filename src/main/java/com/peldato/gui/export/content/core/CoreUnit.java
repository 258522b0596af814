package com.peldato.gui.export.content.core;

/**
 * Defines a unit within the basic content model
 */
public class CoreUnit extends CoreElement {

   public static final String FACTOR = "factor";

   /** "pt equals points" within this modell (implies: 28.346456692913385 = 1 cm) */
   public static final double PT = 1.0d;
   /** how many "pt" are 1 cm */
   public static final double CM = 28.346456692913385d;
   /** how many "pt" are 1 inch */
   public static final double IN = 72.0d;

   /** Create a named unit using the namespace of the core "core" */
   public CoreUnit() {

      this( CoreConstants.PREFIX, CoreConstants.UNIT);
   }

   /** Create a named and namespace attached unit */
   protected CoreUnit( String ns, String prefix) {

      super( ns, prefix);
   }

   /** Sets the unit name and its conversion factor and returns this */
   public CoreUnit setUnit( String unit, double conversionFactor) {

      // A null unit removes the "unit" attribute. The factor is stored as its String.valueOf text.
      setAttribute( UNIT, unit);
      setAttribute( FACTOR, conversionFactor);
      return this;
   }

   /** Returns the unit name or <code>null</code> */
   public String getUnit() {

      return getAttribute( UNIT);
   }

   /** Returns the conversion factor or <code>def</code> if none is set */
   public double getFactor( double def) {

      double result = def;
      try {
         // A missing or unparsable factor keeps def.
         result = Double.parseDouble( getAttribute( FACTOR));
      } catch( Exception any){
      }
      return result;
   }

   /** Normalize <code>value</code> using the conversion factor (default 1.0) */
   public double getNormalized( double value) {

      // For example, a factor of CM and a value of 2.0 give 56.69 pt. Without a factor the value
      // is returned unchanged.
      return value * getFactor( 1.0);
   }

   /** Normalize the value of attribute <code>name</code> using the conversion factor */
   public double getNormalized( String name) {

      // A missing or non-numeric attribute normalizes to 0.0.
      return getNormalized( getAttribute( name, 0.0d));
   }
}
