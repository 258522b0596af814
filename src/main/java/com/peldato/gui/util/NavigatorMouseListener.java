package com.peldato.gui.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

public class NavigatorMouseListener implements MouseListener {

    public NavigatorMouseListener() {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
        // Only sources inside a window of exactly NavigatorWindow, not subclasses; the window's
        // panel, which fills it, gets the exit events. An exit point still inside the window
        // (x 0..width-1, y 0..height-1) is ignored; a real exit disposes the window.
        if (SwingUtilities.getRoot((Component)e.getSource()).getClass() == NavigatorWindow.class) {
            NavigatorWindow nav = (NavigatorWindow)SwingUtilities.getRoot((Component)e.getSource());
            Point ep = e.getPoint();

            int breite = nav.getWidth();
            int hoehe = nav.getHeight();

            if (ep.getX()<0 || ep.getX()>=breite || ep.getY()<0 || ep.getY()>=hoehe) {
                nav.dispose();
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }
}
