/*
 * Event object carrying a typed status message from a source, with log writing it through
 * LogHandler at the level that matches its type. The four type constants map to info, warning,
 * error and debug.
 */
package com.peldato.gui.apptoolkit.control;

import com.peldato.util.logging.LogHandler;

import java.util.EventObject;

public class AppMessage extends EventObject
{
	public static final int INFO_MESSAGE = 0;
	public static final int WARNING_MESSAGE = 1;
	public static final int ERROR_MESSAGE = 2;
	public static final int DEBUGGING_MESSAGE = 3;

	protected int messageType;
	/**
	 * Arbitrary payload; log prints it through string concatenation, so a null shows as "null".
	 */
	protected Object content;
	
	public AppMessage (int messageType, Object source, Object content)
	{
		super(source);
		this.messageType = messageType;
		this.content = content;
	}
	
	public int getMessageType ()
	{
		return (messageType);
	}
	
	public Object getContent ()
	{
		return (content);
	}
	
	public void log ()
	{
		switch (messageType)
		{
			case INFO_MESSAGE		: LogHandler.info("AppMessage source=" + source + " content=" + content, new Object[0]);
									  break;
			case WARNING_MESSAGE	: LogHandler.warn("AppMessage source=" + source + " content=" + content, new Object[0]);
									  break;
			case ERROR_MESSAGE		: LogHandler.error("AppMessage source=" + source + " content=" + content, new Object[0]);
									  break;
			case DEBUGGING_MESSAGE	: LogHandler.debug("AppMessage source=" + source + " content=" + content, new Object[0]);
									  break;
			// Any type outside the four constants is still logged, at debug level.
			default					: LogHandler.debug("AppMessage source=" + source + " content=" + content, new Object[0]);
									  break; 
		}
	}
}
