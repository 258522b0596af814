package com.peldato.gui.util.swing;

import com.peldato.gui.util.swing.exception.RequieredFieldNotFilledException;
import com.peldato.gui.util.swing.text.PlainTextDocument;
import com.peldato.gui.util.swing.text.PlainTextNoSpecialCharactersDocument;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * View and edit field passwords.<br>
 * Special characters can be disallowed.<br>
 * <br>
 * If isRequired is true, the background turns yellow while the field is empty.
 */
public class EWPasswordField extends JPasswordField implements DocumentListener
{
  private boolean required;
  private int textLength;
  private boolean withSpecialChars;
  private boolean forSelect;

  /**
   * These constructors do not call initDocument: textLength stays 0 and no background colour is
   * set.
   */
  public EWPasswordField()
  {
    super();
  }
  public EWPasswordField(String text)
  {
    super(text);
  }
  public EWPasswordField(int columns)
  {
    super(columns);
  }
  public EWPasswordField(String text, int columns)
  {
    super(text, columns);
  }
  public EWPasswordField(Document doc, String txt, int columns)
  {
    super(doc, txt, columns);
  }

  /**
   * @see EWPasswordField#EWPasswordField(Document, String, int, boolean, boolean, boolean)
   * @param required
   */
  public EWPasswordField(boolean required)
  {
    this(null, null, 0, true, required, false);
  }

  /**
   * @see EWPasswordField#EWPasswordField(Document, String, int, boolean, boolean, boolean)
   * @param required
   * @param forSelect
   */
  public EWPasswordField(boolean required, boolean forSelect)
  {
    this(null, null, 0, true, required, forSelect);
  }

  /**
  * @see EWPasswordField#EWPasswordField(Document, String, int, boolean, boolean, boolean)
  * @param columns
  * @param allowSpecialCharacters
  * @param required
  * @param forSelect
  */
  public EWPasswordField(int columns, boolean allowSpecialCharacters, boolean required, boolean forSelect)
  {
    this(null, null, columns, allowSpecialCharacters, required, forSelect);
  }

  /**
  * @see EWPasswordField#EWPasswordField(Document, String, int, boolean, boolean, boolean)
  * @param text
  * @param allowSpecialCharacters
  * @param required
  */
  public EWPasswordField(String text, boolean allowSpecialCharacters, boolean required)
  {
    this(null, text, 0, allowSpecialCharacters, required, false);
  }

  /**
   * @see EWPasswordField#EWPasswordField(Document, String, int, boolean, boolean, boolean)
   * @param doc
   * @param allowSpecialCharacters
   * @param required
   */
  public EWPasswordField(Document doc, boolean allowSpecialCharacters, boolean required)
  {
    this(doc, null, 0, allowSpecialCharacters, required, false);
  }

  /**
  * @see EWPasswordField#EWPasswordField(Document, String, int, boolean, boolean, boolean)
  * @param text
  * @param columns
  * @param allowSpecialCharacters
  * @param required
  */
  public EWPasswordField(String text, int columns, boolean allowSpecialCharacters, boolean required)
  {
    this(null, text, columns, allowSpecialCharacters, required, false);
  }

  /**
    * If no document is given, a matching document is created.
    *
    * @param doc
    * @param text
    * @param columns
    * @param allowSpecialCharacters
    * @param required
    * @param forSelect
    */
  public EWPasswordField(Document doc, String text, int columns, boolean allowSpecialCharacters, boolean required, boolean forSelect)
  {
    // The flags are stored after super, so initDocument must come after them.
    super(doc, text, columns);

    this.withSpecialChars = allowSpecialCharacters;
    this.required = required;
    this.forSelect = forSelect;

    // A given document is kept as is; textLength then stays 0 until setTextLength.
    if (doc == null)
    {
      this.initDocument();

      // initDocument replaced the document, so the text is set again.
      if (text != null)
        this.setEditorObject(text);
    }
  }

  /**
   * Red when longer than a set textLength, yellow when required and empty, else white; non-editable
   * turns grey over all of these. Example: with textLength 40, 41 characters turn red.
   */
  private void repaintBackground(Document document)
  {
    if (document == null)
      return;

    int length = document.getLength();
    if (this.textLength > 0 && length > this.getTextLength())
    {
      setBackground(EWSwingComponentConstants.COLOR_RED);
    }
    else if (this.required)
    {
      if (length == 0)
        setBackground(EWSwingComponentConstants.COLOR_YELLOW);
      else
        setBackground(EWSwingComponentConstants.COLOR_WHITE);
    }
    else
    {
      setBackground(EWSwingComponentConstants.COLOR_WHITE);
    }

    if (!isEditable())
      this.setBackground(EWSwingComponentConstants.COLOR_LIGHT_GREY);
  }


  /**
    * Set proper document for the type of VIEWED data.
    */
   public void initDocument()
   {
     // 0 means unset; a value from setTextLength is kept.
     if (this.textLength == 0){
        this.textLength = 40;
     }

     PlainDocument document;
     if (this.withSpecialChars){
        document = new PlainTextDocument(this.forSelect);
     }
     else{
        document = new PlainTextNoSpecialCharactersDocument(this.forSelect);
     }

     // Registered here and installed through super.setDocument, which skips the override below, so
     // the listener is added only once.
     document.addDocumentListener(this);
     super.setDocument(document);
     this.setHorizontalAlignment(JPasswordField.LEFT);
     // A new document fires no event, so the colour is set once here.
     this.repaintBackground(super.getDocument());
   }


   /**
    * Initializes the document first, then sets the text of the given object.
    *
    * @param toView
    */
   public void setEditorObject(Object toView)
   {
     // Each call builds a new empty document; toView must not be null.
     initDocument();
     super.setText(toView.toString());
   }


   /**
    * Returns a string of echo characters as long as the entered password,
    * cut to textLength if one is set.
    *
    * @return the object in the field.
    */
   public Object getEditorObject() throws RequieredFieldNotFilledException
   {
     // Returns echo characters, never the password, so only the length counts. Example: "secret"
     // with echo '*' gives "******", cut to "****" for textLength 4.
     StringBuffer textBuffer = getCharBuffer();// 1-CHAR BUFFER

     if (this.required == true)
     {// STRING REQUIRED AND EMPTY ?
       if (textBuffer.length() == 0){
        throw new RequieredFieldNotFilledException();// 2a-INPUT NOT ALLOWED
       }
     }
     if (this.textLength > 0 && textBuffer.length() > this.textLength){// TOO LONG STRING  ?
       textBuffer.setLength(this.textLength);// 2b-CUT TRAILING CHARS TO FITTING LENGTH
     }
     return (textBuffer.toString());// 3-CONVERT BUFFER TO STRING
   }

   /**
    * @param value
    */
   public void setRequired(boolean value)
   {
     this.required = value;
     // Repainted so the yellow hint appears or goes at once.
     this.repaintBackground(this.getDocument());
   }

   /**
    * @return
    */
   public boolean isRequired()
   {
     return(this.required);
   }

  /**
    * Setting maximum textLength of word.
    */
   public void setTextLength(int _textLength)
   {
     // No repaint; the new limit shows on the next document event.
     this.textLength = _textLength;
   }

   /**
    * @return textLength of word.
    */
   public int getTextLength()
   {
     return(this.textLength);
   }


   /**
    * @param b
    */
   public void setEditable(boolean b)
   {
     super.setEditable(b);
     // Editability decides the grey background.
     this.repaintBackground(this.getDocument());
   }


  /**
   * @param withSpecialChars true for enabling special characters like german umlauts and false for disabling them
   */
  public void allowSpecialCharacters(boolean withSpecialChars)
  {
    // Read only by initDocument, so this takes effect on its next call.
    this.withSpecialChars = withSpecialChars;
  }


   public void clear()
   {
     super.setText("");
   }


  //===================================================================
  // Implementation of DocumentListener interface
  //===================================================================

  public void insertUpdate(DocumentEvent ev)
  {
    this.repaintBackground(ev.getDocument());
  }

  public void removeUpdate(DocumentEvent ev)
  {
    this.repaintBackground(ev.getDocument());
  }

  public void changedUpdate(DocumentEvent ev)
  {
    this.repaintBackground(ev.getDocument());
  }

  public void setDocument(Document doc)
  {
    // Every document set from outside gets this field as listener, so its colour follows the text.
    doc.addDocumentListener(this);
    super.setDocument(doc);
  }


  private StringBuffer getCharBuffer()
  {
    char[] charText = this.getPassword();
    StringBuffer charBuffer = new StringBuffer(charText.length);
    char echoChar = this.getEchoChar();

    for (int i=0;i < charText.length;i++){
      charBuffer.append(echoChar);
    }
    return (charBuffer);
  }

 /**
 * @return text as String
 */
  public String getPasswordText()
  {
    // The real password, unlike getEditorObject.
    return(new String(super.getPassword()));
  }


}
