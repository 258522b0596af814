/*
 * Forwards an action to every public method of a receiver whose GuiActionTarget annotation lists a
 * given name. Matching methods are found by reflection and called with no argument, with the name,
 * or with the GuiAction, according to their single parameter type.
 */
package com.peldato.gui.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls methods annotated with <code>GuiActionTarget</code>. 
 * <br>Possible method parameters: <br>
 * 1) zero parameters <br>
 * 2) one parameter, String: value will contain the action name <br>
 * 3) one parameter: GuiAction <br>
 */

public class GuiActionTargetListener implements GuiActionListener {

	Object eventReceiver;
	String eventName;
	List<Method> eventMethods;

	public GuiActionTargetListener( Object receiver, String name ) {
		eventReceiver = receiver;
		eventName = name;
		// This lookup only checks that some method matches; construction fails with a
		// RuntimeException otherwise.
		if ( collectMethods( ).size( ) == 0 ) {
			throw new RuntimeException( "GuiActionMethodListener("
					+ receiver.getClass( ).getName( ) + ", " + name + ")" );
		}
	}

	List<Method> collectMethods( ) {
		List<Method> eventMethods = new ArrayList<Method>( );
		// getMethods yields public methods only, inherited ones included.
		for ( Method method : eventReceiver.getClass( ).getMethods( ) ) {
			GuiActionTarget event = method
					.getAnnotation( GuiActionTarget.class );
			if ( event != null ) {
				for ( String name : event.value( ) ) {
					if ( name.equals( eventName ) ) {
						Class<?> parameterTypes[] = method.getParameterTypes( );
						// Methods with other parameter lists are skipped without notice.
						if ( parameterTypes.length == 0 ) {
							// no parameter
							eventMethods.add( method );
						} else if ( parameterTypes.length == 1 ) {
							// one parameter
							if ( parameterTypes[ 0 ] == String.class ) {
								eventMethods.add( method );
							} else if ( parameterTypes[ 0 ] == GuiAction.class ) {
								eventMethods.add( method );
							}
						}
					}
				}
			}
		}
		return eventMethods;
	}

	void invokeMethods( GuiAction action ) {		
		if ( eventMethods == null ) {
			// Collected on first use and kept for later calls.
			eventMethods = collectMethods( );
		}
		for ( Method method : eventMethods ) {
			try {
				Class<?> parameterTypes[] = method.getParameterTypes( );
				if ( parameterTypes.length == 0 ) {
					// no parameter
					method.invoke( eventReceiver );
				} else if ( parameterTypes.length == 1 ) {
					// one parameter
					if ( parameterTypes[ 0 ] == String.class ) {
						// A String parameter gets this listener's name, not a value from the
						// action.
						method.invoke( eventReceiver, eventName );
					} else if ( parameterTypes[ 0 ] == GuiAction.class ) {
						method.invoke( eventReceiver, action );
					}
				}
			} catch ( IllegalArgumentException e ) {
				// Failures are printed and the remaining methods are still called.
				e.printStackTrace( );
			} catch ( IllegalAccessException e ) {
				e.printStackTrace( );
			} catch ( InvocationTargetException e ) {
				e.printStackTrace( );
			}
		}
	}

	public void doAction(GuiAction action) {
		invokeMethods( action );			
	}

}
