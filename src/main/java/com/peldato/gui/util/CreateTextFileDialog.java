/*
 * Shows a modal dialog that asks for a column delimiter and, when requested, a file extension for
 * a text export, then lets the caller read both choices. The dialog is modal and jbInit ends with
 * setVisible(true), so the constructor blocks until the user closes the window. Only after that
 * should getDelimiter and getFileType be called. Those getters read the final combo-box selection
 * and may open a further input prompt when the last, free-entry item was chosen.
 */
package com.peldato.gui.util;

import com.peldato.gui.util.swing.EWButton;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dieser Dialog fragt nach dem Spaltentrenner (und optional dem Dateityp),
 * wenn Inhalte als Text exportiert werden sollen. Die Methode 
 * {@link #getDelimiter() } gibt das ausgewählte bzw. erfragte Trennzeichen zurück. 
 */
public class CreateTextFileDialog extends JDialog implements ActionListener, Resources.Utils, WindowListener
{
  private final Dimension DIM_ALL = new Dimension (250, 150);

  private ResourcePool    res;           
  private JComboBox       cobColDelimit;        
  private JComboBox       cobFileType;        
  /**
   * When false, the file-type row is never added to the layout. cobFileType is still built, so
   * getFileType returns its first item, ".txt", unless the selection is changed in code.
   */
  private boolean         withFileType;        
  
  public CreateTextFileDialog (Dialog parentDialog, String titel, ResourcePool resourcePool, boolean withFileType)
  {
    super (parentDialog, titel, true);
    res = resourcePool;
    this.withFileType = withFileType;
    try { jbInit (); } catch (Exception ex) { ex.printStackTrace (); }
  }

  private void jbInit ()
  {
    JLabel     lbColDelimit = new JLabel (res.getString (61799));
    // Item order matters: getDelimiter maps index 1 to tab, index 2 to semicolon and index 3 to a
    // free-entry prompt. Index 0, like any other index, maps to a single space.
    cobColDelimit = new JComboBox <> 
      (
        new String []
        {
          '<' + res.getString (61887) + '>',
          "<TAB>",
          ";",
          '<' + res.getString (61894) + '>'
        }
      );

    JLabel     lbFileType = new JLabel (res.getString (61840));
    // getFileType treats the last item as the free-entry choice by comparing against
    // getItemAt(count - 1), so new fixed extensions must be inserted before it.
    cobFileType = new JComboBox <>
      (
        new String []
        {
          ".txt",
          ".csv",
          '<' + res.getString (61894) + '>'
        }
      );
    EWButton   btnClose = new EWButton (res.getString (61897), new Dimension (100, 23), "btnClose", this);

    JPanel pnContent = (JPanel)getContentPane ();
    pnContent.setLayout (new GridBagLayout());
    pnContent.add (lbColDelimit, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets ( 5,  5, 5, 5), 0, 0));
    pnContent.add (cobColDelimit, new GridBagConstraints (1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets ( 5,  5, 5, 5), 0, 0));
    if (withFileType)
    {
      pnContent.add (lbFileType, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets ( 20,  5, 5, 5), 0, 0));
      pnContent.add (cobFileType, new GridBagConstraints (1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets ( 20,  5, 5, 5), 0, 0));
    }
    // The weights of 1.0 give this cell all spare space, so the button sits at the lower right.
    // Its top inset of 20 separates it from the rows above.
    pnContent.add (btnClose, new GridBagConstraints (1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets (20,  5, 5, 5), 0, 0));

    Dimension dimScreen = Toolkit.getDefaultToolkit ().getScreenSize ();
    // The position centers a 250x150 box. pack() then replaces that size with the layout's
    // preferred size, while the computed top-left corner stays.
    setLocation ((dimScreen.width - DIM_ALL.width) / 2, (dimScreen.height - DIM_ALL.height) / 2);
    setSize (DIM_ALL);
    setResizable (false);
    pack ();
    addWindowListener (this);
    setVisible (true);
  }

  @Override
  public void actionPerformed (ActionEvent ev)
  {
    // Any action event received here closes the dialog, and disposing it lets the blocked
    // constructor return.
    setVisible (false);
    dispose ();
  }

  public String getDelimiter ()
  {
    switch (cobColDelimit.getSelectedIndex ())
    {
      case 1: return "\t";
      case 2: return ";";
      case 3:
      {
        Object delimiter = JOptionPane.showInputDialog(this, res.getString(61799)+':');
        // Cancelling the prompt yields null, which falls back to the same single space as index 0.
        // Any entered text, even empty, is returned as typed.
        return delimiter != null ? delimiter.toString() : " ";
      }
      default:
        return " ";      
    }
  }

  public String getFileType ()
  {
    String fileType = cobFileType.getSelectedItem().toString();
    if (fileType.equals(cobFileType.getItemAt(cobFileType.getItemCount()-1)))
    {
      Object userFileType = JOptionPane.showInputDialog (this, res.getString (61840)+':');
      // A cancelled or empty entry yields null rather than an extension. Otherwise a missing dot
      // is added, so "csv2" becomes ".csv2" while ".dat" is returned unchanged.
      if (userFileType == null || userFileType.toString().length() == 0)
      {
        return null;
      }
      fileType = userFileType.toString();
      if (!fileType.startsWith("."))
      {
        return '.' + fileType;
      }
    }
    return fileType;
  }

  @Override
  public void windowActivated (WindowEvent ev)
  {
  }

  @Override
  public void windowClosed (WindowEvent ev)
  {
  }

  @Override
  public void windowClosing (WindowEvent ev)
  {
    setVisible (false);
    dispose ();
  }

  @Override
  public void windowDeactivated (WindowEvent ev)
  {
  }

  @Override
  public void windowDeiconified (WindowEvent ev)
  {
  }

  @Override
  public void windowIconified (WindowEvent ev)
  {
  }

  @Override
  public void windowOpened (WindowEvent ev)
  {
  }
}
