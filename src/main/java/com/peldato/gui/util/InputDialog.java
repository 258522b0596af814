/*
 * Builds a dialog from the pieces an InputHandler supplies for one dialog number, shows it, and
 * hands the user's input back to the same handler. The constructor fetches the components and
 * calls jbInit, which checks title, texts and components, lays each entry out as a row of label
 * plus control in a GridBagLayout, adds Ok and Cancel below, then packs and shows the dialog. The
 * components array, cntComponents and cnMain are shared between layout and actionPerformed, which
 * reads the controls' values into an array indexed like the components when Ok or Enter fires.
 * Every action ends by disposing the dialog, so each instance is used once.
 */
package com.peldato.gui.util;

import com.peldato.resource.ResourcePool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 *
 * Description:  A frame dialog for different kind of use<br>
 *               with differnent usable output controls<br>
 *               which returns an array of selection-info<br>
 *               to the calling class defined in InputHandler<br>
 */

public class InputDialog
  extends JDialog
  implements ActionListener
{

  /**
   * Key passed to every handler call, selecting which dialog's components, texts and title are
   * fetched and under which number the input is returned.
   */
  protected int dialogNr;
  /**
   * Rows actually built: the smaller of the component and text counts. It stays 0 when the handler
   * returns no components, which makes jbInit stop.
   */
  protected int cntComponents = 0;
  protected InputHandler handler;
  protected Object[] components;
  protected Container cnMain;
  /**
   * Taken from the first component added and forced onto every later one, so all controls share
   * one size.
   */
  protected Dimension compSize;
  private ResourcePool resPool = ResourcePool.getInstance();
    
  /**
   * Fixed preferred and minimum size for Ok and Cancel.
   */
  protected final Dimension DIM_BTN = new Dimension(100,23);

  public InputDialog(int dialogNr, InputHandler handler)
  {
    super(handler.getFrame());
    
    this.dialogNr = dialogNr;
    this.handler = handler;
    // Must be fetched before jbInit, which reads this field.
    this.components = handler.getDialogComponents(dialogNr);
    
    // Building also shows the dialog; on any failed check jbInit returns early and the dialog
    // stays unshown.
    jbInit();
  }

  public void jbInit()
  {
    String title = handler.getDialogTitle(dialogNr);
    if (title == null || title.length() == 0)
    {
      System.out.println("Dialog "+dialogNr+" cannot displayed, because it has no title");
      return;
    }

    String[] texts = handler.getDialogTexts(dialogNr);

    // Example: 3 components and 2 texts give 2 rows, and the third component is ignored.
    if (components != null)
      cntComponents = Math.min(components.length, texts.length);

    if (cntComponents == 0){
      System.out.println("Dialog "+dialogNr+" ("+title+") cannot be displayed:");
      System.out.println("No components or texts are available");
      return;
    }

    // Grid row counter: a button group uses one row per button, so rows can outrun indexes.
    // Example: a text field then a group of 3 buttons fill rows 0 to 3, and Ok and Cancel land on
    // row 4.
    int yStep = 0;
    cnMain = getContentPane();
    cnMain.setLayout(new GridBagLayout());

    // jComponent-structure [0...n] + ok+cancel
    // controls inside a ButtonGroup must have action-command!
    //
    AbstractButton btn;
    // Rows are added as the loop goes, so a bad entry found later still aborts after earlier rows
    // were placed.
    for (int i=0; i < cntComponents; i++)
    {
      if (components[i] instanceof ButtonGroup){
        ButtonGroup bg = (ButtonGroup)components[i];
        if (bg.getButtonCount()==0){
          System.out.println("Dialog "+dialogNr+" ("+title+") cannot be displayed:");
          System.out.println("Button group (item "+i+") invalid, because it contains no AbstractButtons");
          return;
        }

        // all buttons in the same button group
        //
        Enumeration btns = bg.getElements();
        // The group's text labels only its first button; later buttons get null and addComp then
        // leaves their label cell empty.
        String text = texts[i];
        while (btns.hasMoreElements()){
          btn = (AbstractButton)btns.nextElement();
          addComp(btn, text, yStep++);
          text = null;
        }
      }

      else if (components[i] instanceof Component){
        // observe enter-command on the last jTextField
        //
        if (i == (cntComponents-1) && components[i] instanceof JTextField){
          ((JTextField)components[i]).setActionCommand("btnOk");
          ((JTextField)components[i]).addActionListener(this);
        }
        // One row per plain component; a JTextField in the last row was given the command btnOk
        // above, so Enter there takes the same path as the Ok button.
        addComp((Component)components[i], texts[i], yStep++);
      }

      // unknown component
      //
      else {
        // Entries that are neither a ButtonGroup nor a Component abort the whole dialog.
        System.out.println("Dialog "+dialogNr+" ("+title+") cannot be displayed:");
        System.out.println(components[i].toString()+" (item "+i+") invalid, because it is neither a component nor a button group");
        return;
      }
    }

    // ok-button
    //
    JButton btnOk = new JButton("Ok");
    // actionPerformed compares against this exact command, shared with the last text field.
    btnOk.setActionCommand("btnOk");
    btnOk.addActionListener(this);
    btnOk.setPreferredSize(DIM_BTN);
    btnOk.setMinimumSize(DIM_BTN);
    // Ok sits in the label column and Cancel in the control column of the row after all entries;
    // the 20-pixel top inset separates them from the inputs.
    cnMain.add(btnOk, new GridBagConstraints(0,yStep,1,1,0,0,GridBagConstraints.WEST,
        GridBagConstraints.NONE,new Insets(20, 5, 5, 5),0,0));

    // cancel-button
    //
    String btnText = resPool.getString(61889, "Abbrechen");
    JButton btnCancel = new JButton(btnText);
    // Any command other than btnOk skips input collection and only closes the dialog.
    btnCancel.setActionCommand("btnCancel");
    btnCancel.addActionListener(this);
    btnCancel.setPreferredSize(DIM_BTN);
    btnCancel.setMinimumSize(DIM_BTN);
    // Cancel is the only cell with weights of 1, so it takes any extra space when the dialog
    // grows.
    cnMain.add(btnCancel, new GridBagConstraints(1,yStep,1,1,1,1,GridBagConstraints.WEST,
        GridBagConstraints.NONE,new Insets(20, 5, 5, 5),0,0));

    // initially positioned as handler location + 330/200
    //
    Point locOnScreen = handler.getLocationOnScreen();
    // Placed 330 pixels right of and 200 below the handler's on-screen location.
    setLocation(new Point(locOnScreen.x+330,locOnScreen.y+200));
    setTitle(title);
    // pack must follow all adds so the size fits every row's preferred size.
    pack();
    show();
  }

  public void actionPerformed(ActionEvent ev)
  {
    // some checks hare required, because of the action-event
    // on the last jTextField to support the <enter> key
    //
    if (ev.getActionCommand().equals("btnOk")){
      // Same length and order as the rows; an entry whose type none of the branches below matches
      // stays null.
      Object[] input = new Object[cntComponents];

      AbstractButton btn;
      Enumeration btnGroupElements;

      for (int i=0; i < cntComponents; i++)
      {
        // Values by type: text-field text, combo-box selected index as Integer, the selected group
        // button's action command, or a check-box state as Boolean.
        if (components[i] instanceof JTextField)
          input[i] = ((JTextField)components[i]).getText();
        else if (components[i] instanceof JComboBox)
          input[i] = (Object)(((JComboBox)components[i]).getSelectedIndex());
        else if (components[i] instanceof ButtonGroup)
        {
          btnGroupElements = ((ButtonGroup)components[i]).getElements();
          btn = null;
          // Stops at the selected button; if none is selected, btn ends as the last button, so its
          // command is returned.
          while (btnGroupElements.hasMoreElements())
          {
            btn = (AbstractButton)btnGroupElements.nextElement();
            if (btn.isSelected())
              break;
          }
          input[i] = (Object)btn.getActionCommand();
        }
        else if (components[i] instanceof JCheckBox)
          input[i] = (Object)(((JCheckBox)components[i]).isSelected());
      }

      // The handler receives input only through Ok or Enter, never on Cancel.
      handler.transferInput(dialogNr, input);
    }

    // Ok, Enter and Cancel all end here, releasing the dialog's resources.
    hide();
    dispose();
  }

  /**
   * Puts the optional label in grid column 0 and the component in column 1 of the given row.
   */
  protected void addComp(Component comp, String text, int yStep){

    // The first component's current size becomes the shared size, so it should already have a size
    // when passed in; it also gets that size as minimum and preferred.
    if (compSize == null)
      compSize = comp.getSize();
    else
      comp.setSize(compSize);

    if (comp instanceof JComponent){
      JComponent jcomp = (JComponent)comp;
      jcomp.setMinimumSize(compSize);
      jcomp.setPreferredSize(compSize);
    }

    // Null or empty text leaves column 0 of this row blank.
    if (text != null && text.length() > 0)
      cnMain.add(new JLabel(text), new GridBagConstraints(0,yStep,1,1,0,0,
          GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5, 5, 5, 5),0,0));
    cnMain.add(comp, new GridBagConstraints(1,yStep,1,1,0,0,GridBagConstraints.WEST,
        GridBagConstraints.NONE,new Insets(5, 5, 5, 5),0,0));
  }
}
