package com.peldato.gui.apptoolkit.exceptions;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>AppParameterError</dd>
 * <dt><b>Description:</b></dt>
 * <dd>A specific exception which will be thrown when checking application parameters fails.
 * The exception provides an error code, a message, and a table
 * of missing parameters (in case of "missing parameters" errors) as properties.
 * Clients that catch an instance of this exception also receive the parameters that caused the error.
   </dd>
 * </dl>
 *
 */

public class AppParameterError extends AppError
{
   /**
    * Stored as passed, without a copy or null check. It can be null for errors that are not about
    * missing parameters.
    */
   protected String[] missingPars;
   
   /**
    * A full-property constructor.
    * Creates a new <code>AppParameterError</code> instance with a special error code and additional
    * parameters that were passed in by a client.
    *
    * @param errorCode The error code for this error
    * @param message The message that can be presented for this error
    * @param missingPars The table of missing parameter keys, which caused this error.
    */
	public AppParameterError( int errorCode, String message, String[] missingPars )
   	{
      	// AppError holds the error code and message.
      	super( errorCode, message );
      	this.missingPars = missingPars;
   	}
   	
   /**
    * Returns the table of missing parameter keys, which caused this error.
    *
    * @return String[] the table of missing parameter keys, which caused this error.
    */
	public String[] getMissingPars()
   	{
      	// Returns the same array reference, so changes made by a caller alter this error's list.
      	return missingPars;
   	}
}
