/*
 * Serves as both cell renderer and cell editor for a column of localized texts, using one panel
 * that holds a borderless text field and a button. Each renderer or editor call stores the table
 * model and row and loads the cell value into the field, so the panel shows the last cell handed
 * in. The button opens a modal text-area dialog. Its title names the language set through
 * setLanguage and the caption read from column 0 of the stored row. Confirming with OK copies the
 * text back into the field, which getCellEditorValue returns.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiTextArea;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiPanel;
import com.peldato.resource.ResourceMessage;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class LocalizedStringCellRenditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor 
{
    /**
     * Model and row of the cell last passed to the renderer or editor method; getCaption reads
     * column 0 of this row, so the dialog caption belongs to the most recent cell.
     */
    TableModel tableModel;
    int tableRow;
    
    String language;
    
    GuiTextField textField;
    GuiButton dotsButton;
  
    GuiPanel renditor;
    
    public enum Type { NAME, TOOLTIP };
    
    private final Type type;

    public LocalizedStringCellRenditor(final Type type)
    {
        this.type = type;

        textField = new GuiTextField();
        textField.setBorder(null);
    
        dotsButton = new GuiButton(73968)
        {
            @Override
            public void doAction()
            {
                doOpenEditorDialog();
            }
        };
            
        renditor = new GuiBorderPanel();
        renditor.add(textField, BorderLayout.CENTER);
        renditor.add(dotsButton, BorderLayout.EAST);
        renditor.setOpaque(true);
    }
    
    /**
     * The dialog starts with the field's current text; only an OK exit copies the edited text
     * back, and Cancel leaves the field unchanged.
     */
    void doOpenEditorDialog()
    {
        TextAreaDialog dialog = new TextAreaDialog(type);
        if(dialog.doEdit(textField.getText()))
        {
            textField.setText(dialog.getText());
        }
    }
    
    public void setLanguage(String language)
    {
    	this.language = language;
    }
    
    String getLanguage()
    {
        return language;
    }
    
    String getCaption()
    {
        // Concatenation with the empty string turns any cell value into text; a null in column 0
        // yields the string "null".
        return "" + tableModel.getValueAt(tableRow, 0);
    }
    
    @Override
    public Object getCellEditorValue()
    {
        return textField.getValue();
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        tableModel = table.getModel();
        tableRow   = row;
        textField.setValue(value);
        return renditor;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        tableModel = table.getModel();
        tableRow   = row;
        textField.setValue(value);
        return renditor;
    }

    class TextAreaDialog extends GuiDialog
    {
        GuiTextArea textArea;
        TextAreaDialog(final LocalizedStringCellRenditor.Type type)
        {
            if(type == LocalizedStringCellRenditor.Type.TOOLTIP)
            {
                setTitleTitle(new ResourceMessage(91869, new Object[]{getLanguage()}));
                setTitleText( new ResourceMessage(91870, new Object[]{getCaption()}));
            }
            else if(type == LocalizedStringCellRenditor.Type.NAME)
            {
                setTitleTitle(new ResourceMessage(93671, new Object[]{getLanguage()}));
                setTitleText( new ResourceMessage(93672, new Object[]{getCaption()}));
            }
            textArea = new GuiTextArea();
            getContentPane().add(textArea);
            addButton(GuiButton.OK_ACTION_ID);
            addButton(GuiButton.CANCEL_ACTION_ID);            
            // doEdit reads the exit value right after setVisible, so the dialog must be modal for
            // the user's choice to be known by then.
            setModal(true);
        }
        TextAreaDialog setSize(Component c)
        {
            setLocation(c.getLocation());
            setSize(c.getSize());
            return this;
        }
        boolean doEdit(String text)
        {
            textArea.setValue(text);
            setVisible(true);
            return hasExitValue(GuiButton.OK_ACTION_ID);
        }
        String getText()
        {
            return textArea.getValue();
        }
    }
}
