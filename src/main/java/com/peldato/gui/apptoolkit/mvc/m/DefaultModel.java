package com.peldato.gui.apptoolkit.mvc.m;

import com.peldato.gui.apptoolkit.mvc.c.Controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultModel implements Model
{
	/**
	* The Controller who is allowed to do Updates at the moment<br>
	* If is <code>null</code> no Updates are running
	*/
	protected Controller updatingController = null;
	protected PropertyChangeSupport pcSupport = new PropertyChangeSupport( this );
	/**
	 * Nesting depth of successful startUpdate calls by the current holder; zero when no controller
	 * holds the model.
	 */
	protected int locks = 0;

	/**
	* This Method is made to regulate the change access to the Model.
	* It's important that every change thru <b>setXXX (...)</b> Methods, starts from the Controller.
	* It's not allowed to change Data from an observer UI thrue a View!<br>
	* The Update Neighbours MUST be notified only by the Model.
	*/
	@Override
	public synchronized boolean startUpdate(final Controller CTR)
	{
		// Reentrant: the holder may start again, and each start raises the lock count by one.
		if ( updatingController == null || updatingController == CTR )
		{
			updatingController = CTR;
			locks++;
			return true;
		}
		// Another controller holds the model, so the caller is refused and the state stays
		// unchanged.
		System.out.println("Other UpdateController ["+ updatingController +"] found in startUpdate for Controller ["+ CTR +"]");
		return false;
	}
	@Override
	public synchronized void stopUpdate(final Controller CTR) throws IllegalAccessException
	{
		// Only the holder may stop; when nobody holds the model, any controller passes this check.
		if ( updatingController != null && CTR != updatingController )
		{
			System.out.println("Cancel in stopUpdate: Controller ["+CTR+"] has no Update Permission. Locked by : ["+ updatingController +"]!");
			throw new IllegalAccessException( "Controller ["+CTR +"] has no Update Permission. Locked by : ["+ updatingController +"]!" );
		}
		// Guards against a negative count when stop is called without a matching start.
		if ( locks > 0 )
		{
			locks--;
		}
		// A stop releases the model only when the count reaches zero. With locks at 3, one stop
		// lowers it to 2 and the holder keeps the model.
		if ( locks == 0 )
		{
			updatingController = null;
		}
		else
		{
			System.out.println("UpdateController has more locks: ["+ locks +"]");
		}
	}
	@Override
	public synchronized Controller getUpdatingController()
	{
		return updatingController;
	}

	@Override
	public void addPropertyChangeListener( final PropertyChangeListener PCL )
	{
		pcSupport.addPropertyChangeListener( PCL );
	}
	@Override
	public void removePropertyChangeListener( final PropertyChangeListener PCL )
	{
		pcSupport.removePropertyChangeListener( PCL );
	}
}
