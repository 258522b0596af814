/*
 * Small frame that lists the German help string for each int field of ResourcesHelp; selecting an
 * entry shows that id's topic through the shared broker. Ids and strings are added in pairs, so a
 * list index also indexes helpIds.
 */
package com.peldato.gui.help;

import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourcesHelp;

import java.awt.BorderLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ItacHelpGUI extends JFrame
{
  List<Integer> helpIds = new ArrayList();
  List<String> helpStr = new ArrayList();
  JList list;

  public ItacHelpGUI()
  {
    super("iTAC Help GUI");
    getContentPane().setLayout(new BorderLayout());

    try
    {
      ResourcePool resPool = ResourcePool.getInstance(Locale.GERMAN);
      // Only int fields are read, as static values through get(null); an exception ends the scan
      // and keeps the entries gathered so far.
      for (Field field : ResourcesHelp.class.getDeclaredFields())
      {
        if (field.getType() == int.class)
        {
          Integer i = (Integer) field.get(null);
          helpIds.add(i);
          helpStr.add(resPool.getString(i.intValue()));
        }
      }
    }
    catch (Exception any)
    {
      System.err.println(any);
    }

    list = new JList(helpStr.toArray(new String[0]));
    list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e)
        {
          // Skips intermediate events while the selection is still changing, so one click shows
          // one topic.
          if (e.getValueIsAdjusting())
            return;

          if (list.getSelectedIndex() >= 0 && list.getSelectedIndex() < helpIds.size())
          {
            showHelp(helpIds.get(list.getSelectedIndex()).intValue());
          }
        }
      });
    getContentPane().add(list,BorderLayout.CENTER);
  }

  void showHelp(int helpId)
  {
    // The numeric id becomes the context id string, for example 1200 becomes "1200".
    ItacHelpBroker.instance().showContext(""+helpId);
  }

  public static void main(String[] args) throws Exception
  {
    ItacHelpGUI appl = new ItacHelpGUI();
    appl.setSize(400,800);
    appl.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    appl.setVisible(true);
  }
}
