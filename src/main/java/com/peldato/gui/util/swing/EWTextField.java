/*
 * A Swing text field that installs a typed input document (Integer, Float, Long, Double, or plain
 * text with or without special characters) and listens to that document so every edit recolours
 * the background as a validation cue. The full constructor stores the flags and type, then
 * initDocument picks the document class, fills in a default maximum length and paints the first
 * colour. getEditorObject turns the text back into the configured type and throws when a required
 * field is empty. likeEquals matches a value against the field text used as a wildcard pattern.
 */
package com.peldato.gui.util.swing;

import com.peldato.gui.util.swing.exception.RequieredFieldNotFilledException;
import com.peldato.gui.util.swing.text.DoubleDocument;
import com.peldato.gui.util.swing.text.FloatDocument;
import com.peldato.gui.util.swing.text.IntegerDocument;
import com.peldato.gui.util.swing.text.LongDocument;
import com.peldato.gui.util.swing.text.PlainTextDocument;
import com.peldato.gui.util.swing.text.PlainTextNoSpecialCharactersDocument;

import java.util.StringTokenizer;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * TextField which can be mandatory; when a mandatory field isn't filled, it is coloured yellow<br>
 *
 * Typ = String, Integer, Long, Float or Double
 */
public class EWTextField
        extends     JTextField
        implements DocumentListener{
    /* --------------------------------------------------------------------- */
    /* Membervariables                                                       */
    /* --------------------------------------------------------------------- */

    /** bestimmt ob Textfeld ein Pflichtfeld ist oder nicht*/
    boolean required;
    /** remember Maximaltextlaenge */
    int textLength;

    /* Membervariables for numbers*/
    /** remember Maximalzahl */
    double maxNumber = Double.MAX_VALUE;
    /** remember Type verschiedene für Eingabe */
    Class type;

    /** Soll es Sonderzeichen geben */
    boolean specialCharacters;
    /**
     * Passed unchanged to the plain-text document constructors in initDocument; the numeric
     * documents do not receive it.
     */
    boolean forSelect;

    /**
     * Command name of action instance
     * exactly this instance
     */
    protected String command;

    /* --------------------------------------------------------------------- */
    /* Konstruktoren                                                   */
    /* --------------------------------------------------------------------- */

    /**
     * Constructor<br>
     * nonRequired, Wildcard<br>
     */
    public EWTextField() {
        // Defaults: no document or text, zero columns, special characters allowed, not required,
        // String type.
        this( null, null, 0, true, false, String.class, false );
    }

    /**
     * Constructor<br>
     * editable, Wildcard<br>
     */
    public EWTextField( boolean isRequired, Class aType ) {
        this( null, null, 0, true, isRequired, aType, false );
    }

    /**
     * Constructor<br>
     * editable, Wildcard<br>
     */
    public EWTextField( boolean isRequired, Class aType, boolean forSelect ) {
        this( null, null, 0, true, isRequired, aType, forSelect );
    }

    /**
     * Constructor<br>
     * Konstruktor mit optionaler Soll-Pflicht<br>
     */
    public EWTextField( int columns, boolean allowSpecialCharacters, boolean isRequired, Class aType, boolean forSelect ) {
        this( null, null, columns, allowSpecialCharacters, isRequired, aType, forSelect );
    }

    /**
     * Constructor <br>
     * optionaler Konstruktor<br>
     */
    public EWTextField( String text, boolean allowSpecialCharacters, boolean isRequired, Class aType ) {
        this(null, text, 0, allowSpecialCharacters, isRequired, aType, false );
    }

    /**
     * Constructor <br>
     * optionaler Konstruktor<br>
     */
    public EWTextField( Document doc, boolean allowSpecialCharacters, boolean isRequired, Class aType ) {
        this(doc, null, 0, allowSpecialCharacters, isRequired, aType, false );
    }

    /**
     * Constructor<br>
     * optionaler Konstruktor<br>
     */
    public EWTextField( String text, int columns, boolean allowSpecialCharacters, boolean isRequired, Class aType ) {
        this( null, text, columns, allowSpecialCharacters, isRequired, aType, false );
    }

    /**
     * Constructor<br>
     * optionaler Konstruktor<br>
     * @param doc
     * @param text
     * @param columns
     * @param allowSpecialCharacters
     * @param isRequired  Soll-Pflicht
     */
    public EWTextField( Document doc, String text, int columns, boolean allowSpecialCharacters, boolean isRequired, Class aType, boolean forSelect ) {
        // The flags must be stored before initDocument runs, because it reads specialCharacters
        // and forSelect to choose the document.
        super( doc, text, columns );
        allowSpecialCharacters( allowSpecialCharacters );
        required = isRequired;
        this.forSelect = forSelect;
        // With a null type the constructor stops here: type stays unset, no typed document is
        // installed, and the superclass document keeps its text.
        if( aType != null ) {
            type = aType;
        } else {
            return;
        }
        // A document supplied by the caller is kept. Otherwise a typed document is installed, and
        // the initial text is set again because it went into the default document that
        // initDocument has just replaced.
        if( doc == null ) {
            initDocument();
            if( text != null ) {
                super.setText( text );
            }
        }
    }

    /* --------------------------------------------------------------------- */
    /* private Methoden                                                      */
    /* --------------------------------------------------------------------- */

    /**
     * Fuer Validierung der Eingabe vom EWTextField richtig Hintergrund setzen.
     */
    private void repaintBackground( Document d ) {
        // Guards callers that may run before any document exists.
        if( d == null ) {
            return;
        }
        // Text laenger als Maximallaenge?
        int length = d.getLength();
        // Length is checked first and wins over the required check. For example, textLength 40
        // with 41 characters turns the field red. If setTextLength(0) was called, any non-empty
        // text is red.
        if( length > getTextLength() ) {
            setBackground( EWSwingComponentConstants.COLOR_RED );
        } else if( isRequired() ) {
            if( length == 0 ) {
                setBackground( EWSwingComponentConstants.COLOR_YELLOW );
            } else {
                setBackground( EWSwingComponentConstants.COLOR_WHITE );
            }
        } else
            setBackground( EWSwingComponentConstants.COLOR_WHITE );

        // Maximalwert ueberschritten?
        double toCheck = 0.0;
        // Any text that parses as a double above maxNumber turns red, overriding the white or
        // yellow set above. For example, maxNumber 100 with text "150" gives red. Text that does
        // not parse throws and is ignored, so non-numeric text keeps its colour.
        try {
            toCheck = new Double( getText() ).doubleValue();
            if( toCheck > maxNumber ) {
                setBackground( EWSwingComponentConstants.COLOR_RED );
            }
        } catch( Exception e ) {
        }
        // Applied last, so a read-only field is always grey whatever its content.
        if( !isEditable() ) {
            setBackground( EWSwingComponentConstants.COLOR_LIGHT_GREY );
        }
    }

    /**
     * Hole TextFeld-Dokument je nach Pflichtdatentyp.
     *
     */
    public void initDocument() {
        // The branch is chosen by comparing class names. Each branch takes a default length only
        // while textLength is still 0, so a setTextLength made before this call is kept. Numeric
        // documents are right-aligned; text documents are left-aligned with a default of 40
        // characters.
        if( type.getName().equals( Integer.class.getName() ) ) {
            IntegerDocument doc = new IntegerDocument();
            if( textLength == 0 ) {
                textLength = doc.getMaxLength();
            }
            doc.addDocumentListener( this );
            // super.setDocument bypasses this class's setDocument override, which would register
            // this listener a second time after the addDocumentListener just above.
            super.setDocument( doc );
            setHorizontalAlignment( EWTextField.RIGHT );

        } else if( type.getName().equals( Float.class.getName() ) ) {
            FloatDocument doc = new FloatDocument();
            if( textLength == 0 ) {
                textLength = doc.getMaxLength();
            }
            doc.addDocumentListener( this );
            super.setDocument( doc );
            setHorizontalAlignment( EWTextField.RIGHT );

        } else if( type.getName().equals( Long.class.getName() ) ) {
            LongDocument doc = new LongDocument();
            if( textLength == 0 ) {
                textLength = doc.getMaxLength();
            }
            doc.addDocumentListener( this );
            super.setDocument( doc );
            setHorizontalAlignment( EWTextField.RIGHT );

        } else if( type.getName().equals( Double.class.getName() ) ) {
            DoubleDocument doc = new DoubleDocument();
            if( textLength == 0 ) {
                textLength = doc.getMaxLength();
            }
            doc.addDocumentListener( this );
            super.setDocument( doc );
            setHorizontalAlignment( EWTextField.RIGHT );

        } else if( specialCharacters ) {
            PlainTextDocument doc = new PlainTextDocument( forSelect );
            if( textLength == 0 ) {
                textLength = 40;
            }
            doc.addDocumentListener( this );
            super.setDocument( doc );
            setHorizontalAlignment( EWTextField.LEFT );

        } else {
            PlainTextNoSpecialCharactersDocument doc = new PlainTextNoSpecialCharactersDocument( forSelect );
            if( textLength == 0 ) {
                textLength = 40;
            }
            doc.addDocumentListener( this );
            super.setDocument( doc );
            setHorizontalAlignment( EWTextField.LEFT );
        }

        // Paints the initial state at once; for example, a required empty field turns yellow
        // before any edit.
        repaintBackground( super.getDocument() );
    }

    /* --------------------------------------------------------------------- */
    /* oeffentliche Methoden                                                 */
    /* --------------------------------------------------------------------- */

    /**
     * Setze neues Element; der Datentyp wird aus dem Element uebernommen.
     */
    public void setEditorObject( Object toView ) {
        // The type comes from the runtime class of toView, so toView must not be null. A class
        // that is not one of the four numbers, such as Date, gets a plain-text document but keeps
        // that class as type. getEditorObject then returns a String, and likeEquals returns false.
        type = toView.getClass();
        initDocument();
        // Every branch ends in toString; the text then passes through the new document's input
        // filter.
        if( toView instanceof Integer ) {
            super.setText( ((Integer) toView).toString() );
        } else if( toView instanceof Float ) {
            super.setText( ((Float) toView).toString() );
        } else if( toView instanceof Long ) {
            super.setText( ((Long) toView).toString() );
        } else if( toView instanceof Double ) {
            super.setText( ((Double) toView).toString() );
        } else {
            super.setText( toView.toString() );
        }
    }

    /**
     * Hole Element des TextFeldes im eingestellten Datentyp.<br>
     *
     */
    public Object getEditorObject() throws RequieredFieldNotFilledException {
        // Works on a copy of the text, so truncating it does not change what the field shows.
        StringBuffer text = new StringBuffer( super.getText() );

        // Pflichtfeld nicht ausgefuellt?
        if( isRequired() && (text.length() == 0) ) {
            throw new RequieredFieldNotFilledException();
        }
        // Feld ueberschreitet Maximallaenge?
        if( text.length() > textLength ) {
            // Excess characters are cut off silently. For example, textLength 5 and text "123456"
            // become "12345", which yields Integer 12345.
            text.setLength( textLength );
        }
        // generiere richtiges Element
        if( type.getName().equals( Integer.class.getName() ) ) {
            // An empty, non-required numeric field yields zero of its type. Text the type cannot
            // parse makes valueOf or the constructor throw NumberFormatException, which is not
            // caught here.
            if( text.toString().equals( "" ) ) {
                return Integer.valueOf( "0" );
            }
            return Integer.valueOf( text.toString() );

        } else if( type.getName().equals( Float.class.getName() ) ) {
            if( text.toString().equals( "" ) ) {
                return new Float( "0.0" );
            }
            return new Float( text.toString() );

        } else if( type.getName().equals( Long.class.getName() ) ) {
            if( text.toString().equals( "" ) ) {
                return Long.valueOf( "0" );
            }
            return Long.valueOf( text.toString() );

        } else if( type.getName().equals( Double.class.getName() ) ) {
            if( text.toString().equals( "" ) ) {
                return new Double( "0.0" );
            }
            // Only the last comma becomes a point, so "3,5" parses as 3.5. The Float branch does
            // no such replacement.
            if( text.lastIndexOf( "," ) > -1 ) {
                text.replace( text.lastIndexOf( "," ), text.lastIndexOf( "," ) + 1, "." );
            }

            return new Double( text.toString() );
        }
        // Any type other than the four numbers returns the possibly truncated text as a String.
        return text.toString();
    }

    /**
     * Pflichtfeld setzen/entfernen
     */
    public void setRequired( boolean isRequired ) {
        // Repaints at once so the yellow cue follows the new setting. setTextLength and
        // setMaxNumber do not repaint, so their effect appears at the next edit.
        required = isRequired;
        // Hintergrundfarbe aktualisieren
        repaintBackground( getDocument() );
    }

    /**
     * Ist Pflichtfeld?
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * setze maximale Zeichenlaenge des Feldes
     */
    public void setTextLength( int aTextLength ) {
        textLength = aTextLength;
    }

    /**
     * bekomme Maximallaenge des Feldes
     */
    public int getTextLength() {
        return textLength;
    }

    /**
     * setze Maximalwert des Text-Feldes
     */
    public void setMaxNumber( double aNumber ) {
        maxNumber = aNumber;
    }

    /**
     * bekomme Maximalwert des Felds
     */
    public double getMaxNumber() {
        return maxNumber;
    }

    /**
     * Setzt, ob das Feld editierbar ist, und aktualisiert den Hintergrund.
     *
     * @param editable
     *            boolean set
     */
    public void setEditable( boolean editable ) {
        // Repaints after the change so the grey colour is applied or removed to match.
        super.setEditable( editable );
        repaintBackground( getDocument() );
    }

    /* --------------------------------------------------------------------- */
    /* Methoden                                                              */
    /* --------------------------------------------------------------------- */
    /**
     * AllowSpecialCharacters<br>
     * Setzt dass im Feld auch Sonderzeichen erlaubt sind
     */
    public void allowSpecialCharacters( boolean allowSpecialCharacters ) {
        // Only stores the flag; it affects the document chosen by the next initDocument, not the
        // one already installed.
        specialCharacters = allowSpecialCharacters;
    }

    /**
     * Clears the Textfield.<br>
     */
    public void clear() {
        // Removing the text fires removeUpdate, so a required field turns yellow.
        super.setText( "" );
    }

    /* --------------------------------------------------------------------- */
    /* DocumentListener-SchnittStellen-Methoden                              */
    /* --------------------------------------------------------------------- */
    public void insertUpdate( DocumentEvent e ) {
        // Each of the three document callbacks recomputes the colour from the event's document.
        repaintBackground( e.getDocument() );
    }

    public void removeUpdate( DocumentEvent e ) {
        repaintBackground( e.getDocument() );
    }

    public void changedUpdate( javax.swing.event.DocumentEvent e ) {
        repaintBackground( e.getDocument() );
    }

    /**
     * Ersatz für JTextField.setDocument
     */
    public void setDocument( Document doc ) {
        // Registers this field before installing the document, so documents set from outside are
        // also recoloured on edit.
        doc.addDocumentListener( this );
        super.setDocument( doc );
    }

    /**
     * getInt, getLong, getFloat and getDouble parse the raw text without truncation or comma
     * handling, and return 0 for empty or unparsable text; for example, getDouble on "3,5" returns
     * 0.
     */
    public int getInt() {
        try {
            return Integer.parseInt( super.getText() );
        } catch( NumberFormatException e ) {
            return 0;
        }
    }

    public long getLong() {
        try {
            return Long.parseLong( super.getText() );
        } catch( NumberFormatException e ) {
            return 0;
        }
    }

    public float getFloat() {
        try {
            return Float.parseFloat( super.getText() );
        } catch( NumberFormatException e ) {
            return 0;
        }
    }

    public double getDouble() {
        try {
            return Double.parseDouble( super.getText() );
        } catch( NumberFormatException e ) {
            return 0;
        }
    }

    // Vergleicht value mit dem Feldtext als Muster mit Wildcards (* oder %)
    public boolean likeEquals( String value ) {
        // Matching is used only for String-typed fields; every other type returns false.
        if( type!=String.class )
            return false;
        String text = getText();
        // A leading '%' makes the comparison case-insensitive by upper-casing both sides. For
        // example, "%ab" matches "xAb".
        if( text.startsWith( "%" ) ) {
            text = text.toUpperCase();
            value = value.toUpperCase();
        }
        // '%' and '*' are both wildcards from here on.
        text = text.replace( '%', '*' );

        if( text.trim().equals( "*" ) ) {
            return true;
        }
        // startswith holds the position in value just after the last matched token, so tokens must
        // appear in order and may not overlap. i counts tokens, including blank ones, which are
        // skipped.
        StringTokenizer toke = new StringTokenizer( text, "*" );
        int startswith = 0;
        int i = 0;
        while( toke.countTokens() > 0 ) {
            String token = toke.nextToken(); // naechsten Suchstring greifen
            if( !token.trim().equals( "" ) ) {
                // When the pattern does not begin with a wildcard and more follows, the first
                // token must be a prefix of value.
                if( (!text.startsWith( "*" )) && (i == 0) && ((toke.countTokens() > 0) || text.endsWith( "*" )) ) {
                    if( !value.startsWith( token ) ) {
                        return false;
                    } else {
                        startswith = token.length();
                    }
                } else if( (toke.countTokens() == 0) && (!text.endsWith( "*" )) ) {
                    // A pattern that is a single token with no trailing wildcard must equal value,
                    // or end value when it starts with '*'.
                    if( i == 0 ) {
                        if( text.startsWith( "*" ) ) {
                            if( value.endsWith( token ) ) {
                                return true;
                            } else {
                                return false;
                            }
                        } else if( value.equals( token ) ) {
                            return true;
                        } else {
                            return false;
                        }
                    } else if( !text.endsWith( "*" ) ) {
                        // The last token must fit into, and end, the part after the previous
                        // match. For example, "ab*b" does not match "ab", because after the prefix
                        // "ab" nothing is left for "b".
                        if( value.substring( startswith ).length() < token.length() ) {
                            return false;
                        } else if( !value.substring( startswith ).endsWith( token ) ) {
                            return false;
                        }
                    }
                } else {
                    // Middle tokens are searched for from the current position. For example,
                    // "ab*cd" on "abxxcd" finds "ab" at 0 and then checks that "xxcd" ends with
                    // "cd".
                    startswith = value.indexOf( token, startswith );
                    if( startswith < 0 ) {
                        return false;
                    } else {
                        startswith = startswith + token.length();
                    }
                }
            }
            i++;
        }
        return true;
    }

    @SuppressWarnings( "javadoc" )
    public void setActionCommand( String command ){
        // Keeps its own copy so getActionCommand can return it.
        this.command = command;
        super.setActionCommand( command );
    }

    @SuppressWarnings( "javadoc" )
    public String getActionCommand(){
        // Returns null until setActionCommand has been called.
        return this.command;
    }

}
