/*
 * Central controller for a set of application views: it keeps them by view name, holds the shared
 * parameters and data model, and pushes lock state, data model updates and property changes to
 * every registered view. Each fire method snapshots the views and hands a Runnable to
 * GuiUtilities, which performs the notification.
 */
package com.peldato.gui.apptoolkit.control;

import com.peldato.gui.apptoolkit.data.AppDataModel;
import com.peldato.gui.apptoolkit.data.AppParameters;
import com.peldato.gui.apptoolkit.gui.AppView;
import com.peldato.gui.util.GuiUtilities;

import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class AppController
{
	/**
	 * Ready-made status messages with this controller as their source, one per busy state.
	 */
	protected AppMessage busyMessage = new AppMessage(AppMessage.WARNING_MESSAGE, this, "application is busy, please wait...");
	protected AppMessage readyMessage = new AppMessage(AppMessage.INFO_MESSAGE, this, "application is ready!");
	/**
	 * Maps view name to view; adding a second view with the same name replaces the first.
	 */
	protected Hashtable appViewTable = new Hashtable();
	protected AppView activeAppView = null;
	protected AppParameters appParameters = null;
	protected AppDataModel appDataModel = null;
	protected boolean busy = false;
	
	public AppController ()
	{
		super();
	}
	
	public void addView (AppView appView)
	{
		appViewTable.put(appView.getViewName(), appView);
	}
	
	/**
	 * Matches by identity rather than by name; the loop stops after the first removal because
	 * changing the table while its iterator is still in use would break the iteration.
	 */
	public void removeView (AppView appView)
	{
		Iterator viewTableIterator = appViewTable.entrySet().iterator();
		while (viewTableIterator.hasNext())
		{
			Map.Entry viewTableEntry = (Map.Entry) viewTableIterator.next();
			if (viewTableEntry.getValue() == appView)
			{
				appViewTable.remove(viewTableEntry.getKey());
				break;
			}
		}
	}
	
	public AppView getAppView (String viewName)
	{
		return ((AppView) appViewTable.get(viewName));
	}

	protected void fireViewsLocked (final boolean locked)
	{
		final AppController controller = this;
		final boolean lockedState = locked;
		Runnable notifier = new Runnable()
		{
			public void run()
			{
				// Views are copied into a Vector first, so a view added or removed while
				// notifications run does not affect this pass.
				Enumeration views = new Vector(controller.appViewTable.values()).elements();
				while (views.hasMoreElements())
				{
					AppView view = (AppView) views.nextElement();
					if (view != null)
					{
						view.setLocked(lockedState);
					} // end if (view != null)
				} // end while (views.hasMoreElements())
			} // end run()
		}; // end inner class
		GuiUtilities.invokeLater(notifier);
	} // end fireViewsLocked()
	
	protected void fireDataModelUpdate ()
	{
		final AppController controller = this;
		Runnable notifier = new Runnable()
		{
			public void run()
			{
				Enumeration views = new Vector(controller.appViewTable.values()).elements();
				while (views.hasMoreElements())
				{
					AppView view = (AppView) views.nextElement();
					if (view != null)
					{
						view.updateDataModel();
					} // end if (view != null)
				} // end while (views.hasMoreElements())
			} // end run()
		}; // end inner class
		// Unlike the lock and property-change notifiers, this one is passed to invokeAndWait.
		GuiUtilities.invokeAndWait(notifier);
	}
	
	protected void firePropertyChange (final PropertyChangeEvent pce)
	{
		final AppController controller = this;
		final PropertyChangeEvent event = pce;
		Runnable notifier = new Runnable()
		{
			public void run()
			{
				Enumeration views = new Vector(controller.appViewTable.values()).elements();
				while (views.hasMoreElements())
				{
					AppView view = (AppView) views.nextElement();
					if (view != null)
					{
						view.propertyChange(event);
					} // end if (view != null)
				} // end while (views.hasMoreElements())
			} // end run()
		}; // end inner class
		GuiUtilities.invokeLater(notifier);
	}
	
	public void setAppParameters (AppParameters appParameters)
	{
		this.appParameters = appParameters;
	}
	
	public AppParameters getAppParameters ()
	{
		return (this.appParameters);
	}

	/**
	 * The old and new models travel in the event, so each view can tell, for example, a null old
	 * value from a replaced model.
	 */
	public void setAppDataModel (AppDataModel appDataModel)
	{
		AppDataModel prevAppDataModel = this.appDataModel;
		this.appDataModel = appDataModel;
		firePropertyChange(new PropertyChangeEvent(this, "appDataModel", prevAppDataModel, this.appDataModel));
	}
	
	public AppDataModel getAppDataModel ()
	{
		return (this.appDataModel);
	}
}
