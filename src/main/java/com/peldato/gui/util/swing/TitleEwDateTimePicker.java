package com.peldato.gui.util.swing;

import com.peldato.gui.date.GuiDateTimePicker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyListener;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * TitleEwDateTimePicker : GuiDateTimePicker with an embedded title and an optional icon.
 */

public class TitleEwDateTimePicker extends JPanel {

    private static final long serialVersionUID = -2552710889249732108L;

    /* --------------------------------------------------------------------- */
    /* Members                                                               */
    /* --------------------------------------------------------------------- */
    /** EWDateTimePicker feld */
    protected GuiDateTimePicker dateTimePicker = new GuiDateTimePicker();

    /** Icon feld*/
    protected JLabel lbIcon = new JLabel();

    /** Rahmen */
    protected TitledBorder bo = new TitledBorder( null, "xyz", TitledBorder.LEADING, TitledBorder.TOP );

    /* --------------------------------------------------------------------- */
    /* Constructors                                                          */
    /* --------------------------------------------------------------------- */
    /**
     * Constructor
     * @param name Name
     */
    public TitleEwDateTimePicker( String name ) {
        // dateTimePicker and lbIcon are already built by their initializers before this runs.
        setLayout( new BorderLayout() );
        setBorder( bo );
        add( lbIcon, BorderLayout.WEST );
        add( dateTimePicker, BorderLayout.CENTER );
        // These setters are overridden, so both sizes go to the picker, not to this panel.
        setMinimumSize( new Dimension( 40, 24 ) );
        setPreferredSize( new Dimension( 40, 24 ) );
        // Replaces the "xyz" placeholder title.
        setTitle( name );
    }

    /**
     * Constructor
     */
    public TitleEwDateTimePicker() {
        this( "Titel" );
    }

    /* --------------------------------------------------------------------- */
    /* Methods                                                               */
    /* --------------------------------------------------------------------- */
    /**
     * Titel setzen
     * @param title String
     */
    public void setTitle( String title ) {
        bo.setTitle( title );
    }

    /**
     * set title font
     */
    public void setTitleFont( Font font ) {
    	// Changes only the border title's font, not the picker's.
    	bo.setTitleFont( font );
    }

    /**
     * get title font
     */
    public Font getTitleFont() {
    	return bo.getTitleFont();
    }

    /**
     * Set time
     */
    public void setTime( long time ) {
        // Passed straight to the picker with no conversion.
        dateTimePicker.setTime( time );
    }

    /**
     * Set date
     */
    public void setDate( Date date ) {
        dateTimePicker.setDate( date );
    }

    /**
     * bekomme den {@link GuiDateTimePicker}
     */
    public GuiDateTimePicker getDateTimePicker() {
        // Exposes the inner picker for settings this wrapper does not forward.
        return dateTimePicker;
    }

    /**
     * Get time
     */
    public long getTime() {
        return dateTimePicker.getTime();
    }

    /**
     * Get date
     */
    public Date getDate() {
        return dateTimePicker.getDate();
    }

    /**
     * Fuege KeyListener dem Feld hinzu.
     */
    public void addKeyListener( KeyListener l ) {
        // Key listeners live on the picker, so remove them through this wrapper too.
        dateTimePicker.addKeyListener( l );
    }

    /**
     * Entferne KeyListener vom Feld.
     */
    public void removeKeyListener( KeyListener l ) {
        dateTimePicker.removeKeyListener( l );
    }

    /**
     * setze ob Feld aktiv wirds.
     */
    public void setEnabled( boolean b ) {
        // Only the picker is disabled; the panel and icon label keep their state.
        dateTimePicker.setEnabled( b );
    }

    /**
     * setze ob Feld editierbar wird
     */
    public void setEditable( boolean b ) {
        // Forwarded to the picker only.
        dateTimePicker.setEditable( b );
    }

    /**
     * stelle Minimalgroesse ein.
     */
    @Override
    public void setMinimumSize( Dimension d ) {
        // All size setters size the picker; the panel's own size comes from its layout.
        dateTimePicker.setMinimumSize( d );
    }

    /**
     * stelle Maximalgroesse ein.
     */
    @Override
    public void setMaximumSize( Dimension d ) {
        dateTimePicker.setMaximumSize( d );
    }

    /**
     * stelle Bevorzugte Groesse der Komponente ein.
     */
    @Override
    public void setPreferredSize( Dimension d ) {
        dateTimePicker.setPreferredSize( d );
    }

    /**
     * Icon links neben dem Feld setzen
     */
    public void setIcon( ImageIcon icon ) {
        // A null icon clears the label.
        this.lbIcon.setIcon( icon );
    }

    /**
     * Set tool tip text
     */
    @Override
    public void setToolTipText( String toolTipText ) {
        // Set on all three so the tooltip shows over the border, the picker and the icon.
        super.setToolTipText( toolTipText ); // auch fuer aeusseres Panel
        dateTimePicker.setToolTipText( toolTipText );
        lbIcon.setToolTipText( toolTipText );
    }
}
