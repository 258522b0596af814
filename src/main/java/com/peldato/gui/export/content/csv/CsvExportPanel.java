/*
 * Builds the CSV export options panel and turns the current choices into a configured
 * CsvContentTransformer. initialize creates the charset list, the delimiter radio buttons with a
 * free-text field, and two check boxes, and lays them out in a FormLayout grid. The delimiter
 * field always points at the radio button last activated, and getTransformer reads it together
 * with the other controls each time it is called.
 */
package com.peldato.gui.export.content.csv;

import com.peldato.gui.GuiLabel;
import com.peldato.gui.export.content.ContentExportPanel;
import com.peldato.gui.export.content.ContentTransformer;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.nio.charset.Charset;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Defines all necessary controls for a CSV export panel returning a
 * corresponding content transformer
 */
public class CsvExportPanel extends ContentExportPanel {

   public static final String ID = "csv";

   protected JComboBox<String> charset;
   protected MyRadioButton delimiter;
   protected JTextField delimiterUser;
   protected JCheckBox columnHeader;
   /**
    * Selected by default, matching the transformer's own default of quoting long numbers.
    */
   protected JCheckBox quotingLongNumbers;

   public CsvExportPanel() {

      super( ID, resPool.getString( 71041));
      initialize();
   }

   /** Returns the charset */
   public String getCharset() {

      return (String)charset.getSelectedItem();
   }

   /** Returns the delimiter */
   public String getDelimiter() {

      return delimiter.getValue();
   }

   /**
    * Returns <code>true</code> if the column header should be
    * exported otherwise <code>false</code>
    */
   public boolean exportColumnHeader() {

      return columnHeader.isSelected();
   }

   protected void initialize() {

      GuiLabel charsetLabel = new GuiLabel( 71088);
      // Lists every charset name the running JVM supports. The name preselected below is the
      // canonical name of ISO-8859-1.
      charset = new JComboBox<>(
            Charset.availableCharsets().keySet().toArray( new String[ 0]));
      charset.setSelectedItem( "ISO-8859-1");

      GuiLabel delimiterLabel = new GuiLabel( 71089);

      ButtonGroup delimiters = new ButtonGroup();
      // The fourth button reads the free-text field when its value is asked for, so its empty
      // constructor value is never used. Its value is read at call time, so delimiterUser being
      // assigned after this array is not a problem.
      MyRadioButton[] buttons = new MyRadioButton[] {
            new MyRadioButton( resPool.getString( 71093), ";"),
            new MyRadioButton( resPool.getString( 71092), ","),
            new MyRadioButton( resPool.getString( 71091), "\t"),
            new MyRadioButton( resPool.getString( 71094), "") {
               @Override
               protected String getValue() {

                  return delimiterUser.getText();
               }
            },
      };
      buttons[ 0].setSelected( true);
      // The first button is selected by calling setSelected, which fires no action event, so the
      // delimiter field is set here by hand.
      delimiter = buttons[ 0];

      delimiterUser = new JTextField( 3);
      delimiterUser.addKeyListener( new KeyAdapter() {
         @Override
         public void keyTyped( KeyEvent e) {

            super.keyTyped( e);
            // Typing into the custom field selects the fourth button. Its action listener then
            // makes the typed text the active delimiter.
            buttons[ 3].doClick();
         }
      });

      columnHeader = new JCheckBox( resPool.getString( 71095));

      quotingLongNumbers = new JCheckBox( resPool.getString( 97706));
      quotingLongNumbers.setSelected( true);

      this.setLayout( new FormLayout( "3dlu, pref, pref, fill:pref:grow, 3dlu",
            "pref, 3dlu, pref, pref, pref, pref, 3dlu, pref, 3dlu, pref"));
      this.add( charsetLabel, "2, 1, fill, fill");
      this.add( charset, "3, 1, 2, 1, fill, fill");

      this.add( delimiterLabel, "2, 3, fill, fill");

      // The four buttons fill rows 3 to 6, and the text field is placed beside the last one in row
      // 6.
      int row = 3;
      for( MyRadioButton b : buttons) {

         delimiters.add( b);
         this.add( b, String.format( "3, %d, fill, fill", row++));
      } // end for
      this.add( delimiterUser, String.format( "4, %d, fill, fill", row - 1));

      this.add( new GuiLabel( 71090), "2, 8, fill, fill");
      this.add( columnHeader, "3, 8, fill, fill");

      this.add( new GuiLabel( 97707), "2, 10, fill, fill");
      this.add( quotingLongNumbers, "3, 10, 2, 1, fill, fill");
   }


   public ContentTransformer getTransformer() {

      CsvContentTransformer transformer = new CsvContentTransformer();
      delimiter.getSelectedObjects();
      // An empty custom delimiter is passed on as it is, because setDelimiter only rejects null.
      transformer.setDelimiter( getDelimiter());
      transformer.setIsHeader( exportColumnHeader());
      transformer.setCharset( getCharset());
      transformer.setQuotingLongNumbers( quotingLongNumbers.isSelected());

      return transformer;
   }

   class MyRadioButton extends JRadioButton {

      String value;
      MyRadioButton( String label, final String value) {

         super( label);
         this.value = value;
         // Keeps the panel's delimiter field in step with the user's choice, because ButtonGroup
         // alone does not record which value is active.
         this.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e) {

               delimiter = MyRadioButton.this;
            }
         });
      }

      protected String getValue() {

         return value;
      }
   }
}
