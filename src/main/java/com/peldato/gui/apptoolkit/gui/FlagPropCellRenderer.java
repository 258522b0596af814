package com.peldato.gui.apptoolkit.gui;

import com.peldato.gui.util.ColorValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>FlagPropCellRenderer</dd>
 * <dt><b>Description:</b></dt>
 * <dd>A table cell renderer, that visualizes <code>boolean</code> boolean states as
 * a <code>JCheckBox</code> Component</dd>
 * </dl>
 *
 * Usage: uiTbl.getColumn("PROTECTED").setCellRenderer( new FlagPropCellRenderer() );
 */

public class FlagPropCellRenderer extends DefaultTableCellRenderer
{   
   protected final static Border NO_FOCUS_BORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);   
   protected final static Border FOCUS_BORDER    = BorderFactory.createLineBorder( Color.yellow, 1); 
   /**
    * Set by setValue for each cell and reset there, so colors never carry over from another cell.
    */
   protected ColorValue colorValue = null;
   JPanel       pnRenderer   = new JPanel();   
   BorderLayout lyRenderer   = new BorderLayout();   
   JCheckBox    cbxFlagView  = new JCheckBox();      
   /**
    * Same defaults as FlagPropCellEditor, so the editor and renderer agree on what counts as true.
    */
   protected String[] trueValues = {"TRUE","J","Y","1"};       
   
   
   /**
    * Creates a new <code>FlagPropCellRenderer</code> object.
    */
	public FlagPropCellRenderer()
	{	   
    	try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		    
	}
	
	
   /**
    * Creates a new <code>FlagPropCellRenderer</code> object and specifies
	* a table of <code>String</code> - objects which represent "true-values".
    *
    * @param trueValues The table of <code>String</code>-objects which represent
	*                   "true-values".
    */
	public FlagPropCellRenderer( String[] trueValues )
   	{
      	this.trueValues = trueValues;
      
      	try
      	{
        	jbInit();
      	}
      	catch(Exception e)
      	{
        	e.printStackTrace();
      	}    
   	}
   
	
	/**
	 * Initializes the renderer component.
	 * 
	 * @exception Exception An exception that may occur during initializing.
	 */
	private void jbInit()
		throws Exception
	{	    	    	    	 
    	pnRenderer.setLayout(lyRenderer);
    	// WEST keeps the checkbox at the left edge instead of stretched across the cell.
    	pnRenderer.add(cbxFlagView,BorderLayout.WEST);	    	  
    	pnRenderer.validate();
	}

	
   /**
    * Returns the renderer component for a specific table cell.
    *
    * @param table The table that shall be renderered.
    * @param value The evaluated/interpreted value of a specific cell for which the rendering component
    * shall be returned.
    * @param isSelected Defines whether the cell data get selected or not.
    * @param hasFocus Defines whether the cell has focus or not.
    * @param row The row number of the cell.
    * @param col The column number of the cell.
    * @return Component The renderer component for the selected draw-operation
    */
	public Component getTableCellRendererComponent( JTable table, 
													Object value,
													boolean isSelected, 
													boolean hasFocus,
													int row, 
													int col ) 
	{		           	 	 
		// DefaultTableCellRenderer calls setValue here, so the checkbox state and colorValue are
		// set first. It also picks this label's selection, focus colors and border.
		super.getTableCellRendererComponent( table, 
		                                     value, 
		                                     isSelected, 
		                                     hasFocus, 
		                                     row, 
		                                     col);    		
		                                     
    	// ColorValue colors override the ones chosen by the superclass call.
    	if( this.colorValue != null )
    	{
	    	if ( isSelected ) 
		    {				
			    setBackground( colorValue.getSelectionColor() );
			    setForeground( colorValue.getSelectionForeground() );						    	    			
		    } 		   
		    else 
		    {			    		    
			    setBackground( colorValue.getColor() );
			    setForeground( colorValue.getForeground() );						    	    			
			    
		    }				
    	}	
    	
    	// The label is never shown; only pnRenderer is returned. Its colors are copied so the
    	// panel and checkbox match the row state.
    	cbxFlagView.setForeground( getForeground() );
    	cbxFlagView.setBackground( getBackground() );
	    pnRenderer.setBackground( getBackground() );
	    pnRenderer.setForeground( getForeground() );
	    
	    // Carries over the focus border that the superclass set on the label.
	    pnRenderer.setBorder( this.getBorder() );
	    
    	return pnRenderer;	 	    
    }	    
    
    
   /**
    * Sets an interpreted/evaluated <code>boolean</code>-value for the currently intended
	* cell-<code>Component</code> to the <code>Component</code>-part of this renderer.
    *
    * @param value The interpreted/evaluated <code>boolean</code>-value for this cell which shall be
	*              visualized as <code>JCheckBox</code>-component of this renderer.
	*
    * @see #getBooleanValue
    */
	protected void setValue(Object value) 
	{  
	   // Cleared first so a ColorValue from the previously rendered cell cannot color this one.
	   colorValue = null;
	   if( value instanceof ColorValue )
		{
			colorValue = (ColorValue)value;
			value = ((ColorValue)value).getValue();
		}	
			
      cbxFlagView.setSelected(  getBooleanValue( value ) );
   }      
   
   
   /**
    * Analyzes and evaluates a specific cell value and returns the <code>boolean</code>-meaning 
	* of this cell-value to the client.
    *
    * @param value The value which shall be evaluated to a <code>boolean</code>-condition 
	*              using a table of <code>String</code>-objectes which represent "true-values"
    * @see #setValue
    * @return boolean Returns the evaluated <code>boolean</code>-condition of the value boolean state
    */
	protected boolean getBooleanValue( Object value )
   {
      // Must stay in line with FlagPropCellEditor.getBooleanValue, or a cell could show one state
      // and start editing in the other.
      if( value == null )
      {
         return false;
      }
      
      if( value instanceof Boolean )
      {
         return ((Boolean)value).booleanValue();
      }
     
      String FLAG_VALUE      = value.toString();
      int    TRUE_VALUE_COUNT  = trueValues != null ? trueValues.length : 0;
      for( int tv = 0; tv < TRUE_VALUE_COUNT; tv++ )
      {
         if( FLAG_VALUE.equalsIgnoreCase( trueValues[tv] )==true ) return true;
      }
      
      return false;
   }

   
}
