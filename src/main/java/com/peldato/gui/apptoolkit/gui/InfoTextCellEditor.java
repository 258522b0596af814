package com.peldato.gui.apptoolkit.gui;

import com.peldato.util.logging.LogHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>InfoTextCellEditor</dd>
 * <dt><b>Description:</b></dt>
 * <dd>A very simple cell editor that shows a modal dialog with multiline-capabilities and a "one-line width".<br>
 * The editor is useful to make long info texts editable.
 * </dd>
 * </dl>
 *
 */

public class InfoTextCellEditor extends JDialog implements TableCellEditor, ActionListener
{
	/**
	 * Action commands of the OK and Cancel buttons. These are also the only names accepted by
	 * setCommandText.
	 */
	public static final String INFO_TEXT_EDITED   = "INFO_TEXT_EDITED";
	public static final String EDITING_CANCELLED  = "EDITING_CANCELLED";

	protected BorderLayout lyContentPane   = new BorderLayout();	
	protected JScrollPane  spInfoText      = new JScrollPane();
	protected JTextArea    taInfoText      = new JTextArea();		
	protected JPanel       pnFooter        = new JPanel();
	protected BorderLayout lyFooter        = new BorderLayout();
	protected JPanel       pnButtons       = new JPanel();
	protected GridBagLayout lyButtons      = new GridBagLayout();
	protected JButton      btnCancel       = new JButton();
	protected JButton      btnOK           = new JButton();

	protected Vector       ceListeners  = new Vector();	

	protected JTable       table;
	/**
	 * One shared instance. It removes itself on the first focus gain, so it hands focus to the
	 * dialog once per edit.
	 */
	protected FocusAdapter tableFocusGrabber = new TableFocusGrabber();
	/**
	 * Starts true to match the text area's default, so setEditable(true) on a new editor does
	 * nothing.
	 */
	protected boolean      editable = true;


	/**
	 * Creates a new <code>InfoTextCellEditor</code>.
	 * 
	 * @param title The title, which will be shown in the title bar of the editor-dialog.
	 */
	public InfoTextCellEditor( String title )
	{
		// Modal with no owner frame.
		super( (Frame)null, title, true );
		try
		{
			jbInit();   			
		}
		catch( Exception ex )
		{
			LogHandler.error( "InfoTextCellEditor_jbInit failed", ex );
		}
	}


	private void jbInit() throws Exception
	{
		getContentPane().setLayout( lyContentPane );

		spInfoText.setViewportBorder( BorderFactory.createLoweredBevelBorder() );

		pnFooter.setLayout( lyFooter );
		pnButtons.setLayout( lyButtons );
		btnCancel.setMargin( new Insets( 1, 5, 1, 5 ) );
		btnCancel.setText( "Cancel" );
		btnCancel.setActionCommand( EDITING_CANCELLED );
		btnCancel.addActionListener( this );
		btnOK.setMargin( new Insets( 1, 5, 1, 5 ) );
		btnOK.setText( "OK" );
		btnOK.setActionCommand( INFO_TEXT_EDITED );
		btnOK.addActionListener( this );
		pnFooter.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );
		
		// The close button does not hide the dialog directly. this_windowClosing cancels, so
		// closing the window acts like Cancel.
		setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
		addWindowListener( new WindowAdapter()
				{
					public void windowClosing( WindowEvent e )
					{
						this_windowClosing( e );
					}
				} );
		getContentPane().add( spInfoText, java.awt.BorderLayout.CENTER );
		spInfoText.getViewport().add( taInfoText, null );
		getContentPane().add( pnFooter, java.awt.BorderLayout.SOUTH );
		pnFooter.add( pnButtons, java.awt.BorderLayout.EAST );
		// Cancel sits at gridx 1 and OK at gridx 0 with a 3-pixel right inset, so OK appears left
		// of Cancel.
		pnButtons.add( btnCancel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0
				, 0, 0, 0 ), 0, 0 ) );
		pnButtons.add( btnOK, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0
				, 0, 0, 3 ), 0, 0 ) );
		setResizable( false );
		// Fixed 250x150 and not resizable; long text scrolls instead.
		setSize(250,150);
	}


	/**
	 * Initializes the Cell-Editor Component for info text visualization.
	 * @param table the table that acts as owner of this editor.
	 * @param value the evaluated/interpreted value for the cell, which contains this editor.
	 * @param isSelected <code>true</code> if the related cell is selected.
	 * @param row the row number where the related cell resides.
	 * @param col  the column number where the related cell resides.
	 * @return Component the ready to use flag visualizing editor - cell editor for the related cell.
	 */
	public Component getTableCellEditorComponent( JTable table
			, Object value
			, boolean isSelected
			, int row
			, int col )
	{                  
		this.table = table;            
		// Selects the edited cell so it stays highlighted while the dialog covers it.
		this.table.setRowSelectionInterval( row, row );
		this.table.setColumnSelectionInterval( col, col );
		// Added on every edit start. It stays registered until the table next gains focus, then
		// passes that focus to the dialog.
		this.table.addFocusListener( tableFocusGrabber );

		// A null value gives empty text. Other values are edited as their toString() text.
		if( value != null ) taInfoText.setText( value.toString() );
		else taInfoText.setText( "" );

		taInfoText.revalidate();
		taInfoText.repaint();

		// Puts the dialog's top-left corner on the cell's top-left corner in screen coordinates.
		Point EDITOR_LOCATION = table.getCellRect( row, col, false ).getLocation();
		SwingUtilities.convertPointToScreen( EDITOR_LOCATION, this.table );
		this.setLocation( EDITOR_LOCATION );

		// The table gets the cell's normal renderer component, so the cell keeps its rendered
		// look; the typing happens in the dialog.
		Component EDITOR_COMPONENT = table.getCellRenderer( row, col ).getTableCellRendererComponent(
				table, value, isSelected, false, row, col );

		// Showing is deferred because setVisible on a modal dialog blocks. This lets this method
		// return and the table finish installing the editor first.
		SwingUtilities.invokeLater(new Runnable(){
			                 public void run()
			                 {
									if( InfoTextCellEditor.this.table != null )
									{
										InfoTextCellEditor.this.table.revalidate();
										InfoTextCellEditor.this.table.repaint();
									}

									setVisible( true ); // blocking call suspends this EDT until editor dialog ends		                        
			                 }
		                 });
		
		return EDITOR_COMPONENT;		
	}


	/**
	 * Returns the edited value for the cell to which this editor belongs.
	 * @return Object the edited value for the cell to which this editor belongs.
	 */
	public Object getCellEditorValue()
	{   	
		// Always a String, whatever type the cell held.
		return taInfoText.getText();
	}


	/**
	 * Determines whether a cell should be editable.
	 * Checks the event-data to determine if the showing of the editor component should be allowed.
	 * @param evo The event that caught the table intending to edit a specific cell.
	 * @return boolean <code>true</code> if the table is allowed to edit the specific cell,
	 * <code>false</code> if the table is not allowed to edit the specific cell.
	 */
	public boolean isCellEditable( EventObject evo)
	{    	
		// Single clicks never open the dialog; a double click or a non-mouse event is needed.
		if ( evo instanceof MouseEvent ) 
		{  
			if ( ((MouseEvent)evo).getClickCount() < 2  )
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
	public boolean shouldSelectCell( EventObject anEvent )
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
		// Hidden first, which ends the modal block. Listeners then read the text through
		// getCellEditorValue.
		setVisible( false );
		fireEditingStopped();

		return true;
	};


	/**
	 * Ask a table to perform editing cancellation processing.
	 * Fires a table-related change event and ensures a correct focus-handling.
	 */
	public void cancelCellEditing()
	{
		setVisible( false );
		fireEditingCancelled();
	};


	/**
	 * Adds a table - related CellEditorListener to this cell-editor.
	 * The listener will be notified of all editing-related events that occur with this editor.	 
	 * @param l The <code>CellEditorListener</code> to add to this editor.
	 */
	public void addCellEditorListener( CellEditorListener l )
	{        
		ceListeners.addElement( l );
	};


	/**
	 * Removes a table - related CellEditorListener from this cell-editor.
	 * @param l The <code>CellEditorListener</code> to remove from this editor.
	 */
	public void removeCellEditorListener( CellEditorListener l )
	{        
		ceListeners.removeElement( l );    	
	};


	/**
	 * Defines the action to perform if the window will be closed.
	 * @param e the window-event causing this method to be fired.
	 */
	protected void this_windowClosing( WindowEvent e )
	{    	
		// Closing the window discards the edit, like Cancel.
		cancelCellEditing();

		if ( table != null )
		{
			table.revalidate();
			table.repaint();
		}
	}


	protected void fireEditingCancelled()
	{
		ChangeEvent CE        = new ChangeEvent( this );
		Enumeration LISTENERS = ceListeners.elements();      	
		while( LISTENERS.hasMoreElements() )
		{
			CellEditorListener CEL  = (CellEditorListener)LISTENERS.nextElement();
			CEL.editingCanceled( CE );
		}
	}


	protected void fireEditingStopped()
	{
		ChangeEvent CE        = new ChangeEvent( this );
		Enumeration LISTENERS = ceListeners.elements();
		while( LISTENERS.hasMoreElements() )
		{
			CellEditorListener CEL = (CellEditorListener)LISTENERS.nextElement();
			CEL.editingStopped( CE );
		}
	}


	/**
	 * Sets the editable state of this editor || true - the editor allows the user to edit the given text
	 * false - user may only read the info text presented 
	 * @param editable the state to set
	 */
	public void setEditable( boolean editable )
	{
		// Does nothing when the state is unchanged.
		if ( editable == this.editable ) return;
		this.editable = editable;

		taInfoText.setEditable( this.editable );                	
		// In read-only mode only OK remains. It still calls stopCellEditing, which returns the
		// unchanged text.
		btnCancel.setVisible( this.editable );       
		
		this.validate();
		this.repaint();
	}


	/**
	 * Retrieves the editable state of this editor || true - the editor allows the user to edit the given text
	 * false - user may only read the info text presented 
	 * @return boolean state of edit flag	 
	 */
	public boolean isEditable()       
	{            	
		return editable;
	}
	
	
	/**
	 * Sets the text (visual button text) for the user commands <code>INFO_TEXT_EDITED</code> and
	 * <code>EDITING_CANCELLED</code>  
	 * @param commandName one of the following texts <code>INFO_TEXT_EDITED</code> or
	 * <code>EDITING_CANCELLED</code>; other texts are ignored.
	 * @param commandText the text to set for the user command (button) defined by commandName
	 * @param mnemonic the key stroke mnemonic for the user command (ALT+mnemonic) 
	 */
	public void setCommandText( String commandName, String commandText, char mnemonic )
	{                            	
		// Null arguments and unknown command names are ignored.
		if( commandName == null || commandText == null ) return;
		
		if ( commandName.equals( INFO_TEXT_EDITED ) )
		{
			btnOK.setText( commandText );
			btnOK.setMnemonic( mnemonic );
			btnOK.revalidate();
			btnOK.repaint();
			return;
		}
		if ( commandName.equals( EDITING_CANCELLED )  )
		{
			btnCancel.setText( commandText );		
			btnCancel.setMnemonic( mnemonic );
			btnCancel.revalidate();
			btnCancel.repaint();
			return;
		}
	}


	/**
	* Requests the focus to this component.
	*/
	public void requestFocus()
	{
		// The text area takes focus after the dialog, so typing goes straight into the text.
		super.requestFocus();
		taInfoText.requestFocus();      
	}

	
	private class TableFocusGrabber extends FocusAdapter
	{
		public void focusGained( FocusEvent fe )
		{
			// Removes itself before grabbing focus so focus passes to the dialog only once.
			fe.getComponent().removeFocusListener( this );
			InfoTextCellEditor.this.requestFocus();            
		}
	}

	
	public void actionPerformed( ActionEvent ae )
	{
		if ( ae.getActionCommand().equals( INFO_TEXT_EDITED ) )
		{
			stopCellEditing();
		}
		else if ( ae.getActionCommand().equals( EDITING_CANCELLED ) )
		{                
			cancelCellEditing();
		}
		
		// Repaints after either button so the cell shows the committed or the restored value.
		if ( table != null )
		{
			table.revalidate();
			table.repaint();
		}    	
		
	}
}
