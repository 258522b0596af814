/*
 * JCheckBox subclass whose only member is a no-argument constructor calling the superclass one.
 */
package com.peldato.gui.util.swing;

import javax.swing.JCheckBox;

public class EWCheckBox extends JCheckBox
{
    public EWCheckBox()
    {
        super();
    }
}
