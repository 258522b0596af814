package com.peldato.gui.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A Progress monitor to show that the servers are started.
 */
public class ProgressFrame extends Frame implements WindowListener {
	private JPanel ivjContentsPane = new JPanel();
	private JLabel ivjLabel1 = new JLabel();
	/**
	 * Stays null until jbInit builds the bar, so getProgressBar returns that bar.
	 */
	private JProgressBar ivjProgressBar1 = null;
	BorderLayout borderLayout1 = new BorderLayout();

public ProgressFrame() {
	super();
	jbInit();
}
/**
 * Get method for the instance variable ProgressBar1.
 * @return ProgressBar
 */
public JProgressBar getProgressBar() 
{
	return this.ivjProgressBar1;
}
/**
 * Disposes the frame when it is closed.
 */
private void conn0(WindowEvent e) {	
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Handle an exception thrown by the GUI.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) 
{
	// Errors are only printed to standard out, never rethrown.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initialize this dialog.
 */
private void jbInit() {

	setName("ProgressFrame");
	// This local hides the field of the same name. Its gaps apply to the contents pane, not to the
	// frame.
	BorderLayout borderLayout1 = new java.awt.BorderLayout();
	borderLayout1.setVgap(10);
	borderLayout1.setHgap(10);
	this.setLayout(new java.awt.BorderLayout());	
	this.setSize(new java.awt.Dimension(433, 72));
	this.setTitle("EasyWorks Server Services");

	this.ivjContentsPane.setMinimumSize(new java.awt.Dimension(150, 21));
	this.ivjContentsPane.setPreferredSize(new java.awt.Dimension(150, 31));
	this.addWindowListener(this);
	ivjLabel1 = new javax.swing.JLabel();
	ivjLabel1.setName("Label1");
	ivjLabel1.setText("Dienste werden gestartet...");

	// The range is 0..100 and the bar starts at 15, so it first shows "15%".
	ivjProgressBar1 = new JProgressBar(0, 100);
	ivjProgressBar1.setValue(15);
	ivjProgressBar1.setStringPainted(true);

	ivjContentsPane = new JPanel();
	ivjContentsPane.setName("ContentsPane");
	ivjContentsPane.setLayout(borderLayout1);
	ivjContentsPane.setBackground(Color.lightGray);
	// Progress bar at the bottom, label at the top.
	this.ivjContentsPane.add(ivjProgressBar1, "South");
	this.ivjContentsPane.add(ivjLabel1, "North");
	this.add(this.ivjContentsPane);

	ivjContentsPane.setVisible(true);
	ivjProgressBar1.setVisible(true);
}
/**
 * Method to set new value.
 * @param title, the new text
 */
public void setText(String title)
{
	ivjLabel1.setText(title);
}
public static void main(String[] args) 
{
	ProgressFrame frame1 = new ProgressFrame();
	frame1.show();
}
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
}
/**
 * Invoked when the user attempts to close the window
 * from the window's system menu.  If the program does not
 * explicitly hide or dispose the window while processing
 * this event, the window close operation will be cancelled.
 */
public void windowClosing(WindowEvent e) {
    // A Frame does nothing on close by itself. Without this dispose the window would stay open.
    // Events from other sources are ignored.
    if (e.getSource() == this)
		conn0(e);
}
public void windowDeactivated(WindowEvent e) {
}
public void windowDeiconified(WindowEvent e) {
}
public void windowIconified(WindowEvent e) {
}
public void windowOpened(WindowEvent e) {
}
}
