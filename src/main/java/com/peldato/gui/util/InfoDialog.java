/*
 * Shows a small AWT message dialog with a coloured text label, an OK button and an optional image
 * painted at a fixed offset. The base constructor builds the components in jbInit, centers the
 * dialog and makes it modal. The message constructors then set text, colour and title and pack it,
 * and the image variant enlarges the dialog and shows it at once. OK, Enter and the window's close
 * box each dispose the dialog. The dialog registers itself as its own action, key and window
 * listener.
 */
package com.peldato.gui.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Constructor;

public class InfoDialog extends Dialog implements WindowListener, KeyListener, ActionListener
{
  private Image image  = null;
  private Button ivjBOK = null;
  private Panel ivjContentsPane = null;
  private Label ivjLInfo = null;

  Panel panel1 = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Panel panel2 = new Panel();
  Panel panel3 = new Panel();
  BorderLayout borderLayout2 = new BorderLayout();

public InfoDialog(Frame parent)
{
  super(parent);
  try
  { jbInit (); }
  catch (Exception e)
  { e.printStackTrace (); }

  Dimension dim = parent.getToolkit().getScreenSize();
  // getSize() at this point is the 297x134 set in jbInit, so the centering uses that size rather
  // than the size after a later pack or resize.
  int x = dim.width/2 - getSize().width/2;
  int y = dim.height/2 - getSize().height/2;
  setLocation(x, y);
  setModal(true);

}

public InfoDialog(Frame parent, String title)
{
  super(parent, title);
}

public InfoDialog(Frame parent, String title, String message)
{
  this(parent);
  getLInfo().setText(message);
  getLInfo().setForeground(Color.black);
  setTitle(title);
  // pack() sizes the dialog to fit the message, keeping the location chosen in the base
  // constructor.
  pack();
}

public InfoDialog(Frame parent, String title, String message, Color textColor)
{
  this(parent, title, message);
  getLInfo().setForeground(textColor);
}

public InfoDialog(Frame parent, String title, String message, Color textColor, Image image)
{
  this(parent, title, message, textColor);
  this.image = image;
  // Adds 100 by 50 pixels to the packed size to leave room for the image, which paint draws at
  // (15, 40). show() then displays the modal dialog and blocks until it is closed.
  setSize( new Dimension( getWidth() + 100, getHeight() + 50 ) );
  getBOK().transferFocus();
  show();
}

public InfoDialog(Frame parent, String title, boolean modal)
{
  super(parent, title, modal);
}

public InfoDialog(Frame parent, boolean modal)
{
  super(parent, modal);
}

@Override
public void actionPerformed(ActionEvent e)
{
  // The cast assumes the source is a Button. The action command is compared so that only the OK
  // button set up in jbInit closes the dialog.
  String action = ((Button)(e.getSource())).getActionCommand();

  if ("Util InfoDialog OK".equals(action))
  {
    dispose();
  }
}

private void conn0(WindowEvent event)
{
  try
  {
    dispose();
  }
  catch (java.lang.Throwable exception)
  {
    // A failure while disposing is passed to handleException, whose body is empty.
    handleException(exception);
  }
}

@Override
public void keyPressed(KeyEvent e)
{
  switch (e.getKeyCode ())
  {
    // Only Enter closes the dialog; Escape and every other key fall through to the empty default
    // branch.
    case KeyEvent.VK_ENTER:
      dispose();
      break;
    case KeyEvent.VK_ESCAPE:
    default:
  }
}

@Override
public void keyReleased(KeyEvent e)
{
}

@Override
public void keyTyped(KeyEvent e)
{
}

private Button getBOK()
{
  return ivjBOK;
}

private Label getLInfo()
{
  return ivjLInfo;
}

private void handleException(java.lang.Throwable exception)
{
}

private void jbInit () throws Exception
{
  ivjBOK = new java.awt.Button();
  ivjBOK.setName("BOK");
  ivjBOK.setActionCommand("Util InfoDialog OK");
  ivjBOK.setLabel("      OK      ");
  
  ivjContentsPane = new java.awt.Panel();
  ivjContentsPane.setName("ContentsPane");
  ivjContentsPane.setLayout(new BorderLayout());
  
  ivjLInfo = new java.awt.Label();
  ivjLInfo.setBackground(Color.lightGray);
  ivjLInfo.setName("LInfo");
  ivjLInfo.setAlignment(Label.CENTER);
  ivjLInfo.setText("Informationstext");
  
  setName("InfoDialog");
  setLayout(new java.awt.GridBagLayout());
  setSize(297, 134);
  setTitle("InfoDialog");

  panel1.setLayout(borderLayout1);
  panel1.setEnabled(true);
  panel3.setLayout(borderLayout2);
  borderLayout2.setHgap(10);
  // panel1 holds panel3 in the center and panel2, with the OK button, at the bottom. Inside panel3
  // the empty contents pane sits west of the label with a 10-pixel gap.
  panel2.add(ivjBOK, null);
  panel1.add(panel3, BorderLayout.CENTER);
  panel3.add(ivjContentsPane, BorderLayout.WEST);
  panel3.add(ivjLInfo, BorderLayout.CENTER);
  panel1.add(panel2, BorderLayout.SOUTH);
  add(panel1);
  
  this.addWindowListener(this);
  this.installButtonListener(this);
  this.installKeyListener(this);
}

public void installButtonListener(ActionListener mainController)
{
  this.getBOK().addActionListener(mainController);
}

public void installKeyListener(KeyListener mainController)
{
  this.addKeyListener (mainController);
}

public static void main(String[] args)
{
  try
  {
    InfoDialog aInfoDialog = new InfoDialog(new Frame());
    aInfoDialog.setModal(true);
    try
    {
      // Attaches an optional window-closer class by reflection. If the class or its Window
      // constructor is absent, the error is ignored and the demo still shows the dialog.
      Class aCloserClass = Class.forName("uvm.abt.edit.WindowCloser");
      Class[] parmTypes = new Class[1];
      parmTypes[0] = Window.class;
      Object[] parms = new Object[1];
      parms[0] = aInfoDialog;
      Constructor aCtor = aCloserClass.getConstructor(parmTypes);
      aCtor.newInstance (parms);
    }
    catch (Throwable exception)
    {
    }
    aInfoDialog.setVisible (true);
  }
  catch (Throwable exception)
  {
    System.err.println ("Exception occurred in main() of java.awt.Dialog");
  }
}

@Override
public void paint(Graphics g)
{
  if (image != null)
  {
    g.drawImage(image, 15, 40, this);
  }
  
}

@Override
public void windowActivated(WindowEvent e)
{
}

@Override
public void windowClosed(WindowEvent e)
{
}

@Override
public void windowClosing(WindowEvent e)
{
  if (e.getSource() == this)
  {
    conn0 (e);
  }
}

@Override
public void windowDeactivated(WindowEvent e)
{
  // Brings the dialog back in front whenever another window becomes active.
  toFront();
}

@Override
public void windowDeiconified(WindowEvent e)
{
}

@Override
public void windowIconified(WindowEvent e)
{
}

@Override
public void windowOpened(WindowEvent e)
{
}
}
