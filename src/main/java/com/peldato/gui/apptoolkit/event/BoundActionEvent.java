package com.peldato.gui.apptoolkit.event;

import com.peldato.gui.apptoolkit.mvc.m.Context;
import com.peldato.util.tool.KeyListTable;

import java.awt.event.ActionEvent;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>BoundActionEvent</dd>
 * <dt><b>Description:</b></dt>
 * <dd>An ActionEvent - extension to support parameter binding functionality.
 * Can be used to send additional context parameters (additionally to the action string which is the default
 * way provided by the Swing-library) to event listeners.</dd>
 * </dl>
 *
 */

public class BoundActionEvent extends ActionEvent implements Context
{
   /**
    * Created at field initialization, so both constructors start with an empty, non-null parameter
    * table owned by this event.
    */
   protected KeyListTable context = new KeyListTable();

	/**
	 * A full parameter constructor.	
	 * @param source Set as value to the <code>source</code>
	 * @param id Set as value to the <code>id</code> property.
	 * @param command Set as value to the <code>actionCommand</code> property
	 * @param modifiers Set as value to the <code>modifiers</code> property	 
	 */
	public BoundActionEvent( Object source, int id, String command, int modifiers )
	{		
		super( source, id, command, modifiers );		
	}

	/**
	 * A partial parameter constructor.
	 * The <b>modifers</b> property will be initialized with 0 only.
	 * @param source Set as value to the <code>source</code> property
	 * @param id Set as value to the <code>id</code> property.
	 * @param command Set as value to the <code>actionCommand</code> property.
	 */
	public BoundActionEvent( Object source, int id, String command )
	{
		super( source, id, command );
	}

  
	/**
	 * Adds a new parameter/value-pair to the underlying parameter context.
	 * @param name The name of the parameter to add.
	 * @param value The value of the parameter to add.	
	 */
	public void putParameter( String name, Object value )
	{
		context.put( name, value );
	}

		
	/**
	 * Returns a parameter value from the internally held parameter context/list.
	 * @param name The name of the parameter value to retrieve.
	 * @return Object a parameter value which is identified by the passed parameter/name. <br>
	 */
	public Object getParameter( String name )
	{
		return context.get( name );
	}

	
	/**
	 * Returns the number of parameter/value-pairs that are stored by this object.
	 * @return int  number of parameters which are stored in this object.	 
	 */
	public int getParameterCount()
	{
		return context.size();
	}
	
	
	/**
	 * Returns a <code>KeyListTable</code> object representing the parameter list stored
	 * in this object.	 
	 * @return KeyListTable the <code>KeyListTable</code> instance that is holding and
	 * managing the parameter list stored in this object.	 
	 */
	public KeyListTable getParameterList()
	{
		// Returns the live table itself. Changes made through it are seen by getParameter,
		// getParameterCount and createParameterList.
		return context;
	}
	
	
	/**
	 * Returns an <code>Object[]</code> array of parameter values that are contained in this object.
	 * @return Object[] an array of parameter objects that are contained in this object.	 
	 */
	public Object[] createParameterList()
	{
	   // Builds a new array of values only, in the index order of getValueAt; names are dropped.
	   // An empty context gives a zero-length array. Writing to the array does not change the
	   // context.
	   int      PAR_COUNT = context.size();
	   Object[] PAR_LIST  = new Object[PAR_COUNT];
	   
	   for ( int p = 0; p < PAR_COUNT; p++ )
	   {
	      PAR_LIST[p] = context.getValueAt( p );
	   }
	   
	   return PAR_LIST;
	}
	

	/**
	 * Returns all parameter/value-pairs of the parameter list stored in a <code>String</code>.
	 * @return String the String representation of all parameter/value-pairs found.
	 */
	public String getContextString()
	{
	   return context.toString();
	}
	
	
	/**
	 * Returns a String representation of this object.	
	 * @return String a String representation of this object.	 
	 */
	public String toString()
	{
		// Appends the context after the standard ActionEvent text, under its own "<context>:"
		// header line, so both parts show in one dump.
		StringBuffer BUFFER = new StringBuffer( super.toString() );
		BUFFER.append( "\n<context>:\n" );
		BUFFER.append( context.toString() );
		return BUFFER.toString();
	}
}
