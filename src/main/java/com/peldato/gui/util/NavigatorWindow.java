/*
 * Shows a small undecorated window, 62 pixels square and centred on a given point. It holds a 3x3
 * grid of up, left, home, right and down buttons, with blank labels in the corners. Each button
 * press goes to the NavigatorEventListener set through setNavigatorEventListener, and the pointer
 * leaving the grid panel reports scrollingDone. A NavigatorMouseListener on the same panel closes
 * the window once the pointer is outside its bounds. The window becomes visible during
 * construction and its handlers call the listener directly, so the listener must be set right
 * after construction, before any button can be pressed.
 */
package com.peldato.gui.util;

import com.peldato.resource.ResourcePool;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Navigatorfenster mit Buttons zum Scrollen in alle Richtungen.
 */

public class NavigatorWindow extends JWindow {

    /**
     * Side length in pixels. The constructor subtracts half of it from the given point, so x=200,
     * y=100 puts the top-left corner at (169, 69).
     */
    private static final int NAVIGATOR_GROESSE = 62;

    protected static ResourcePool resPool = ResourcePool.getInstance();

    GridLayout gridLayout1 = new GridLayout();

    JButton jBDown = new JButton();

    JButton jBLeft = new JButton();

    JButton jBUp = new JButton();

    JButton jBHome = new JButton();

    JButton jBRight = new JButton();

    JPanel panel = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Receiver of every button and exit callback; it holds whatever setNavigatorEventListener last
     * stored.
     */
    NavigatorEventListener navEventListener;

    /**
     * Konstruktor.
     *
     * @param x
     *            x-Koordinate des Fenstermittelpunkts
     * @param y
     *            y-Koordinate des Fenstermittelpunkts
     */
    public NavigatorWindow(JFrame parent, int x, int y) {
        super(parent);
        try {
            jbInit();
            // Runs after jbInit has already made the window visible, so the window is shown first
            // and then moved into its centred place.
            setLocation(x - NAVIGATOR_GROESSE / 2, y - NAVIGATOR_GROESSE / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Erzeugen der GUI-Elemente sowie der Event-Listener.
     *
     * @exception java.lang.Exception
     */
    private void jbInit() throws Exception {
        String path = "images/";

        setName("navigatorWindow");

        gridLayout1.setColumns(3);
        gridLayout1.setRows(3);

        panel.setLayout(gridLayout1);
        panel.setBorder(BorderFactory.createRaisedBevelBorder());

        jBUp.setIcon(resPool.getImageIcon(67070));
        jBDown.setIcon(resPool.getImageIcon(67071));
        jBLeft.setIcon(resPool.getImageIcon(79608));
        jBRight.setIcon(resPool.getImageIcon(69898));
        jBHome.setIcon(resPool.getImageIcon(71096));
        jBUp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                navEventListener.scrollUp();
            }
        });
        jBDown.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                navEventListener.scrollDown();
            }
        });
        jBHome.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                navEventListener.scrollHome();
            }
        });
        jBLeft.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                navEventListener.scrollLeft();
            }
        });
        jBRight.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                navEventListener.scrollRight();
            }
        });
        // Two listeners watch the panel's exits: this one reports scrollingDone, and
        // NavigatorMouseListener decides whether to dispose the window.
        panel.addMouseListener(new MouseAdapter() {

            public void mouseExited(MouseEvent e) {
                navEventListener.scrollingDone();
            }
        });
        panel.addMouseListener(new NavigatorMouseListener());

        // GridLayout fills the grid row by row, so these nine adds put blanks in the corners, Up
        // and Down in the middle column, and Left, Home, Right across the centre row.
        panel.add(new JLabel(), null);
        panel.add(jBUp, null);
        panel.add(new JLabel(), null);
        panel.add(jBLeft, null);
        panel.add(jBHome, null);
        panel.add(jBRight, null);
        panel.add(new JLabel(), null);
        panel.add(jBDown, null);
        panel.add(new JLabel(), null);

        getContentPane().setLayout(borderLayout1);
        getContentPane().add(panel, BorderLayout.CENTER);
        setSize(NAVIGATOR_GROESSE, NAVIGATOR_GROESSE);

        requestFocusInWindow();
        setVisible(true);
    }

    /*-- Accessormethoden --------------------------------------------------*/
    public void setScrollUpEnabled(boolean en) {
        // A disabled button fires no action, so the matching listener method is not called while
        // it is off.
        jBUp.setEnabled(en);
    }

    public void setScrollDownEnabled(boolean en) {
        jBDown.setEnabled(en);
    }

    public void setScrollLeftEnabled(boolean en) {
        jBLeft.setEnabled(en);
    }

    public void setScrollRightEnabled(boolean en) {
        jBRight.setEnabled(en);
    }

    public void setScrollHomeEnabled(boolean en) {
        jBHome.setEnabled(en);
    }

    public void setNavigatorEventListener(NavigatorEventListener ael) {
        navEventListener = ael;
    }
}
