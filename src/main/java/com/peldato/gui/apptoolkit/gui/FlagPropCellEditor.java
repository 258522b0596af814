package com.peldato.gui.apptoolkit.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>FlagPropCellEditor</dd>
 * <dt><b>Description:</b></dt>
 * <dd>A table cell editor that permits editing the flag-states for boolean cells</dd>
 * </dl>
 *
 * Usage: uiTbl.getColumn("PROTECTED").setCellEditor( new FlagPropCellEditor() );
 *
 */

public class FlagPropCellEditor extends JPanel implements TableCellEditor, ActionListener
{
   /**
    * Space without modifiers toggles the flag. It is bound to the table at each edit start and
    * unbound on stop or cancel.
    */
   private static final KeyStroke SWITCH_FLAG_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0);
   BorderLayout lyRenderer = new BorderLayout();
   JCheckBox cbxFlagView = new JCheckBox();
   private Vector ceListeners = new Vector();
   private JTable table = null;
   /**
    * Matched case-insensitively. "y", "true" and "1" count as true; "N", "0", "" and anything else
    * count as false.
    */
   protected String[] trueValues = {"TRUE","J","Y","1"};       
   

   /**
    * Creates a new <code>FlagPropCellEditor</code> object
    */
	public FlagPropCellEditor()
   {
      // A layout failure is only printed, and the editor is still constructed.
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
    * Creates a new <code>FlagPropCellEditor</code> object.
    * Allows to specify a table of <code>String</code>-values
    * that represent a true-value.
    *
    * @param trueValues The table of <code>String</code>-values that represent a 
    * true-value.
    */
	public FlagPropCellEditor( String[] trueValues )
   {
      // May be null. getBooleanValue then finds no true strings, so only Boolean values can yield
      // true.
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
    * Initializes the Cell-Editor Component for flag visualization.
    *
    * @throws Exception if {@link JPanel#validate JPanel.validate()} fails.
    */
	private void jbInit() throws Exception
   {
      this.setBorder( BorderFactory.createLineBorder(Color.black,1) );
      this.setLayout( lyRenderer );
      this.add( cbxFlagView, BorderLayout.CENTER );
      this.validate();
    }

   
   /**
    * Initializes the Cell-Editor Component for flag visualization.
    * @param table          The table that acts as owner of this editor.
    * @param value          The evaluated/interpreted value for the cell, which contains this editor.
    * @param isSelected     <code>true</code> if the related cell is selected.
    * @param row            The row number where the related cell resides.
    * @param col            The column number where the related cell resides.
    * @return Component     The ready to use flag visualizing editor - cell editor for the related cell.
    */
	public Component getTableCellEditorComponent( JTable table, 
                                          		  Object value, 
                                          		  boolean isSelected, 
                                          		  int row, 
                                          		  int col ) 
   {            
      boolean IS_TRUE = getBooleanValue( value );      
      
      this.table = table; 
           
      setBackground( this.table.getBackground() ); 
      cbxFlagView.setBackground( this.table.getBackground() );
      // Removed before adding so repeated edits keep exactly one registration. Without this, each
      // edit would add another listener and fire actionPerformed several times per click.
      cbxFlagView.removeActionListener( this ); 
      cbxFlagView.setSelected( IS_TRUE );
      cbxFlagView.addActionListener( this );

      // Focus leaving the editor goes back to the table.
      setNextFocusableComponent( this.table );
      // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Space reach this editor while the table or its editor holds focus.
      // actionPerformed matches the "SWITCH_FLAG" command.
      this.table.registerKeyboardAction( this, "SWITCH_FLAG", SWITCH_FLAG_KEY, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
      
      setVisible( true );            
      
      requestFocus();
      
      return this;
   }

   
   /**
    * Returns the edited value for the cell to which this editor belongs.
    * @return Object The edited value for the cell to which this editor belongs.
    */
	public Object getCellEditorValue() 
   {   	
   	// Always returns a Boolean, whatever the cell held. A cell containing "J" comes back as
   	// Boolean.TRUE, not "J".
   	return Boolean.valueOf(cbxFlagView.isSelected());
   }


   /**
    * Determines whether a cell should be editable.
    * Checks the event-data to determine if the showing of the editor component should be allowed.
    * @param anEvent The event that caught the table intending to edit a specific cell.
    * @return boolean     <code>true</code> if the table is allowed to edit the specific cell,
    * <code>false</code> if the table is not allowed to edit the specific cell.
    */
	public boolean isCellEditable(EventObject anEvent ) 
   {
      // Single clicks never start editing; a double click is needed. Keyboard and other non-mouse
      // events always start it.
      if ( anEvent instanceof MouseEvent )
      {
         MouseEvent MOUSE_EVENT = (MouseEvent)anEvent;
         if ( MOUSE_EVENT.getClickCount() < 2 )
         {            
            return false;
         }
      }
      
    
      return true;        
   }


   /**
    * Determines whether a specific cell should be selectable or not.
    * @param anEvent The event that caught the table intending to select a specific cell.
    * @return boolean <code>true</code> if the table is allowed to select the specific cell,
    * <code>false</code> if the table is not allowed to select the specific cell.
    */
	public boolean shouldSelectCell(EventObject anEvent)
   {
      return true;
   }

   
   /**
    * Task a table to perform editing termination processing.
    * Fires a table-related change event and ensures a correct focus-handling.
    * @return boolean <code>true</code> if the editing operation has been stopped for the related table.
    */
	public boolean stopCellEditing() 
   {      
      // table is null if editing stops before getTableCellEditorComponent was ever called.
      if ( table != null )
      {         
         table.unregisterKeyboardAction( SWITCH_FLAG_KEY );
      }
      
   	ChangeEvent            CE               = new ChangeEvent(this);
   	Enumeration            LISTENERS        = ceListeners.elements();      	
      // Hidden before listeners run, so isShowing() is false during and after notification. Later
      // clicks or Space presses then do nothing in actionPerformed.
      setVisible( false );
   	while( LISTENERS.hasMoreElements() )
   	{
         CellEditorListener   CEL  = (CellEditorListener)LISTENERS.nextElement();
         CEL.editingStopped( CE );
   	}

      // Always true; this editor never refuses to stop.
      return true;
   };

    
	/**
    * Ask a table to perform editing cancellation processing.
    * Fires a table-related change event and ensures a correct focus-handling.    
    */
	public void cancelCellEditing()
   {
   	ChangeEvent            CE               = new ChangeEvent(this);
   	Enumeration            LISTENERS        = ceListeners.elements();      	
      
      if ( table != null )
      {         
         table.unregisterKeyboardAction( SWITCH_FLAG_KEY );
      }      
      
         
      setVisible( false );
   
   	while( LISTENERS.hasMoreElements() )
   	{
         CellEditorListener   CEL  = (CellEditorListener)LISTENERS.nextElement();
         CEL.editingCanceled( CE );
   	}
      
      
   };
   
      
   /**
    * Adds a table - related CellEditorListener to this cell-editor.
    * @param l 	The <code>CellEditorListener</code> to add to this editor.
    */
	public void addCellEditorListener( CellEditorListener l ) 
   {
      ceListeners.addElement( l );
   };

      
   /**
    * Removes a table - related CellEditorListener from this cell-editor.      
    * @param l 	The <code>CellEditorListener</code> to remove from this editor.
    */
	public void removeCellEditorListener( CellEditorListener l )
   {
      ceListeners.removeElement( l );
   };

   
   /**
    * Same rules as the renderer: null gives false, a Boolean is used as is, and anything else is
    * compared by toString() against trueValues.
    */
   protected boolean getBooleanValue( Object value )
   {
      if( value == null )
      {
         return false;
      }
      
      if( value instanceof Boolean )
      {
         return ((Boolean)value).booleanValue();
      }
     
      String FLAG_VALUE = value.toString();
      int    TRUE_VALUE_COUNT  = trueValues != null ? trueValues.length : 0;
      for( int tv = 0; tv < TRUE_VALUE_COUNT; tv++ )
      {
         if( FLAG_VALUE.equalsIgnoreCase( trueValues[tv] )==true ) return true;
      }
      
      return false;
   }

   
   /**
    * When the checkbox of the value renderer is selected/deselected the table of values 
    * will be updated.
    * @param ae The ongoing ActionEvent.
    */
	public void actionPerformed(ActionEvent ae) 
   {     	   	   
   	// Space only toggles while the editor is showing. doClick fires a checkbox action that reaches
   	// the branch below, so one press both toggles and commits.
   	if( ae.getActionCommand().equals( "SWITCH_FLAG" ) == true && this.isShowing() == true )
   	{
         this.cbxFlagView.doClick();
         return;
      }
      
   	// Ignores actions from other sources and any that arrive once the editor is hidden.
   	if( ae.getSource() != this.cbxFlagView || this.isShowing() == false )
   	{
   		return;
   	}   	   	
   	
      stopCellEditing();   	  
      if ( table != null )
      {         
         // Focus returns to the table after the commit so keyboard navigation continues there.
         table.requestFocus();
      }      
   }

   
}
