package com.peldato.gui.util.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyListener;

import javax.swing.ComboBoxModel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * TitledBorderCombo : EWComboBox with an embedded title
 */
public class TitleEwComboBox extends JPanel {
    /* --------------------------------------------------------------------- */
    /* Members                                                               */
    /* --------------------------------------------------------------------- */
    /** EWComboBox feld */
    EWComboBox cb = new EWComboBox( false );
    /** Rahmen */
    TitledBorder bo = new TitledBorder( null, "xyz", TitledBorder.LEADING, TitledBorder.TOP );

    /* --------------------------------------------------------------------- */
    /* Constructors                                                          */
    /* --------------------------------------------------------------------- */
    /**
     * Constructor
     * @param title Custom title
     */
    public TitleEwComboBox( String title ) {
        setLayout( new BorderLayout() );		
        setBorder( bo );						// Rahmen
        add( cb, BorderLayout.CENTER );
        // setMinimumSize is not overridden here, so unlike the other title wrappers this sizes the
        // panel itself.
        setMinimumSize( new Dimension( 40, 37 ) );
        setTitle( title );
    }

    /**
     * Constructor
     */
    public TitleEwComboBox() {
        this( "Titel" );
    }

    /* --------------------------------------------------------------------- */
    /* Public Methods                                                        */
    /* --------------------------------------------------------------------- */

    /**
     * Titel setzen
     * @param title String
     */
    public void setTitle( String title ) {
        bo.setTitle( title );
    }

    /**
     * Replaces the model of the inner combo box, not of this panel.
     */
    public void setModel( ComboBoxModel aModel ) {
        cb.setModel( aModel );
    }

    /**
     * bekomme den {@link EWComboBox}
     */
    public EWComboBox getEWComboBox() {
        return cb;
    }

    /**
     * Fuege KeyListener dem Feld hinzu.
     */
    public void addKeyListener( KeyListener l ) {
        // Key listeners live on the combo box, so remove them through this wrapper too.
        cb.addKeyListener( l );
    }

    /**
     * Entferne KeyListener vom Feld.
     */
    public void removeKeyListener( KeyListener l ) {
        cb.removeKeyListener( l );
    }

    /**
     * setze ob Feld aktiv wirds.
     */
    public void setEnabled( boolean b ) {
        // Only the combo box is disabled; the panel keeps its state.
        cb.setEnabled( b );
    }

    /**
     * setze ob Feld editierbar wird
     */
    public void setEditable( boolean b ) {
        // Affects only the inner combo box.
        cb.setEditable( b );
    }
}
