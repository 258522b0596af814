/*
 * Builds buttons from a label, icon or resource id, and keeps the tool tip, background and an
 * optional menu item in step with the mnemonic and the enabled state. Every constructor ends in
 * init, which sets margins, size, the stored colours, the action command and the name. The tool
 * tip methods append an "(Alt + X)" hint to the given text unless Metal was found. The setEnabled
 * override switches between the enabled and disabled colours and passes the state on to the menu
 * item.
 */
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
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This class is a replacement for JButton which shows the keyboard
 * shortcut (mnemonic) in the tool tip when the Metal L&F is not active.
 * Mnemonics may be chosen depending on whether the locale is German.
 */
public class EWButton extends JButton implements Resources.Utils
{
    
    private static ResourcePool res = ResourcePool.getInstance();
    /**
     * Checked when the class loads and again in setMnemonic(char); the other tool tip methods use
     * the last stored result.
     */
    private static boolean hasMetalLaF = UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
    private Color bgEnabled;
    private Color bgDisabled;
    /**
     * Menu item enabled and disabled together with this button; null when none is set.
     */
    private JMenuItem mni;

    public EWButton(String label, Dimension dim, String cmd,
        ActionListener actionListener)
    {
        super(label);
        init(dim, cmd, actionListener);
    }

    public EWButton(String label,
                    Dimension dim,
                    String cmd,
                    ActionListener actionListener,
                    boolean firstLetterIsMnemonic)
    {
        this(label, dim, cmd, actionListener);
        // The first label character becomes the mnemonic; an empty or null label leaves none.
        if (firstLetterIsMnemonic && label != null && label.length() > 0)
            setMnemonic(label.charAt(0));
    }
    
    public EWButton(int imageId, Dimension dim, String cmd, ActionListener actionListener)
    {
        // A resource with a value is shown as its image; otherwise its string becomes the label
        // text.
        String imageName = res.getValue(imageId);
        if (imageName == null)
            this.setText(res.getString(imageId));
        else
            this.setIcon(res.getImageIcon(imageId));

        init(dim, cmd, actionListener);
    }

    public EWButton(Icon icon, Dimension dim, String cmd,
        ActionListener actionListener)
    {
        super(icon);
        init(dim, cmd, actionListener);
    }

    private void init(Dimension dim, String cmd, ActionListener actionListener)
    {
	this.setMargin(new Insets(1, 5, 1, 5));

        if (dim != null)
        {
            this.setPreferredSize(dim);
            this.setMinimumSize(dim);
        }

        // Both colours start as the current background, so setEnabled leaves the colour unchanged
        // until setBackgrounds gives them different values.
        bgEnabled = this.getBackground();
        bgDisabled = this.getBackground();
        
        // The action command is set only together with a listener; a non-empty cmd becomes the
        // component name in either case.
        if (actionListener != null)
        {
            if (cmd != null && cmd.length() > 0)
            {
                this.setActionCommand(cmd);
                this.setName(cmd);
            }
            this.addActionListener(actionListener);
        }
        else
        {
            if (cmd != null && cmd.length() > 0)
                this.setName(cmd);
        }
    }

    public void setMnemonic(char mnemonic)
    {
        super.setMnemonic(mnemonic);
        // Looks the L&F up again, so a change after class loading is reflected here and in later
        // tool tips.
        hasMetalLaF = UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
        // Example: mnemonic 's' without Metal gives the tool tip "(Alt + S)"; with Metal it is a
        // single space.
        super.setToolTipText(hasMetalLaF ? " " : "(Alt + " +  Character.toUpperCase(mnemonic) + ')');
    }
    
    public void setMnemonic(char mnemonic, MouseListener dialog)
    {
        // Only a Window gets the longer hint built from two resource strings; anything else falls
        // back to setMnemonic(char).
        if (dialog instanceof Window)
        {
            super.setMnemonic(mnemonic);
            super.setToolTipText((hasMetalLaF ? "(" :
                "(Alt + " +  Character.toUpperCase(mnemonic) + ' ' + res.getString(61882) + ' ') +
                res.getString(61819) + ')');
        }
        else
            setMnemonic(mnemonic);
    }

    public void setToolTipText(String toolTip)
    {
	// Non-empty text gets the hint appended when a mnemonic exists, e.g. "Save" with mnemonic S
	// gives "Save (Alt + S)" outside Metal. getMnemonic returns a key code, which is cast back to
	// a char for the hint.
	if (toolTip != null && toolTip.length() > 0)
	{
	    int mnemonic = getMnemonic();
	    if (mnemonic == 0)
		super.setToolTipText(toolTip);
	    else
	        super.setToolTipText(toolTip + (hasMetalLaF ? "" : " (Alt + " +  Character.toUpperCase((char)mnemonic) + ')'));
	}
	else // toolTip null or empty
	{
            // Without text, an enabled button with a mnemonic still shows the bare hint; a
            // disabled one, or one without a mnemonic, has its tool tip removed.
            if (isEnabled())
            {
                int mnemonic = getMnemonic();
                if (mnemonic > 0)
                {
                    super.setToolTipText(hasMetalLaF ? " " : "(Alt + " +  Character.toUpperCase((char)mnemonic) + ')');
                    return;
                }
            }
            super.setToolTipText(null);
	}
    }

    public void setToolTipText(String toolTip, char mnemonic)
    {
        setToolTipText(toolTip, mnemonic, false);
    }

    public void setToolTipText(String toolTip, char mnemonic, boolean withOtherKeys)
    {
	if (toolTip != null && toolTip.length() > 0)
	{
	    super.setMnemonic(mnemonic);
	    // withOtherKeys joins the hint with a resource separator string instead of wrapping it in
	    // parentheses.
	    if (withOtherKeys)
		super.setToolTipText(toolTip + (hasMetalLaF ? "" : ' ' + res.getString(61882) + " Alt + " + Character.toUpperCase(mnemonic)));
	    else
		super.setToolTipText(toolTip + (hasMetalLaF ? "" : " (Alt + " + Character.toUpperCase(mnemonic) + ')'));
	}
	else  // toolTip null or empty
	{
            // This already sets a tool tip, which the lines below then replace.
            setMnemonic(mnemonic);
            if (isEnabled() && mnemonic != 0)
            {
                super.setToolTipText(hasMetalLaF ? " " : "(Alt + " +  Character.toUpperCase(mnemonic) + ')');
                return;
            }
            super.setToolTipText(null);
	}
    }

    public void setToolTipText(int keyCode, char mnemonic, boolean withCtrl)
    {
	super.setMnemonic(mnemonic);
        String ctrlText = withCtrl ? res.getString(61794) + " + " : "";
        // Example outside Metal: withCtrl false and mnemonic 'r' give "(", the key text for
        // keyCode, two spaces, the separator, two spaces and "Alt + R)".
        super.setToolTipText('(' + ctrlText + KeyEvent.getKeyText(keyCode) + (hasMetalLaF ? "" :
            "  " + res.getString(61882) + "  Alt + " + Character.toUpperCase(mnemonic) + ')'));
    }
    
    public void setMnemonic(char germanMnemonic, char defaultMnemonic)
    {
        // Picks the German mnemonic only when the pool's locale is the same object as
        // Locale.GERMAN, since == compares references.
        setMnemonic(res.getLocale() == Locale.GERMAN ? germanMnemonic : defaultMnemonic);
    }
    
    public void setDisplayedMnemonicIndex(int indexGerman, int indexDefault)
    {
        // Same locale choice as setMnemonic(char, char), applied to the index of the underlined
        // character.
        setDisplayedMnemonicIndex(res.getLocale() == Locale.GERMAN ? indexGerman : indexDefault);
    }
    
    public void setBackgrounds(Color abgEnabled, Color abgDisabled)
    {
        bgEnabled = abgEnabled;
        bgDisabled = abgDisabled;
        // Applies whichever of the two colours matches the current enabled state.
        super.setBackground(isEnabled() ? abgEnabled : abgDisabled);
    }
    
    public void setBackground(Color bgColor)
    {
        // Until a disabled color exists, a plain color is stored as both colors. Afterwards it
        // is kept as the enabled color.
        if( bgDisabled == null )
            setBackgrounds(bgColor, bgColor);
        else
        {
            bgEnabled = bgColor;
            super.setBackground(bgColor);
        }
    }
    
    /*
     * Sets an associated MenuItem that is enabled and disabled together with this button.
     */
    public void setMenuItem(JMenuItem aMni)
    {
	mni = aMni;
    }
    
    public void setEnabled(boolean enabled)
    {
	// Switches the background before the enabled state; the menu item, if any, follows the button.
	super.setBackground(enabled ? bgEnabled : bgDisabled);
	super.setEnabled(enabled);
	if (mni != null)
	    mni.setEnabled(enabled);
    }
}
