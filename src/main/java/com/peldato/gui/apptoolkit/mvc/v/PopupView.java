/*
 * A popup menu that acts as an MVC View. It holds an optional Controller, lays itself out as a
 * borderless, non-opaque BorderLayout surface, and binds Escape to the CLOSE action in its
 * register. That action does not hide the popup; it fires a BoundActionEvent with command CLOSE to
 * the ActionListeners in the component's listenerList. DEFAULT_CLOSE_ACTION is a shared action
 * that hides a PopupView given as the event source and then refocuses its invoker. show requests
 * focus after the popup is displayed, and hide clears the menu selection path when that path holds
 * this popup.
 */
package com.peldato.gui.apptoolkit.mvc.v;

import com.peldato.gui.apptoolkit.event.BoundActionEvent;
import com.peldato.gui.apptoolkit.gui.SmartPopUpMenu;
import com.peldato.gui.apptoolkit.mvc.c.Controller;
import com.peldato.gui.apptoolkit.mvc.m.ActionRegister;
import com.peldato.gui.apptoolkit.mvc.m.DefaultActionRegister;
import com.peldato.gui.apptoolkit.mvc.m.Model;
import com.peldato.gui.util.GuiUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.EventListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

public class PopupView extends SmartPopUpMenu implements View
{
	public static final Action DEFAULT_CLOSE_ACTION = new DefaultCloseAction();

	/**
	 * Used both as the register key of the close action and as the command of the close event it
	 * fires.
	 */
	public static final String CLOSE = "PopupView.CLOSE";

	protected Controller controller;
	protected ActionRegister actions = null;

	public PopupView()
	{
		this( null );
	}
	public PopupView( final Controller CONTROLLER )
	{
		controller = CONTROLLER;

		setLayout( new BorderLayout() );
		setDoubleBuffered( true );
		setBorderPainted( false );
		setOpaque( false );

		// getActions runs here in the constructor, so the CLOSE entry exists before it is bound to
		// Escape for as long as the popup's window has focus.
		registerKeyboardAction( getActions().getAction( CLOSE ), CLOSE, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), WHEN_IN_FOCUSED_WINDOW );
	}

	@Override
	public Controller getController()
	{
		return controller;
	}
	@Override
	public ActionRegister getActions()
	{
		if ( actions == null )
		{
			// The register is built on the first call with a CLOSE entry already in it; the cast
			// on put is needed because ActionRegister declares no put.
			actions = new DefaultActionRegister();

			( (DefaultActionRegister)actions ).put( CLOSE, new AbstractAction()
			{
				@Override
				public void actionPerformed( final ActionEvent AE )
				{
					processActionClose();
				}
			} );
		}
		return actions;
	}

	@Override
	public void addActionListener( final ActionListener AL )
	{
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

	@Override
	public void show( final Component INVOKER, final int X, final int Y )
	{
		super.show( INVOKER, X, Y );

		GuiUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run()
			{
				requestFocus();
			}
		} );
	}
	@Override
	public void hide()
	{
		MenuSelectionManager MSM = MenuSelectionManager.defaultManager();
		MenuElement[] SELECTION = MSM.getSelectedPath();

		// Only a selection path that includes this popup is cleared; a path that runs through
		// other menus is left in place.
		for ( int i = 0; i < SELECTION.length; i++ )
		{
			if ( SELECTION[ i ] == this )
			{
				MSM.clearSelectedPath();
				break;
			}
		}
		Component INVOKER = getInvoker();

		// getInvoker is null when no invoker was set, and the repaint is then skipped.
		if ( INVOKER != null )
		{
			INVOKER.repaint();
		}
	}

	protected void processActionClose()
	{
		BoundActionEvent CLOSE_EVENT = new BoundActionEvent( this, BoundActionEvent.ACTION_PERFORMED, CLOSE );

		fireActionEvent( CLOSE_EVENT );
	}

	private static class DefaultCloseAction extends AbstractAction
	{
		public DefaultCloseAction() { }

		@Override
		public void actionPerformed( final ActionEvent AE )
		{
			// Events from any source other than a PopupView are ignored.
			final Object SOURCE = AE.getSource();

			if ( SOURCE instanceof PopupView )
			{
				final PopupView POPUP_VIEW = (PopupView)SOURCE;
				POPUP_VIEW.hide();

				GuiUtilities.invokeLater( new Runnable()
				{
					@Override
					public void run()
					{
						// The invoker is read and null-checked when the Runnable runs, which is
						// after hide has been called.
						Component INVOKER = POPUP_VIEW.getInvoker();

						if ( INVOKER != null )
						{
							INVOKER.requestFocus();
						}
					}
				} );
			}
		}
	}
}
