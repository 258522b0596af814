/*
 * A JPanel that acts as an MVC View. It holds an optional Controller and creates its action
 * register on demand. connect adds the panel as a property-change listener on the given Model, and
 * disconnect removes it. Action listeners are kept in the component's listenerList, and
 * fireActionEvent calls each of them with the same event. propertyChange is empty here.
 */
package com.peldato.gui.apptoolkit.mvc.v;

import com.peldato.gui.apptoolkit.mvc.c.Controller;
import com.peldato.gui.apptoolkit.mvc.m.ActionRegister;
import com.peldato.gui.apptoolkit.mvc.m.DefaultActionRegister;
import com.peldato.gui.apptoolkit.mvc.m.Model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.EventListener;

import javax.swing.JPanel;

public class PanelView extends JPanel implements View
{
	protected Controller controller;
	protected ActionRegister actions = null;

	public PanelView()
	{
		this( null );
	}
	public PanelView( final Controller CONTROLLER )
	{
		controller = CONTROLLER;
	}

	@Override
	public Controller getController()
	{
		return controller;
	}
	@Override
	public ActionRegister getActions()
	{
		// The register is built on the first call and starts empty; nothing in this class adds
		// actions to it.
		if ( actions == null )
		{
			actions = new DefaultActionRegister();
		}
		return actions;
	}

	@Override
	public void addActionListener( final ActionListener AL )
	{
		// Listeners are stored in the JComponent listenerList under the ActionListener key, which
		// is the key fireActionEvent reads back.
		listenerList.add( ActionListener.class, AL );
	}
	@Override
	public void removeActionListener( final ActionListener AL )
	{
		listenerList.remove( ActionListener.class, AL );
	}

	@Override
	public void propertyChange( final PropertyChangeEvent EVT )
	{
	}

	@Override
	public void connect( final Model MODEL )
	{
		MODEL.addPropertyChangeListener( this );
	}
	@Override
	public void disconnect( final Model MODEL )
	{
		MODEL.removePropertyChangeListener( this );
	}

	protected void fireActionEvent( final ActionEvent AE )
	{
		EventListener[] ACTION_LISTENERS = listenerList.getListeners( ActionListener.class );

		for ( int l = 0; l < ACTION_LISTENERS.length; l++ )
		{
			( (ActionListener)ACTION_LISTENERS[ l ] ).actionPerformed( AE );
		}
	}
}
