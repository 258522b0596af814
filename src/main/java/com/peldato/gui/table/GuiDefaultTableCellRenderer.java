/*
 * Builds a new Swing component for every table cell value and colours it for the cell's selection
 * state. getTableCellRendererComponent first calls getRendererComponent, which unwraps the layers
 * ColorValue, ImageIconData and ValueMarker to collect the tooltip, icon, enabled flag, alignment
 * and font style. It then picks a component by the type of the unwrapped value: a password field,
 * a check box, a combo box, a button, or a label whose text is formatted by type. Colours come
 * from the outer wrapper, falling back to the table's colours, and selected cells get an extra
 * line border. One instance is shared through getInstance, so the NumberFormat field is state
 * shared by every call.
 */
package com.peldato.gui.table;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiI18nLabel;
import com.peldato.gui.GuiTriCheckBox;
import com.peldato.gui.model.I18nText;
import com.peldato.gui.model.TriStateBoolean;
import com.peldato.gui.model.ValueMarker;
import com.peldato.gui.time.GuiDurationField;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.resource.ResourceItem;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.util.date.Datum;
import com.peldato.util.text.Password;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * CellRenderer to present objects in a table.
 */
public class GuiDefaultTableCellRenderer implements TableCellRenderer
   {
 /**
  * Created on the first getInstance call and returned on every later call.
  */
 private static GuiDefaultTableCellRenderer rendererInstance = null;

 // default color value for cells without an own ColorValue
 protected ColorValue defColorValue      = new ColorValue();

 /**
  * Formats numeric label text with the default locale's grouping. The Double branch changes its
  * maximum fraction digits, and that setting stays for later calls on this shared instance.
  */
 protected NumberFormat nf               = NumberFormat.getNumberInstance(Locale.getDefault());
 // default border for every cell
 public final Border emptyBorder       = new EmptyBorder(new Insets(0, 3, 0, 3));

 /**
   * Method for returning the shared instance of this class.
   * 
   * @return the shared instance of this class
   */
  public static GuiDefaultTableCellRenderer getInstance()
   {
    // GuiDefaultTableColumn.setCellRenderer falls back to this instance when a column is given no
    // renderer.
    if (rendererInstance == null) rendererInstance = new GuiDefaultTableCellRenderer();

    return rendererInstance;
   }

  /**
   * Method to compute a component to present the cell value.
   * 
   * @param table the table
   * @param value the cell value
   * @return the renderer component
   */
  protected Component getRendererComponent(JTable table,
                                           Object value)
   {
    // defColorValue is the fallback when no wrapper supplies its own, giving the default
    // orientations and font style used below.
    ColorValue colorValue = defColorValue;
    Component  result     = null;
    JComponent comp       = null;
    String     toolTip    = null;
    Icon       icon       = null;
    boolean    enabled    = true;

    // Wrappers are peeled from the outside in: ColorValue, then ImageIconData, then ValueMarker.
    // Each replaces value with its inner value. For a ColorValue wrapping an ImageIconData
    // wrapping an Integer, value ends as the Integer, and the ImageIconData tooltip replaces the
    // ColorValue one even if it is null.
    if (value instanceof ColorValue)
     {
      colorValue = (ColorValue)value;
      toolTip    = colorValue.getToolTip();
      value      = colorValue.getValue();
     }

    if (value instanceof ImageIconData)
     {
      icon    = ((ImageIconData)value).getIcon();
      toolTip = ((ImageIconData)value).getToolTip();
      enabled = ((ImageIconData)value).isEnabled();
      value   = ((ImageIconData)value).getValue();
     }

    // A ValueMarker gives icon, tooltip and alignment here; its colors are set in
    // getTableCellRendererComponent.
    if (value instanceof ValueMarker)
     {
      icon    = ((ValueMarker)value).getIcon();
      toolTip = ((ValueMarker)value).getToolTip();
      // A ValueMarker with an alignment replaces colorValue with a fresh one. That keeps only the
      // alignment and drops any bold, italic or underline set by an outer ColorValue.
      if (((ValueMarker)value).getAlign() != ValueMarker.UNSET)
       {
        colorValue = new ColorValue();
        colorValue.setOrientation(((ValueMarker)value).getAlign());
       }
      value   = ((ValueMarker)value).getWrappedValue();
     }

    // A null cell reaches the final label branch as an empty string and shows a blank label.
    if (value == null) value = "";
    
    // Setting result directly skips the shared block at the end, so a password field gets no
    // styled font and no padding border.
    if      (value instanceof Password) 
     {
       JPasswordField pwField = new JPasswordField(((Password)value).getDecryptedPassword());
       pwField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
       pwField.setOpaque(true);
       pwField.setToolTipText(toolTip);

       result = pwField;
     }
    else if (value instanceof Boolean)
     {
      // toString reports the selection state as TRUE or FALSE instead of the component's default
      // description.
      JCheckBox checkBox = new JCheckBox()
       {
        private static final long serialVersionUID = 8306050852208190722L;

        /**
         * Method to provide the string representation of the object.
         * 
         * @return the string
         */
        public String toString() 
         { 
          if (isSelected())
           {
            return "TRUE";
           }

          return "FALSE";
         }
       };

      if (icon != null) checkBox.setIcon(icon);
      checkBox.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.CENTER));
      // A plain Boolean shows only the box, centred unless a wrapper sets the orientation.
      checkBox.setText("");
      checkBox.setSelected(((Boolean)value).booleanValue());
      checkBox.setOpaque(true);
      checkBox.setToolTipText(toolTip);
      checkBox.setBorder(new CompoundBorder(emptyBorder,checkBox.getBorder()));

      result = checkBox;
     }
    else if (value instanceof GuiCheckboxData)
     {
      JCheckBox checkBox = new JCheckBox()
       {
        private static final long serialVersionUID = -8299771915941975554L;

        /**
         * Method to provide the string representation of the object.
         * 
         * @return the string
         */
        public String toString() 
         { 
          if (isSelected())
           {
            return "TRUE";
           }

          return "FALSE";
         }
       };

      if (icon != null) checkBox.setIcon(icon);
      checkBox.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.CENTER));
      // Unlike a plain Boolean, GuiCheckboxData shows its own text beside the box.
      checkBox.setText(((GuiCheckboxData)value).getString());
      checkBox.setSelected(((GuiCheckboxData)value).isValue());
      checkBox.setOpaque(true);
      checkBox.setToolTipText(toolTip);
      checkBox.setBorder(new CompoundBorder(emptyBorder,checkBox.getBorder()));

      result = checkBox;
     }
    else if (value instanceof TriStateBoolean)
     {
      GuiTriCheckBox checkBox = new GuiTriCheckBox()
       {
        private static final long serialVersionUID = -8672403738146371022L;

        /**
         * Method to provide the string representation of the object.
         * 
         * @return the string
         */
        public String toString() 
         { 
          return this.getState().toString();
         }
       };

      if (icon != null) checkBox.setIcon(icon);
      // Alignment is set on the wrapped component, since it is called there and not on the
      // GuiTriCheckBox itself.
      checkBox.getWrappedComponent().setHorizontalAlignment(colorValue.getOrientation(SwingConstants.CENTER));
      checkBox.setText("");
      checkBox.setState((TriStateBoolean)value);
      checkBox.setOpaque(true);
      checkBox.setToolTipText(toolTip);
      checkBox.setBorder(new CompoundBorder(emptyBorder,checkBox.getBorder()));

      result = checkBox;
     }
    else
     {
      // These branches set comp rather than result, so they pass through the shared font, tooltip
      // and border block below. GuiButtonData instead sets result and skips that block.
      if (value instanceof GuiComboBoxData)
       {
        JComboBox comboBox = new JComboBox(((GuiComboBoxData)value).getData().toArray()) 
         {
          private static final long serialVersionUID = -3857921645310396337L;

          /**
           * Method to provide the string representation of the object.
           * 
           * @return the string
           */
          public String toString() 
           { 
            // Joins the selected objects with commas: a selection of [a, b] builds ",a,b", and
            // substring(1) then drops the leading comma.
            Object[] selection = this.getSelectedObjects();

            if (selection == null || selection.length == 0) return ""; 

            if (selection.length == 1) return selection[0].toString();

            String result = ""; 

            for (Object item : selection) result += "," + item.toString();

            return result.substring(1);
           }
         };

        // The combo box shows the getToSelect item as its current entry.
        comboBox.setSelectedItem(((GuiComboBoxData)value).getToSelect());

        comp = comboBox;
       }
      else if (value instanceof GuiComboListData)
       {
        JComboBox comboBox = new JComboBox(new DefaultComboBoxModel(((GuiComboListData)value).getData().toArray())) 
         {
          private static final long serialVersionUID = 2086752590628246055L;

          /**
           * Method to provide the string representation of the object.
           * 
           * @return the string
           */
          public String toString() 
           { 
            // This toString lists every element in the model, not only the selected one. For the
            // items x, y and z it returns "x,y,z".
            DefaultComboBoxModel model = (DefaultComboBoxModel)this.getModel(); 
            int results = model.getSize();

            if (results   == 0) return "";

            if (results   == 1) return model.getElementAt(0).toString();

            String result = ""; 

            for (int s=0;s<results;s++) result += "," + model.getElementAt(s).toString();

            return result.substring(1);
           }
         };

        comp = comboBox;
       }
      else if (value instanceof GuiButtonData)
       {
        // The button gets no tooltip, styled font or padding border, because result is set here.
        result = new JButton(((GuiButtonData)value).getLabel(),((GuiButtonData)value).getIcon());
       }
      else
       {
        // Any other value type is shown as text in a GUIJLabel. The icon may come from an
        // ImageIconData or a ValueMarker.
        JLabel label = new GUIJLabel();

        if (icon != null) label.setIcon(icon);

        comp = label;
       }
     }

    // result is null only when comp was set, so comp is never null inside this block.
    if (result == null)
     {
      // Bold, italic and underline come from the wrapping ColorValue, or from the default when
      // there is none.
      comp.setFont(getStyledFont(table.getFont(), colorValue));

      comp.setOpaque(true);
      comp.setToolTipText(toolTip);

      if (comp instanceof JLabel)
       {
        // The enabled flag from ImageIconData is applied only to labels.
        comp.setEnabled(enabled);

        // Integer, Float and Long values use locale grouping and are right-aligned by default. In
        // an English locale, 1234567 shows as "1,234,567".
        if      (value instanceof Integer)
         {
          ((JLabel)comp).setText(nf.format(((Integer) value).longValue()));
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
         }
        else if (value instanceof Float)
         {
          ((JLabel)comp).setText(nf.format(((Float) value).doubleValue()));
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
         }
        else if (value instanceof Long)
         {
          ((JLabel)comp).setText(nf.format(((Long)value).longValue()));
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
         }
        else if (value instanceof Double)
         {
          // The maximum number of fraction digits is the length of the value's string form. For
          // 3.14159 that length is 7, so up to 7 fraction digits are kept and all of its digits
          // are shown. A NaN leaves the label without text.
          nf.setMaximumFractionDigits(value.toString().length());
          if (!((Double)value).isNaN()) ((JLabel)comp).setText(nf.format(((Double)value).doubleValue()));
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
         }
        else if (value instanceof Character)
         {
          ((JLabel)comp).setText(value.toString());
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.CENTER));
         }
        else if (value instanceof ImageIcon)
         {
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.CENTER));
         }
        else if (value instanceof Datum)
         {
          // A time before the epoch shows as empty text. Otherwise the pattern is read from the
          // resource pool, with a separate resource id in the Date branch below.
          if (((Date)value).getTime() < 0L)
           {
            ((JLabel)comp).setText("");
           }
          else
           {
            // A new SimpleDateFormat is built for each cell.
            SimpleDateFormat simpleDatumFormat = new SimpleDateFormat(ResourcePool.getInstance().getString(54794),Locale.getDefault());

            ((JLabel)comp).setText(simpleDatumFormat.format((Date) value));
           }

          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
         }
        else if (value instanceof Date)
         {
          if (((Date)value).getTime() < 0L)
           {
            ((JLabel)comp).setText("");
           }
          else
           {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ResourcePool.getInstance().getString(54795),Locale.getDefault());

            ((JLabel)comp).setText(simpleDateFormat.format((Date) value));
           }

          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
         }
        else if (value instanceof ResourceItem)
         {
          ((JLabel)comp).setText(new ResourceString(((ResourceItem)value).getResourceId()).toString());
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
         }
        else if (value instanceof GuiCellMarker)
         {
          ((JLabel)comp).setText(value.toString());
          // The marker's icon is set only when its text is not empty.
          if (((JLabel)comp).getText() != null && !value.toString().equals(""))
           {
            ((JLabel)comp).setIcon(((GuiCellMarker)value).getImageIcon());
           }
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
         }
        else if (value instanceof GuiDurationField)
         {
          ((JLabel)comp).setText(((GuiDurationField)value).toString());
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
         }
        else if (value instanceof I18nText)
         {
          // The label is replaced by a GuiI18nLabel, so the font, opacity and enabled state set on
          // the old label are lost and must be set again below. No alignment is set here.
          String untranslatedText = ((I18nText)value).getText(false);
          String translatedText   = ((I18nText)value).getText(true);

          if (I18nText.isTranslated(untranslatedText,translatedText))
           {
            comp = new GuiI18nLabel(translatedText,untranslatedText);
           }
          else
           {
            comp = new GuiI18nLabel(untranslatedText);
           }

          comp.setFont(getStyledFont(table.getFont(), colorValue));
          comp.setOpaque(true);
          // A translated label keeps its untranslated-text tooltip unless the value gives one.
          if (toolTip != null) comp.setToolTipText(toolTip);
          comp.setEnabled(enabled);
         }
        else
         {
          ((JLabel)comp).setText(value.toString());
          ((JLabel)comp).setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
         }
       }

      // A combo box gets no border at all. Every other component gets 3 pixels of padding on the
      // left and right, wrapped around its own border.
      if (comp instanceof JComboBox)
       {
        comp.setBorder(null);
       }
      else
       {
        comp.setBorder(new CompoundBorder(emptyBorder,comp.getBorder()));
       }

      result = comp;
     }

    return result;
   }

  /**
   * Method from <code>TableCellRenderer</code> to provide the rendered table cell.
   * 
   * @param table the table
   * @param value the cell value
   * @param isSelected determines if the cell is selected
   * @param hasFocus determines if the cell has the focus
   * @param row the current row (view index)
   * @param column the current column (view index)
   * @return the cell renderer component
   */
  @Override
 public Component getTableCellRendererComponent(JTable table,
                                                Object value,
                                                boolean isSelected,
                                                boolean hasFocus,
                                                int row,
                                                int column)
   {
    // Colours are taken from the original value, so only a value whose outermost wrapper is a
    // ColorValue or ValueMarker brings its own colours.
    Component  c            = getRendererComponent(table,value);

    Color      foreGround   = null;
    Color      backGround   = null;

    // A ColorValue gives separate colours for selected and unselected cells. Any null colour falls
    // back to the table's colours below.
    if (value instanceof ColorValue)
     {
      if (isSelected)
       {
        foreGround = ((ColorValue)value).getSelectionForeground();
        backGround = ((ColorValue)value).getSelectionColor();
       }
      else
       {
        foreGround = ((ColorValue)value).getForeground();
        backGround = ((ColorValue)value).getColor();
       }
     }

    // A ValueMarker has no selection colors, so a selected cell keeps the table's.
    if (value instanceof ValueMarker && !isSelected)
     {
      foreGround = ((ValueMarker)value).getForeGround();
      backGround = ((ValueMarker)value).getBackGround();
     }

    // A null colour means the table's foreground is used, or its selection foreground when the
    // cell is selected.
    if (foreGround == null)
     {
      if (isSelected)
       {
        foreGround = table.getSelectionForeground();
       }
      else
       {
        foreGround = table.getForeground();
       }
     }

    if (backGround == null)
     {
      if (isSelected)
       {
        backGround = table.getSelectionBackground();
       }
      else
       {
        backGround = table.getBackground();
       }
     }

    c.setForeground(foreGround);
    c.setBackground(backGround);

    // Selected cells get a 1-pixel line in the table's background colour, which sets them apart
    // visually.
    if (isSelected)
     {
      int[] selectedColumns = table.getSelectedColumns();

      // When no column is selected, as with row selection, the loop runs once with i = 0 and marks
      // every cell of the row. Otherwise a cell is marked only if its column is selected. With
      // selected columns {1, 3}, column 3 matches at i = 1.
      for (int i=0;i < selectedColumns.length || (selectedColumns.length == 0 && i == 0);i++)
       {
        if (selectedColumns.length == 0 || column == selectedColumns[i])
         {
          Border borderAdditional = BorderFactory.createLineBorder(table.getBackground(),1);
          Border border           = new CompoundBorder(borderAdditional,emptyBorder);
          
          // The border depends on the component type. Labels get the line plus the padding, and
          // combo boxes and other components get only the line. GuiComponent uses its own
          // setComponentBorder. Check boxes need setBorderPainted, or their border would not be
          // drawn.
          if (c instanceof GUIJLabel)
           {
            ((GUIJLabel)c).setBorder(border);
           }
          else if (c instanceof JComboBox)
           {
            ((JComboBox)c).setBorder(borderAdditional);
           }
          else if (c instanceof GuiComponent)
           {
            ((GuiComponent)c).setComponentBorder(borderAdditional);
           }
          else if (c instanceof JCheckBox)
           {
            ((JCheckBox)c).setBorderPainted(true);

            ((JComponent)c).setBorder(border);
           }
          else if (c instanceof JComponent)
           {
            ((JComponent)c).setBorder(borderAdditional);
           }
         }

       }
     }

    return c;
   }

 /**
  * Label used by the renderer; the selection border code recognises it by this type.
  */
 protected class GUIJLabel extends JLabel
  {
private static final long serialVersionUID = 8266602385403628088L;

public GUIJLabel()
    {
     super();
    }

   public GUIJLabel(String aString)
    {
     super(aString);
    }

   /**
    * Method to provide the string representation of the object.
    * 
    * @return the string
    */
  @Override
  public String toString() 
    { 
     // toString returns the label's text, or an empty string when the text is null.
     if (getText() == null) return "";
     
     return getText(); 
    }
  }

  /**
   * Derives a font of the same size with the style bits added up. Bold adds 1 (Font.BOLD) and
   * italic adds 2 (Font.ITALIC), so both together give 3, which is bold and italic. Underline is
   * added afterwards as a TextAttribute.
   */
  private Font getStyledFont(Font font, ColorValue colorValue) {
    int style = 0;
    
    if (colorValue.isBold()) {
      ++style;
    }
    if (colorValue.isItalic()) {
      style = style + 2;
    }
    
    font = font.deriveFont(style, font.getSize());
    
    if (colorValue.isUnderline()) {
      Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
    
      fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      font = font.deriveFont(fontAttributes);
    }
    
    return font;
  }
 }
