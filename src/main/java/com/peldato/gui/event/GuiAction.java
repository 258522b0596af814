/*
 * Swing action bound to a GuiActionId, which supplies its label, icon and key strokes. A Swing
 * event enters through actionPerformed and goes to doAction(GuiAction), which refreshes the action
 * with updateAction and, if it is then enabled, calls doAction(), which forwards to the listener.
 * Equality and hash codes come from the id.
 */
package com.peldato.gui.event;

import com.peldato.gui.util.GuiUtilities;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class GuiAction extends AbstractAction implements GuiActionListener,
		GuiActionHandler {

	private static final long serialVersionUID = -863561284894599922L;

	protected GuiActionId id;
	protected GuiActionListener listener;

	public GuiAction( ) {
		super( );
		this.id = new GuiActionId( );
	}
	
	public GuiAction( GuiActionId id ) {
		this( id, null );
	}

	public GuiAction( GuiActionId id, GuiActionListener listener ) {
		super( id.getResource().toString(), id.getIcon( ) );
		this.id = id;
		this.listener = listener;
	}
	
	@Override
	public final void actionPerformed( ActionEvent e ) {
		// Subclasses override doAction(GuiAction), not this final method, to intercept events.
		doAction( this );
	}
	
	public void doAction(GuiAction action) {
		action.updateAction();
		// updateAction runs first so a subclass can change enablement just before the check.
		if ( action.isEnabled( ) ) action.doAction( );
	}
	
	public void doAction( ) {
		// Without a listener the action does nothing.
		if ( listener != null ) listener.doAction( this );
	}
	
	public void updateAction() {
	}	
	
	@Override
	public boolean equals(Object action) {
	    // An action equals its own id, matching GuiActionId.equals in the other direction.
	    if (action instanceof GuiActionId) {
            return this.hasActionId((GuiActionId) action);
        } else if (action instanceof GuiAction) {
			GuiAction testAction = (GuiAction) action;
			return id.equals( testAction.id ); 
		} else {
			return false;
		}
	}
	
	public boolean hasActionId(GuiActionId... actionIds) {
        // False when no ids are given.
        return Arrays.stream(actionIds).anyMatch(actionId -> id.equals(actionId));
    }

	/**
	 * Taken from the id so that actions equal by id, and their ids, always hash alike.
	 */
	@Override
	public int hashCode() {
		return id.hashCode();
	}

	public GuiActionId getActionId( ) {
		return id;
	}

	public KeyStroke[] getKeyStrokes( ) {
		return id.getKeyStrokes( );
	}
	
	public void setEnabledLater( final boolean enabled ) {
		GuiUtilities.invokeLater( new Runnable( ) {
			public void run( ) {
				setEnabled( enabled );
			}
		} );
	}
	

	public Object getValue( String key ) {
		if ( key.equals( Action.NAME ) ) {
			// The label is read from the id's resource on each request.
			return id.getResource( ).toString( );
		} else {
			return super.getValue(key);
		}
	}
	
	public String toString( ) {
		return id.toString( );
	}

}
