package com.peldato.gui.apptoolkit.gui;

import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.gui.util.table.DefaultColorValueTableCellRenderer;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>DateTimeCellRenderer</dd>
 * <dt><b>Description:</b></dt>
 * <dd>A table cell renderer, that formats a <code>Date</code> or <code>Number</code> to a date-text.<br>
 * It is possible to pass in a custom date format as formatting pattern.<br>
 * <br>
 * Example for use with UserInputDTO:<br/>
 * <code>
 * <ul>
 *    <li>            
 *       <b>context.put(UserInputDTO.DATA_ITEM, new Long(1090591497156l));</b><br/>
 *    </li>
 *    <li>
 *       <b>context.put(UserInputDTO.CELL_RENDERER, new DateTimeCellRenderer(DateFormat.getDateTimeInstance()));</b><br/>
 *    </li>
 * </ul>
 * </code>
 * </dd>
 * </dl>
 *
 */

public class DateTimeCellRenderer extends DefaultColorValueTableCellRenderer
{
	/**
	 * Used for both Date and Number values. It is called without a null check whenever such a
	 * value is rendered.
	 */
	protected DateFormat dateTimeFormat;			
	

	/**
    * Creates a new renderer instance using a specific {@link DateFormat DateFormat} - pattern.
    * @param dateTimeFormat The date format pattern to be used by this renderer.
    */
	public DateTimeCellRenderer( DateFormat dateTimeFormat )
   {
   	this.dateTimeFormat = dateTimeFormat; 		
   }
	

	/**
	 * Analyzes a cell value object and returns a styled {@link Component Component} object 
	 * generated from that value object.<br>
	 * Recognises <code>Date</code>-objects as well as number objects (<code>long</code> objects) and creates a 
	 * <code>JLabel</code> object that contains a formatted date - string.
	 * @param value the value object to be represented
	 * @return Component the <code>GUI</code>-representation of this value object. <br>
	 */
	protected Component getRendererComponent(Object value)
	{	   
	   // A ColorValue wrapper is kept in the inherited colorValue field and its inner value is
	   // rendered. The field is only assigned here, not cleared.
	   if( value instanceof ColorValue )
		{
			colorValue = (ColorValue)value;
			value = colorValue.getValue();
		}
		
		// An ImageIconData wrapper supplies the icon and its inner value. Otherwise the icon is
		// cleared so one from an earlier cell does not carry over.
		if( value instanceof ImageIconData )
		{		   			
			setIcon(((ImageIconData)value).getIcon());
		   value = ((ImageIconData)value).getValue();
		}
		else
		{
		   setIcon( null );		   
		}
		
		// A new label on every call. It must be opaque, or the background colors set by
		// getTableCellRendererComponent would not paint.
		JLabel    LABEL     = new JLabel();
		LABEL.setOpaque( true );
		LABEL.setIcon( getIcon() );
		
		if( value instanceof java.util.Date )
	   {
	      java.util.Date date = (java.util.Date)value;	      
	      // Times before the epoch show as empty text. For example, -1 gives "", while 0 is
	      // formatted normally.
	      LABEL.setText( ((date.getTime() >= 0) ? dateTimeFormat.format( date ) : "") );
	   }
	   else if ( value instanceof Number )
	   {	      
	      // The number is taken as epoch milliseconds and passed straight to Date, as with
	      // 1090591497156 in the class example.
	      long YYYYMMDDHHMMSS = ((Number)value).longValue();	      
	      java.util.Date date = new java.util.Date( YYYYMMDDHHMMSS );	      
	      LABEL.setText( ((date.getTime() >= 0) ? dateTimeFormat.format( date ) : "") );
	   }
	   else if ( value instanceof String )
		{		   		   
		   // Strings are shown as given. Any other type, including null, leaves the label empty.
		   LABEL.setText( (String)value );
		}
	   
		return LABEL;
	}

	
   /**
    * Represents the cell at row and column using the {@link ColorValue ColorValue} object
    * and its EDIT state.<br>
    * @param table the <code>JTable</code>, which has to be drawn
    * @param value the value which has to be visualised
    * @param isSelected <code>true</code> if the cell is selected.
    * @param hasFocus <code>true</code> if the cell has the focus.
    * @param row the number of the row to be renderered
    * @param column the number of the column to be renderered
    * @return Component the <code>GUI</code>-representation of this value object.     
    */
	public Component getTableCellRendererComponent( JTable  table, 
													                    Object  value, 
													                    boolean isSelected, 
													                    boolean hasFocus, 
													                    int     row, 
													                    int     column) 
   {		
	   Component COMPONENT = getRendererComponent( value );		
	   	
		// Focus colors apply only to an editable focused cell. A focused read-only cell falls
		// through to the selection or normal colors.
		if (hasFocus && table.isCellEditable(row,column))
		{						
		    COMPONENT.setForeground( UIManager.getColor("Table.focusCellForeground"));
		    COMPONENT.setBackground( UIManager.getColor("Table.focusCellBackground"));
		} 
		else if ( isSelected ) 
		{						
         // A ColorValue's own selection colors take precedence over the table's.
         if ( value instanceof ColorValue )
         {	
            COMPONENT.setForeground( ((ColorValue)value).getSelectionForeground() );
            COMPONENT.setBackground( ((ColorValue)value).getSelectionColor() );   
         }
 		   else
         {
            COMPONENT.setForeground( table.getSelectionForeground() );
            COMPONENT.setBackground( table.getSelectionBackground() );			   
         }
		}
		else if ( value instanceof ColorValue ) 
		{			
		   COMPONENT.setForeground( ((ColorValue)value).getForeground() );
		   COMPONENT.setBackground( ((ColorValue)value).getColor() );				
		 		   
		} 
		else 
		{
		   COMPONENT.setForeground( table.getForeground() );
		   COMPONENT.setBackground( table.getBackground() );
		}
				
		return COMPONENT;
	}

	
	/**
	 * Sets the value of the renderer component for the current date cell.<br>
	 * Converts to a formatted date-text and writes to the renderer component.
	 * @param value the value object containing the date info, from which the date-text is generated.
	 */
	protected void setValue(Object value) 
	{		
	   // Same rule as getRendererComponent: negative milliseconds give empty text, and other types
	   // go to the superclass.
	   if(value instanceof Number)
	   {
	      long DD_MM_YYYY = ((Number)value).longValue();
	      if ( DD_MM_YYYY < 0 )
	      {
	         setText("");
	         return;
	      }
	      java.util.Date DATE = new java.util.Date( DD_MM_YYYY );
			String DATE_TIME_TEXT = dateTimeFormat.format( DATE );			
			setText( DATE_TIME_TEXT );
	   }
		else if(value instanceof java.util.Date)
	   {
		   java.util.Date DATE = (java.util.Date)value;
		   if ( DATE.getTime() < 0 )
		   {
		      setText("");
            return;		      
		   }			
			String DATE_TIME_TEXT = dateTimeFormat.format( DATE );			
			setText( DATE_TIME_TEXT );
	   }
		else
		{
		   super.setValue( value );
		}		
	}

}
