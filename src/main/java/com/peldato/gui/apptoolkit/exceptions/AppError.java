/*
 * Checked exception that carries an int error code next to its message, so callers can tell errors
 * apart without parsing text.
 */
package com.peldato.gui.apptoolkit.exceptions;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>AppError</dd>
 * <dt><b>Description:</b></dt>
 * <dd>Checked exception of the application toolkit. It provides an error code and a message.
   </dd>
 * </dl>
 *
 */

public class AppError extends Exception
{
   private static final long serialVersionUID = 1L;

   /**
    * Protected, so subclasses read it directly; the constructor is the only place in this class
    * that sets it.
    */
   protected int errorCode;

   /**
    * Creates a new <code>AppError</code> instance with an error code and a message.
    *
    * @param errorCode The error code for this error
    * @param message The message that can be presented for this error
    */
	public AppError( int errorCode, String message )
   	{
      	super( message );
      	this.errorCode = errorCode;
   	}
}
