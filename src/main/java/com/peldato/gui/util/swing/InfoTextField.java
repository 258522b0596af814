/*
 * Read-only text field for displaying information. Both constructors route through init, which
 * disables editing, sets the light grey background and fixes the preferred and minimum size to the
 * given dimension.
 */
package com.peldato.gui.util.swing;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Non-editable text field with light grey background for showing information.<br>
 */
public class InfoTextField extends JTextField {
    
 /* --------------------------------------------------------------------- */
 /* Constructors                                                          */
 /* --------------------------------------------------------------------- */

 	/**
     * Konstruktor
     */
    public InfoTextField( Dimension size ) {
    	// Starts with empty text.
    	init( size );
    }

    /**
     * Konstruktor
     */
    public InfoTextField( String text, Dimension size ) {
    	super( text );
    	init( size );
    }

    /**
     * Initialisation
     */
    private void init( Dimension size ) {
        // Editing is switched off before the background is set.
        setEditable( false );
        setBackground( EWSwingComponentConstants.COLOR_LIGHT_GREY );
        setPreferredSize( size );
        setMinimumSize( size );
    }

}
