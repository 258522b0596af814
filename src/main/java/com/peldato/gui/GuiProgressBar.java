/*
 * Wraps a JProgressBar in a GuiComponent. The three size setters apply each size to both the inner
 * bar and the wrapper, so layout sees matching sizes. The constructor sets a default 16 by 16.
 */
package com.peldato.gui;

import com.peldato.gui.feature.GuiWrappedComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JProgressBar;

public class GuiProgressBar extends GuiComponent implements GuiWrappedComponent {

    private static final long serialVersionUID = 6149193152659113741L;

    JProgressBar prog_bar = new JProgressBar();
    Dimension DEF_SIZE = new Dimension(16, 16);

    public GuiProgressBar() {
        add(prog_bar, BorderLayout.CENTER);

        // These calls go through the overrides below, so the inner bar also gets the 16 by 16
        // minimum and preferred size.
        setMinimumSize(DEF_SIZE);
        setPreferredSize(DEF_SIZE);
    }

    public void setIndeterminate(boolean b) {
        prog_bar.setIndeterminate(b);
    }


    @Override
    public JProgressBar getWrappedComponent() {
        return prog_bar;
    }

    @Override
    public void setMaximumSize(Dimension maximumSize) {
        prog_bar.setMaximumSize(maximumSize);
        super.setMaximumSize(maximumSize);
    }

    @Override
    public void setMinimumSize(Dimension minimumSize) {
        prog_bar.setMinimumSize(minimumSize);
        super.setMinimumSize(minimumSize);
    }

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        prog_bar.setPreferredSize(preferredSize);
        super.setPreferredSize(preferredSize);
    }

}
