package com.peldato.gui.util.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * TitleEwCheckBox : EWCheckBox with an embedded title
 */
public class TitleEwCheckBox extends JPanel {

    private static final long serialVersionUID = 5865649929607030738L;

    /* --------------------------------------------------------------------- */
    /* Members                                                               */
    /* --------------------------------------------------------------------- */

    /** EWCheckBox feld */
    protected EWCheckBox ckField = new EWCheckBox();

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
    public TitleEwCheckBox( String name ) {
        // ckField and lbIcon are already built by their initializers before this runs.
        setLayout( new BorderLayout() );
        // The "xyz" placeholder title is replaced by setTitle below.
        setBorder( bo );						// Rahmen
        add( lbIcon, BorderLayout.WEST );
        add( ckField, BorderLayout.CENTER );
        // These setters are overridden, so both sizes go to the check box, not to this panel.
        setMinimumSize( new Dimension( 40, 24 ) );
        setPreferredSize( new Dimension( 40, 24 ) );
        setTitle( name );
    }

    /**
     * Constructor
     */
    public TitleEwCheckBox() {
        this( "Titel" );
    }

    /* --------------------------------------------------------------------- */
    /* Methods                                                               */
    /* --------------------------------------------------------------------- */

    /**
     * Titel setzen
     *
     * @param title String
     */
    public void setTitle( String title ) {
        bo.setTitle( title );
    }

    /**
     * setText
     */
    public void setText( String text ) {
        ckField.setText( text );
    }

    /**
     * bekomme den EWCheckBox
     */
    public EWCheckBox getEWCheckBox() {
        return ckField;
    }

    /**
     * getText
     */
    public String getText() {
        return ckField.getText();
    }

    /**
     * Fuege KeyListener dem Feld hinzu.
     */
    public void addKeyListener( KeyListener l ) {
        // Key listeners live on the check box, so remove them through this wrapper too.
        ckField.addKeyListener( l );
    }

    /**
     * Entferne KeyListener vom Feld.
     */
    public void removeKeyListener( KeyListener l ) {
        ckField.removeKeyListener( l );
    }

    /**
     * setze ob ChechBox aktiv wirds.
     */
    public void setEnabled( boolean b ) {
        // Only the check box is disabled; the panel and icon label keep their state.
        ckField.setEnabled( b );
    }

    /**
     * stelle Minimalgroesse ein.
     */
    @Override
    public void setMinimumSize( Dimension d ) {
        // All size setters size the check box; the panel's own size comes from its layout.
        ckField.setMinimumSize( d );
    }

    /**
     * stelle Maximalgroesse ein.
     */
    @Override
    public void setMaximumSize( Dimension d ) {
        ckField.setMaximumSize( d );
    }

    /**
     * stelle Bevorzugte Groesse der Komponente ein.
     */
    @Override
    public void setPreferredSize( Dimension d ) {
        ckField.setPreferredSize( d );
    }

    /**
     * Angekreuzt stellen
     */
    public void setSelected( boolean selected ) {
        ckField.setSelected( selected );
    }

    /**
     * Ankeuzungsstatus
     */
    public boolean isSelected() {
        return ckField.isSelected();
    }

    /**
     * Icon links neben der CheckBox setzen
     */
    public void setIcon( ImageIcon icon ) {
        this.lbIcon.setIcon( icon );
    }

    /**
     * setzt den Tooltip Text fuer Kind Komponenten
     */
    @Override
    public void setToolTipText( String toolTipText ) {
        // Set on all three so the tooltip shows over the border, the box and the icon.
        super.setToolTipText( toolTipText ); // auch fuer aeusseres Panel
        ckField.setToolTipText( toolTipText );
        lbIcon.setToolTipText( toolTipText );
    }

}
