/*
 * Panel for showing or editing a block of text, with a title label above the text area and OK and
 * Cancel buttons below it. Both buttons run actions from the view's lazily built action register.
 * Each action fires an action event carrying its command name (CONFIRM or CANCEL) and the current
 * text under the "TEXT" parameter, so listeners decide what to do with the result. The main method
 * shows a read-only instance in a dialog and exits when it is closed.
 */
package com.peldato.gui.apptoolkit.mvc.v;

import com.peldato.gui.apptoolkit.event.BoundActionEvent;
import com.peldato.gui.apptoolkit.mvc.c.Controller;
import com.peldato.gui.apptoolkit.mvc.m.ActionRegister;
import com.peldato.gui.apptoolkit.mvc.m.DefaultActionRegister;
import com.peldato.gui.util.DialogManager;
import com.peldato.gui.util.GuiUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextEditView extends PanelView {
  /**
   * Command names of the fired events and keys of the matching actions in the register.
   */
  public static final String CONFIRM = "TextEditView.CONFIRM";
  public static final String CANCEL = "TextEditView.CANCEL";

  protected BorderLayout lyView = new BorderLayout();
  protected JPanel pnActions = new JPanel();
  protected GridBagLayout lyActions = new GridBagLayout();
  protected JButton btnConfirm = new JButton();
  protected JButton btnCancel = new JButton();
  protected JScrollPane spText = new JScrollPane();
  protected JTextArea taText = new JTextArea();
  protected JLabel lbTitle = new JLabel();
  
  public TextEditView() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  public TextEditView(Controller controller) {
    super(controller);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Demo: read-only view in a dialog that prints the text and exits when OK is pressed; closing
   * the dialog exits as well.
   */
  public static void main(String[] args) {
    final TextEditView TEV = new TextEditView();
    TEV.setEditable(false);
    TEV.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        System.out.println("Text:\n"+((BoundActionEvent)ae).getParameter("TEXT"));
        TEV.setVisible(false);
        System.exit(0);
      }
    });
    DialogManager.show(null,TEV,"Edit Text",true,true,new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        TEV.setVisible(false);
        System.exit(0);
      }
    });
  }
  
  private void jbInit() throws Exception {
    setMinimumSize(new Dimension(250, 150));
    setPreferredSize(new Dimension(300, 200));
    this.setLayout(lyView);
    pnActions.setLayout(lyActions);
    // The getActions() call here builds the register on first use, so each button takes its label
    // and handler from the matching register entry.
    btnConfirm.setAction(getActions().getAction(CONFIRM));
    btnCancel.setAction(getActions().getAction(CANCEL));
    pnActions.setBorder(BorderFactory.createEmptyBorder(2,0,2,0));
    spText.setViewportBorder(BorderFactory.createLoweredBevelBorder());
    lbTitle.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
    lbTitle.setText("Edit Text");
    add(lbTitle, BorderLayout.NORTH);
    add(spText, BorderLayout.CENTER);
    add(pnActions, BorderLayout.SOUTH);
    spText.getViewport().add(taText, null);
    pnActions.add(btnConfirm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    pnActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
  }
  
  /**
   * Runs later through GuiUtilities.invokeLater. Every registered action is switched too, so both
   * buttons follow the panel's enabled state.
   */
  public void setEnabled(final boolean ENABLED) {
    Runnable UI_JOB = new Runnable() {
      public void run() {
        Action[] VIEW_ACTIONS = getActions().getActions();
        TextEditView.super.setEnabled(ENABLED);
        taText.setEnabled(ENABLED);
        
        for(int a=0;a < VIEW_ACTIONS.length;a++) VIEW_ACTIONS[a].setEnabled(ENABLED);
        revalidate();
        repaint();
      }
    };
    GuiUtilities.invokeLater(UI_JOB);
  }
  
  /**
   * Focus ends on the text area, so typing goes straight into the text.
   */
  public void requestFocus() {
    super.requestFocus();
    taText.requestFocus();
  }

  /**
   * Built once into the inherited actions field and reused on later calls. The constructor's
   * jbInit runs it first, so the buttons share these exact action objects.
   */
  public ActionRegister getActions() {
    if(actions == null) {
      actions = new DefaultActionRegister();
      ((DefaultActionRegister)actions).put(CONFIRM,new AbstractAction("OK") {
        public void actionPerformed(ActionEvent ae) { processActionConfirm(); }
      });
      ((DefaultActionRegister)actions).put(CANCEL,new AbstractAction("Cancel") {
        public void actionPerformed(ActionEvent ae) { processActionCancel(); }
      });
    }
    return actions;
  }
  
  public void setTitle(String title) {
    lbTitle.setText(title);
    lbTitle.revalidate();
    lbTitle.repaint();
  }
  
  /**
   * Read-only mode hides Cancel, leaving only OK to close the view.
   */
  public void setEditable(boolean editable) {
    taText.setEditable(editable);
    taText.revalidate();
    taText.repaint();
    btnCancel.setVisible(editable);
    btnCancel.revalidate();
    btnCancel.repaint();
  }
  
  /**
   * Moving the caret to position 0 scrolls the text back to its start after each replacement.
   */
  public void setText(String text) {
    taText.setText(text);
    taText.setCaretPosition(0);
    taText.revalidate();
    taText.repaint();
  }
  
  protected void processActionConfirm() {
    BoundActionEvent CONFIRM_EVENT = new BoundActionEvent(this,ActionEvent.ACTION_PERFORMED,CONFIRM);
    CONFIRM_EVENT.putParameter("TEXT",taText.getText());
    fireActionEvent(CONFIRM_EVENT);
  }
  
  /**
   * Carries the current text like the confirm event, so listeners get it even when the edit is
   * cancelled.
   */
  protected void processActionCancel() {
    BoundActionEvent CANCEL_EVENT = new BoundActionEvent(this,ActionEvent.ACTION_PERFORMED,CANCEL);
    CANCEL_EVENT.putParameter("TEXT",taText.getText());
    fireActionEvent(CANCEL_EVENT);
  }
}
