package com.peldato.gui.apptoolkit.event;

import java.util.EventListener;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>AppViewListener</dd>
 * <dt><b>Description:</b></dt>
 * <dd>
 * An interface that can be implemented by {@link AppController AppController} -extensions
 * to receive notifications of application-specific events caused by AppViews.<br>
 * <br>
 * This mechanism completes the MVC - paradigm.
 * </dd>
 * </dl>
 *
 */

public interface AppViewListener extends EventListener
{
   /**
    * The method to be invoked when an application-specific event occurs.
    * @param evo An <code>AppViewEvent</code> that signals a specific application-specific
    *            condition.    
    */
	public void appViewEventTriggered( AppViewEvent evo );


}
