package com.peldato.gui.util.swing;

import com.peldato.gui.util.swing.text.DoubleDocument;
import com.peldato.gui.util.swing.text.FloatDocument;
import com.peldato.gui.util.swing.text.IntegerDocument;
import com.peldato.gui.util.swing.text.LongDocument;
import com.peldato.gui.util.swing.text.PlainTextDocument;
import com.peldato.gui.util.swing.text.PlainTextNoSpecialCharactersDocument;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
  * Defines a specific format for the characters accepted and a maximun number of visible characters
  * in the edit field.
  */

public class EWTextArea extends JTextArea
                  implements DocumentListener
{
        boolean required;
        /**
         * Starts at 2000, so the zero checks in initDocument, and the document maximum lengths,
         * only apply after setTextLength(0).
         */
        int textLength = 2000;
        Class type;
        boolean specialCharacters;

public EWTextArea()
{
    // Five rows, ten columns, special characters allowed, not required, no type.
    this(null, null, 5, 10, true, false, null);
}

public EWTextArea(boolean isRequired, Class aType)
{
    this(null, null, 5, 10, true, isRequired, aType);
}

public EWTextArea(int rows, int columns, boolean allowSpecialCharacters, boolean isRequired, Class aType)
{
    this(null, null, rows, columns, allowSpecialCharacters, isRequired, aType);
}

public EWTextArea(String text, boolean allowSpecialCharacters, boolean isRequired, Class aType)
{
    this(null, text, 5, 10, allowSpecialCharacters, isRequired, aType);
}

public EWTextArea(Document doc, boolean allowSpecialCharacters, boolean isRequired, Class aType)
{
    this(doc, null, 5, 10, allowSpecialCharacters, isRequired, aType);
}

public EWTextArea(String text, int rows, int columns, boolean allowSpecialCharacters, boolean isRequired, Class aType)
{
    this(null, text, rows, columns, allowSpecialCharacters, isRequired, aType);
}
/**
    * If a type is given, a matching document is created.
    * @param doc
    * @param text
    * @param rows
    * @param columns
    * @param allowSpecialCharacters
    * @param isRequired
    * @param aType
    */
   public EWTextArea(Document doc, String text, int rows, int columns, boolean allowSpecialCharacters, boolean isRequired, Class aType)
   {
     super(doc, text, rows, columns);

     // Must precede initDocument, which reads this flag.
     this.allowSpecialCharacters(allowSpecialCharacters);
     this.required = isRequired;

     // Without a type the given or default document stays.
     if (aType != null)
     {
       this.type = aType;

       this.initDocument();
     }

     // A new document fires no event, and the super constructor's text was coloured before
     // textLength was set, so the colour is set once here.
     this.repaintBackground(this.getDocument());
   }

   /**
    * Red when longer than textLength, yellow when required and empty, else white; non-editable
    * turns grey over all. d must not be null.
    */
   private void repaintBackground(Document d)
   {
     int length = d.getLength();

     if (length > this.getTextLength())
     {
       setBackground(EWSwingComponentConstants.COLOR_RED);
     }
     else if (this.isRequired())
     {
       if (length ==  0)
         setBackground(EWSwingComponentConstants.COLOR_YELLOW);
       else
         setBackground(EWSwingComponentConstants.COLOR_WHITE);
     }
     else
       setBackground(EWSwingComponentConstants.COLOR_WHITE);

     if (!isEditable())
       this.setBackground(EWSwingComponentConstants.COLOR_LIGHT_GREY);
   }

   /**
    * Set proper document for the type of viewed data.
    */
   public void initDocument()
   {
     // Types are compared by class name: only Integer, Float, Long and Double get number
     // documents; any other type gets a text document chosen by the special character flag. The
     // type must be set.
     if (this.type.getName().equals(Integer.class.getName()))
     {
        IntegerDocument document = new IntegerDocument();

        if (this.textLength == 0){
          this.textLength = document.getMaxLength();
        }

        document.addDocumentListener(this);
        super.setDocument(document);
      }
      else if (this.type.getName().equals(Float.class.getName()))
      {
        FloatDocument document = new FloatDocument();

        if (this.textLength == 0){
           this.textLength = document.getMaxLength();
        }

        document.addDocumentListener(this);
        super.setDocument(document);
      }
      else if (this.type.getName().equals(Long.class.getName()))
      {
        LongDocument document = new LongDocument();

        if (this.textLength == 0){
          this.textLength = document.getMaxLength();
        }

        document.addDocumentListener(this);
        super.setDocument(document);
      }
      else if (this.type.getName().equals(Double.class.getName()))
      {
        DoubleDocument document = new DoubleDocument();

        if (this.textLength == 0){
           this.textLength = document.getMaxLength();
        }

        document.addDocumentListener(this);
        super.setDocument(document);
      }
      else if(this.specialCharacters)
      {
        PlainTextDocument document = new PlainTextDocument(false);

        if (this.textLength == 0){
           // Default for text documents when the length is unset.
           this.textLength = 40;
        }

        document.addDocumentListener(this);
        super.setDocument(document);
      }
      else
      {
        PlainTextNoSpecialCharactersDocument document = new PlainTextNoSpecialCharactersDocument(false);

        if (this.textLength == 0){
           this.textLength = 40;
        }

        document.addDocumentListener(this);
        super.setDocument(document);
      }
   }

   /**
    * Takes the type from the given object, initializes the matching document first,
    * then sets the text of the object.
    *
    * @param toView
    */
   public void setEditorObject(Object toView)
   {
     // The runtime class becomes the type, so a String selects a text document; toView must not be
     // null.
     this.type = toView.getClass();

     this.initDocument();

     if (toView instanceof Integer)
       super.setText(((Integer) toView).toString());
     else if (toView instanceof Float)
       super.setText(((Float) toView).toString());
     else if (toView instanceof Long)
       super.setText(((Long) toView).toString());
     else if (toView instanceof Double)
       super.setText(((Double) toView).toString());
     else
       super.setText(toView.toString());
   }


  /**
    * Returns the text, cut to textLength, converted to the type of the field.
    * An empty text gives zero for number types.
    *
    * @return the object in the field.
    */
   public Object getEditorObject()
   {
     // Cut before converting. Example: textLength 3 and text "12345" as Integer give 123.
     StringBuffer text = new StringBuffer(super.getText());

     if (text.length() > this.textLength){
       text.setLength(this.textLength);
     }

     if (this.type.getName().equals(Integer.class.getName()))
     {
       // Empty text gives zero; text that does not parse throws NumberFormatException.
       if (text.toString().equals(""))
       {
         return (Integer.valueOf("0"));
       }
       return (Integer.valueOf(text.toString()));
     }
     else if (this.type.getName().equals(Float.class.getName()))
     {
       if (text.toString().equals(""))
       {
         return (new Float("0.0"));
       }
       return (new Float(text.toString()));
     }
     else if (this.type.getName().equals(Long.class.getName()))
     {
       if (text.toString().equals(""))
       {
         return (Long.valueOf("0"));
       }
       return (Long.valueOf(text.toString()));
     }
     else if (this.type.getName().equals(Double.class.getName()))
     {
       if (text.toString().equals(""))
       {
         return (new Double("0.0"));
       }
       return (new Double(text.toString()));
     }
     else
       return (text.toString());
   }

  /**
   * @param isRequired
   */
  public void setRequired(boolean isRequired)
  {
    // No repaint; the colour follows on the next document event.
    this.required = isRequired;
  }

  public boolean isRequired()
  {
    return(this.required);
  }

 /**
  * Setting maximum textLength of word.
  *
  * @param aTextLength   Number of visibiles characters in edit field
  */
 public void setTextLength(int aTextLength)
 {
  // No repaint; the new limit applies to colour and cutting from the next event or read on.
  this.textLength = aTextLength;
 }


    /**
     * @return textLength of word.
     */
    public int getTextLength()
    {
      return(this.textLength);
    }

    /**
      * @param allowSpecialCharacters true for enabling special characters like
      *              german umlaut and false for disabling them
      */
    public void allowSpecialCharacters(boolean allowSpecialCharacters)
    {
      // Read only by initDocument, so a change applies on its next call.
      this.specialCharacters = allowSpecialCharacters;
    }


    //===================================================================
    // Implementation of DocumentListener interface
    //===================================================================

    public void insertUpdate(DocumentEvent e)
    {
      this.repaintBackground(e.getDocument());
    }

   public void removeUpdate(DocumentEvent e)
   {
     this.repaintBackground(e.getDocument());
   }
    public void changedUpdate(DocumentEvent e)
   {
     this.repaintBackground(e.getDocument());
   }
    public void setDocument(Document doc)
    {
      // Every document set gets this area as listener, including the one the super constructor
      // installs, so its colour follows the text.
      doc.addDocumentListener(this);
      super.setDocument(doc);
    }

}
