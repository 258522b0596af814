package com.peldato.gui.util.swing;

import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Special {@link JToggleButton} with {@link ActionListener}, mnemonic and tool tip.<br>
 */
public class EWToggleButton extends JToggleButton
                         implements Resources.Utils {
    /* --------------------------------------------------------------------- */
    /* Members                                                               */
    /* --------------------------------------------------------------------- */
    @SuppressWarnings( "javadoc" )
    private static ResourcePool res = ResourcePool.getInstance();
    /**
     * Shared by all instances and read at class load. Only setMnemonic(char) refreshes it; the
     * other methods use the last value read.
     */
    private static boolean hasMetalLaF = UIManager.getLookAndFeel() instanceof MetalLookAndFeel;

    /** Original background color of button */
    private Color bgEnabled;

    /** Background color of button when it is disabled */
    private Color bgDisabled;

    /** Text-Menuitem for unselected button, which will be enabled or disabled as this button */
    private JMenuItem mniUnselected;

    /** Text-Menuitem for selected button, which will be enabled or disabled as this button */
    private JMenuItem mniSelected;

    /* --------------------------------------------------------------------- */
    /* Constructors                                                          */
    /* --------------------------------------------------------------------- */

    /**
     * Constructor, connects optional a toggle selection {@link ActionListener}.
     * @label  Text to be set
     * @size   size to be set; null = unchanged
     * @cmd    toggle selection action command
     * @l      toggle selection
     */
    public EWToggleButton( String label, Dimension d, String cmd, ActionListener l ) {
        super( label );
        init( d, cmd, l );
    }

    /**
     * Constructor, connects optional a toggle selection {@link ActionListener}.
     * @label  Text to be set
     * @size   size to be set; null = unchanged
     * @cmd    toggle selection action command
     * @l      toggle selection
     */
    public EWToggleButton( String label, Dimension d, String cmd, ActionListener l, boolean firstLetterIsMnemonic ) {
        // Uses the first character of a non-empty label. A null or empty label leaves no mnemonic.
        this( label, d, cmd, l );
        if( firstLetterIsMnemonic ) {
            if( label != null && label.length() > 0 ) {
                // Goes through the override, so the tooltip is replaced too.
                setMnemonic( label.charAt( 0 ) );
            }
        }
    }

    /**
     * Constructor, connects optional a toggle selection {@link ActionListener}.
     * @imageId id of image key in resource bundle for icon in foreground of {@link JToggleButton}
     * @size    size to be set; null = unchanged
     * @cmd     toggle selection action command
     * @l       toggle selection
     */
    public EWToggleButton( int imageId, Dimension d, String cmd, ActionListener l ) {
        // The icon comes from the shared resource pool by id.
        super( new ImageIcon( res.getImage( imageId ) ) );
        init( d, cmd, l );
    }

    /**
     * Constructor, connects optional a toggle selection {@link ActionListener}.
     * @icon    image icon in foreground of {@link JToggleButton}
     * @size    size to be set; null = unchanged
     * @cmd     toggle selection action command
     * @l       toggle selection
     */
    public EWToggleButton( Icon icon, Dimension d, String cmd, ActionListener l ) {
        super( icon );
        init( d, cmd, l );
    }

    /* --------------------------------------------------------------------- */
    /* Private Methods                                                       */
    /* --------------------------------------------------------------------- */

    /**
     * Initialisation.
     */
    private void init( Dimension d, String cmd, ActionListener l ) {

        // Set a narrow top and bottom inset
        setMargin( new Insets( 1, 5, 1, 5 ) );

        // set the buttons size
        if( d != null ) {
            // The same size is used for both preferred and minimum size.
            setPreferredSize( d );
            setMinimumSize( d );
        }

        // connect an ActionListener if one is given (otherwise we need cmd for name)
        if( l != null ) {
            // The action command is only set when a listener is given. The name is taken from a
            // non-empty cmd in both branches.
            if( cmd != null && cmd.length() > 0 ) {
                setActionCommand( cmd );
                setName( cmd );
            }
            addActionListener( l );
        } else {
            if( cmd != null && cmd.length() > 0 ) {
                setName( cmd );
            }
       }
    }

    /* --------------------------------------------------------------------- */
    /* Public Methods: Overwrites and other                                  */
    /* --------------------------------------------------------------------- */
    /**
     * Sets mnemonic and tool tip text (with mnemonic shortcut at bottom of text).
     * @param mnemonic mnemonic to be set
     */
    public void setMnemonic( char mnemonic ) {
        super.setMnemonic( mnemonic );
        // Re-read so a look and feel changed after class load is honoured.
        hasMetalLaF = UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
        // Replaces any tooltip. Under Metal it is a single space; otherwise, for example, 's'
        // gives "(Alt + S)".
        super.setToolTipText( hasMetalLaF ? " " : "(Alt + " + Character.toUpperCase( mnemonic ) + ')' );
    }

    /**
     * Sets mnemonic and tool tip text (with mnemonic shortcut at bottom of text).
     * @param mnemonic mnemonic to be set
     */
    public void setMnemonic( char mnemonic, MouseListener dialog ) {
        // The resource texts are added only when the listener is also a Window; otherwise this
        // behaves like setMnemonic(char).
        if( dialog instanceof Window ) {
            super.setMnemonic( mnemonic );
            super.setToolTipText( (hasMetalLaF ? "(" : "(Alt + " + Character.toUpperCase( mnemonic ) + ' ' + res.getString( 61882 ) + ' ') + res.getString( 61819 ) + ')' );
        } else {
            setMnemonic( mnemonic );
        }
    }

    /**
     * Sets tool tip text and adds mnemonic shortcut key at bottom
     * if a mnemonic has already been set before by calling {@link #setMnemonic}.<br>
     * If null or "" is passed as <code>toolTip</code> parameter, only the shortcut key
     * is shown (no tool tip if disabled or no mnemonic is set).
     * @param toolTip string to set or null or ""
     */
    public void setToolTipText( String toolTip ) {
        if( toolTip != null && toolTip.length() > 0 ) {
            // getMnemonic is 0 when none is set. Example: "Save" with mnemonic 's' gives "Save
            // (Alt + S)" outside Metal.
            int mnemonic = getMnemonic();
            if( mnemonic == 0 ) {
                super.setToolTipText( toolTip );
            } else {
                super.setToolTipText( toolTip + (hasMetalLaF ? "" : " (Alt + " + Character.toUpperCase( (char)mnemonic ) + ')') );
            }
        } else if( !isEnabled() ) {
            // An empty tooltip on a disabled button leaves no tooltip. setEnabled does not restore
            // one later.
            super.setToolTipText( null );
        } else {
            int mnemonic = getMnemonic();
            if( mnemonic <= 0 ) {
                super.setToolTipText( null );
            } else {
                super.setToolTipText( hasMetalLaF ? " " : "(Alt + " + Character.toUpperCase( (char)mnemonic ) + ')' );
            }
        }
    }

    /**
     * Sets tool tip text and mnemonic shortcut key at bottom of tool tip text.
     * @param toolTip string to set or null or ""
     * @param mnemonic shortcut key
     */
    public void setToolTipText( String toolTip, char mnemonic ) {
        setToolTipText( toolTip, mnemonic, false );
    }

    /**
     * Sets tool tip text and mnemonic shortcut key at bottom of tool tip text.
     * @param toolTip string to set or null or ""
     * @param mnemonic shortcut key
     * @param withOtherKeys true if other keys, else only Alt
     */
    public void setToolTipText( String toolTip, char mnemonic, boolean withOtherKeys ) {
        if( toolTip != null && toolTip.length() > 0 ) {
            // Bypasses the override, so neither hasMetalLaF nor the tooltip is touched before the
            // tooltip is built here.
            super.setMnemonic( mnemonic );
            if( withOtherKeys ) {
                super.setToolTipText( toolTip + (hasMetalLaF ? "" : ' ' + res.getString( 61882 ) + " Alt + " + Character.toUpperCase( mnemonic )) );
            } else {
                super.setToolTipText( toolTip + (hasMetalLaF ? "" : " (Alt + " + Character.toUpperCase( mnemonic ) + ')') );
            }
        } else {
            // Sets a shortcut-only tooltip that the lines below replace. Mnemonic 0 or a disabled
            // button means no tooltip.
            setMnemonic( mnemonic );
            if( !isEnabled() || mnemonic == 0) {
                super.setToolTipText( null );
            } else {
                super.setToolTipText( hasMetalLaF ? " " : "(Alt + " + Character.toUpperCase( mnemonic ) + ')' );
            }
        }
    }

    /**
     * Sets tool tip text for function key menu item with mnemonic
     * (German: Funktionstasten).
     * @param keyCode ( function) key code from {@link KeyEvent}
     * @param mnemonic mnemonic of function shortcut
     */
    public void setToolTipText( int keyCode, char mnemonic, boolean withCtrl ) {
        super.setMnemonic( mnemonic );
        // Example: F5 without Ctrl under Metal gives "(F5)".
        String ctrlText = withCtrl ? res.getString( 61794 ) + " + " : "";
        super.setToolTipText(
                  '(' + ctrlText + KeyEvent.getKeyText( keyCode )
                + (hasMetalLaF ? "" : "  " + res.getString( 61882 ) + "  Alt + " + Character.toUpperCase( mnemonic )) + ')' );
    }

    /**
     * Sets mnemonic for german and default english/other language.<br>
     * @param germanMnemonic   mnemonic for german
     * @param defaultMnemonic  default mnemonic for english and other languages
     */
    public void setMnemonic( char germanMnemonic, char defaultMnemonic ) {
        // Identity comparison: only the Locale.GERMAN constant itself selects the German mnemonic,
        // so Locale.GERMANY gets the default one.
        setMnemonic( res.getLocale() == Locale.GERMAN ? germanMnemonic : defaultMnemonic );

    }

    /**
     * Sets mnemonic index for german and default english/other language.<br>
     * Be careful! The resource texts may change. Then you need to update this index.<br>
     * @param indexGerman   mnemonic-index for german
     * @param indexDefault  default mnemonic-index for english and other languages
     */
    public void setDisplayedMnemonicIndex( int indexGerman, int indexDefault ) {
        // The index must lie inside the button text or be -1, otherwise Swing throws.
        setDisplayedMnemonicIndex( res.getLocale() == Locale.GERMAN ? indexGerman : indexDefault );
    }

    /**
     * Sets background color for enabled and disabled state.
     * @param bgEnabled  background color if enabled
     * @param bgDisabled background color if disabled
     */
    public void setBackgrounds( Color bgEnabled, Color bgDisabled ) {
        this.bgEnabled  = bgEnabled;
        this.bgDisabled = bgDisabled;
        // Applies whichever colour matches the current enabled state.
        super.setBackground( isEnabled() ? bgEnabled : bgDisabled );
    }

    /**
     * Sets background color.<br>
     * If background color for disabled state (second color) is not set yet (null)
     * then it sets this color also as background color for disabled state.<br>
     * If disabled state color is set, only set the enabled state color.
     * @param bgColor  background color if enabled
     * @see #setBackgrounds
     */
    public void setBackground( Color bgColor ) {
        // bgDisabled is null until setBackgrounds runs, so the first call sets both colours.
        if( bgDisabled == null ) {
            setBackgrounds( bgColor, bgColor );
        } else {
            bgEnabled = bgColor;
            super.setBackground( bgColor );
        }
    }

    /**
     * Sets text menu items for unselected and selected state,
     * which will be enabled or disabled together with this button.
     * @param mniUnselected  text menu item for unselected state
     * @param mniSelected    text menu item for selected state
     */
    public void setMenuItems( JMenuItem mniUnselected, JMenuItem mniSelected ) {
        this.mniUnselected = mniUnselected;
        this.mniSelected   = mniSelected;
    }

    /**
     * Activate or deactivate this component with its registered menu items.
     * @param b  true: activated
     */
    public void setEnabled( boolean b ) {
        // The colour is switched before enabling. Menu items follow the enabled state only here;
        // toggling the selection alone does not update them.
        super.setBackground( b ? bgEnabled : bgDisabled );
        super.setEnabled( b );
        if( mniUnselected != null )
            mniUnselected.setEnabled( b && !isSelected() );
        if( mniSelected != null )
            mniSelected.setEnabled( b && isSelected() );

    }

}
