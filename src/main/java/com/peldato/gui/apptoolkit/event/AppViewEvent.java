package com.peldato.gui.apptoolkit.event;

import java.awt.event.ActionEvent;
import java.util.EventObject;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>AppViewEvent</dd>
 * <dt><b>Description:</b></dt>
 * <dd>A generic event class that represents the notification of an application-specific
 * event triggered by an {@link AppController AppController} - implementation.</dd>
 * <dd>The class wraps an arbitrary object (usually that object causing the triggering event) and
 * an optional event/message which has been passed to the AppController which in turn has caused 
 * an application-specific event to occur.</dd>
 * </dl>
 *
 */

public class AppViewEvent extends ActionEvent
{
   protected Object      actionObject;
   protected EventObject eventObject;

   /**
    * Creates a new <code>AppViewEvent</code> object
    *
    * @param source 	The component that originated the event.
    * @param eventId 	The action command (a textual identification for this event).
    * @param actionObject The object responsible for triggering this event.
    * @param triggeringEvent The event which caused the AppController to perform a
    *                  command that in turn caused this event to occur.
    */
	public AppViewEvent( Object source, String eventId, Object actionObject, EventObject triggeringEvent )
   	{
      	// The id is always ACTION_PERFORMED. eventId becomes the action command, so listeners tell
      	// events apart by getActionCommand().
      	super( source, ActionEvent.ACTION_PERFORMED, eventId );
      	// Both references are stored as passed, without a null check, so either getter may return
      	// null.
      	this.actionObject = actionObject;
      	// The triggering event may differ from this event's source, which is the originating
      	// component.
      	this.eventObject  = triggeringEvent;
   	}

   
   /**
    * Returns the object responsible for triggering this event.
    *
    * @return Object 	the object responsible for triggering this event.        
    */
	public Object getActionObject()
   	{
      	return actionObject;
   	}

   
   /**
    * Returns the event which caused the AppController to perform a
    * command that in turn caused this event to occur.
    *
    * @return EventObject   the event which caused the AppController to perform a
    *                       command that in turn caused this event to occur.
    */
	public EventObject getEventObject()
   	{
      	return eventObject;
   	}
}
