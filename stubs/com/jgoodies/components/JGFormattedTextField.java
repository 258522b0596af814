// Stand-in for com.jgoodies.components (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JFormattedTextField;

/** A formatted text field that can paint a red underline to mark invalid text. */
public class JGFormattedTextField extends JFormattedTextField {

    private boolean errorUnderlinePainted;

    public void setErrorUnderlinePainted(boolean painted) {
        boolean old = errorUnderlinePainted;
        errorUnderlinePainted = painted;
        firePropertyChange("errorUnderlinePainted", old, painted);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (errorUnderlinePainted) {
            Insets in = getInsets();
            int y = getHeight() - in.bottom - 1;
            g.setColor(Color.RED);
            g.drawLine(in.left, y, getWidth() - in.right - 1, y);
        }
    }
}
