package com.peldato.gui.export.content.core;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Defines a base content element
 */
public class CoreElement extends CoreNode implements CoreConstants {

   public static final String ID = "id";
   public static final String TOOLTIP = "tooltip";

   // the element name
   String name;

   // a list of child nodes
   List   children;

   // a map containing the attributes
   Map    attributes;

   /** Create a named and namespace attached base element */
   public CoreElement( String namespace, String _name) {

      // For example, "core" and "color" give "core-color". This is the DOM tag and the text
      // matched by getChildren(String).
      name = namespace + "-" + _name;
   }

   /** Returns the name of this element */
   public String getName() {

      return name;
   }

   /** Adds <code>n</code> to the children of this element and returns this */
   public CoreElement addNode( CoreNode n) {

      // Null nodes are ignored. The list is created on the first add and keeps insertion order,
      // which is the output order.
      if( n != null) {
         if( children == null)
            children = new ArrayList();
         children.add( n);
      } // end if

      return this;
   }

   /** Adds <code>e</code> to the children of this element and returns this */
   public CoreElement addElement( CoreElement e) {

      addNode( e);
      return this;
   }

   /** Adds <code>th</code> to the children of this element and returns this */
   public CoreElement addText( String th) {

      // Null text is dropped here, so a CoreText never holds null when built this way.
      if( th != null)
         addNode( new CoreText( th));
      return this;
   }

   /** Returns an iterator containing all children of this element */
   public Iterator getChildren() {

      return new CoreElementIterator( null, null);
   }

   /**
    * Returns an iterator containing all children elements of this element
    * having matching names for regExp.
    */
   public Iterator getChildren( String regExp) {

      // Only CoreElement children are tested, and String.matches needs the whole name to match, so
      // use "core-.*" rather than "core".
      return new CoreElementIterator( regExp, null);
   }

   /**
    * Returns an iterator containing all children elements of a given class
    * being not null.
    */
   public Iterator getChildren( Class clazz) {

      return new CoreElementIterator( null, clazz);
   }

   /**
    * Returns an array containing all children elements of a given class
    * being not null.
    */
   public CoreNode[] getChildrenArray( Class clazz) {

      List tmp = new ArrayList();
      for( Iterator iterator = getChildren( clazz); iterator.hasNext();)
         tmp.add( iterator.next());

      // clazz must be CoreNode or a subclass. Any other type makes this cast throw. The array's
      // runtime type is clazz[], so callers may cast it further.
      CoreNode[] result = (CoreNode[])Array.newInstance( clazz, tmp.size());
      return (CoreNode[])tmp.toArray( result);
   }

   /**
    * Returns the first non-null child element of the passed class or
    * <code>null</code> if no such element exists.
    */
   public CoreElement getChildByClass( Class clazz) {

      // Returns the first match in insertion order, so subclasses count: a CoreRectangle also
      // matches CoreSize.class. clazz must be a CoreElement type, or this cast throws.
      for( Iterator c = getChildren( clazz); c.hasNext();)
         return (CoreElement)c.next();
      return null;
   }

   /** Sets the attribute <code>name</code> to <code>value</code> */
   public CoreElement setAttribute( String name, String value) {

      // A null value removes the key. The map is dropped once empty, so a null map means "no
      // attributes".
      if( value == null) {
         if( attributes != null) {
            attributes.remove( name);
            if( attributes.size() == 0)
               attributes = null;
         }

      } else {
         if( attributes == null)
            attributes = new HashMap();
         attributes.put( name, value);
      } // end else

      return this;
   }

   /** Returns the attribute <code>name</code> */
   public String getAttribute( String name) {

      return getAttribute( name, null);
   }

   /** Returns the attribute <code>name</code> */
   public String getAttribute( String name, String def) {

      String result = null;
      if( attributes != null)
         result = (String)attributes.get( name);
      return result == null ? def : result;
   }

   /** Sets the attribute <code>name</code> to <code>value</code> */
   public CoreElement setAttribute( String name, int value) {

      setAttribute( name, String.valueOf( value));
      return this;
   }

   /** Returns the attribute <code>name</code> */
   public int getAttribute( String name, int def) {

      try {
         // A missing attribute makes parseInt fail on null, so missing and non-numeric values both
         // return def.
         return Integer.parseInt( getAttribute( name));
      } catch( Exception any) {
         return def;
      }
   }


   /** Sets the attribute <code>name</code> to <code>value</code> */
   public CoreElement setAttribute( String name, double value) {

      setAttribute( name, String.valueOf( value));
      return this;
   }

   /** Returns the attribute <code>name</code> */
   public double getAttribute( String name, double def) {

      try {
         return Double.parseDouble( getAttribute( name));
      } catch( Exception any) {
         return def;
      }
   }

   /** Sets the attribute <code>name</code> to <code>value</code> */
   public CoreElement setAttribute( String name, boolean value) {

      setAttribute( name, String.valueOf( value));
      return this;
   }

   /** Returns the attribute <code>name</code> */
   public boolean getAttribute( String name, boolean def) {

      try {
         // Boolean.valueOf never throws. A missing attribute yields def, and any stored text other
         // than "true" (case-insensitive) yields false.
         return Boolean.valueOf( getAttribute( name, String.valueOf( def)));
      } catch( Exception any) {
         return def;
      }
   }


   /** Sets the element identifier id and returns this */
   public CoreElement setId( String id) {

      setAttribute( ID, id);
      return this;
   }

   /** Returns the element identifier id */
   public String getId() {

      return getAttribute( ID);
   }

   /** Sets the element tooltip */
   public CoreElement setToolTip( String toolTip) {

      setAttribute( TOOLTIP, toolTip);
      return this;
   }

   /** Returns the element tooltip */
   public String getToolTip() {

      return getAttribute( TOOLTIP);
   }


   /** Creates a DOM representation of this entity */
   public Node createDomNode( Document doc) {

      Element result = doc.createElement( getName());

      // add attributes
      if( attributes != null) {
         // HashMap order is unspecified, so attribute order in the DOM is not stable between runs.
         for( Iterator attributeNames = attributes.keySet().iterator();
              attributeNames.hasNext();) {

            String name = (String)attributeNames.next();
            String value = (String)attributes.get( name);
            if( name == null || value == null) {
               // Has no effect on the output.
               int stop_here = 0;
            }
            result.setAttribute( name, value);
         }
      }

      // add children
      if( children != null) {
         // Children are appended in insertion order, each converting itself to DOM.
         for( int index = 0; index < children.size(); index++) {
            result.appendChild( ((CoreNode)children.get( index))
                  .createDomNode( doc));
         }
      }
      return result;
   }


   // this is an iterator filtering all children according to the
   // search request provided with the constructor's arguments
   class CoreElementIterator implements Iterator {

      String regExp;
      Class clazz;
      /**
       * pos starts at -1 and is pre-incremented. max is fixed at construction, so children added
       * during iteration are not visited.
       */
      int pos, max;

      // create iterator
      CoreElementIterator( String regExp, Class clazz) {

         this.regExp = regExp;
         this.clazz = clazz;
         this.pos = -1;
         max = children == null ? 0 : children.size();
      }

      public boolean hasNext() {

         // Each call moves pos past the current match. Call hasNext exactly once before each next,
         // or matches get skipped. regExp takes precedence over clazz.
         for( CoreNode check; ++pos < max;) {
            check = (CoreNode)children.get( pos);
            if( regExp != null) {
               if( check instanceof CoreElement
                     && ((CoreElement)check).getName().matches( regExp))
                  return true;

            } else if( clazz == null) {

               return true;
            } else if( clazz.isAssignableFrom( check.getClass()))
               return true;
         }
         return false;
      }

      public Object next() {

         // Returns the element hasNext stopped on. Calling it before any hasNext throws, because
         // pos is still -1.
         Object result = children.get( pos);
         return result;
      }

      public void remove() {
      }
   }
}
