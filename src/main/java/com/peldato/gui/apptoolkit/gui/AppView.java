package com.peldato.gui.apptoolkit.gui;

import com.peldato.gui.apptoolkit.control.AppController;
import com.peldato.gui.apptoolkit.control.AppMessage;

import java.awt.Component;
import java.beans.PropertyChangeListener;

/**
 * <dl>
 * <dt><b>Title:</b></dt>
 * <dd>AppView</dd>
 * <dt><b>Description:</b></dt>
 * <dd>The interface that must be implemented by a class representing the view part of the
 * Model-View-Controller paradigm.</dd>
 * </dl>
 *
 */

public interface AppView extends PropertyChangeListener
{
   /**
    * Sets the view's name.
    * @param a_viewName The unique view name to be set.    
    */
	public void setViewName( String a_viewName );
   
   /**
    * Returns the view's name.
    * @return String the unique view name        
    */
	public String getViewName();
   
   /**
    * Updates the visual data model.
    */
	public void updateDataModel();
	
	/**
	 * Sets a locking flag to switch off all interaction.
	 * @param    a_state The state to be set.
	 */
	public void setLocked( boolean a_state );
	
	   /**
      * Retrieves the current lock state of the <code>AppView</code>.
      * @return The current lock state of the <code>AppView</code>.
      */
   public boolean isLocked();
	
	/**
	 * Returns the real AppView implementation as <code>Component</code> object
	 * @return Component Gui - component which implements the visual part of the MVC-View.
	 */
	public Component getViewComponent();
   
   /**
    * Sets the MVC controller.
    * @param a_controller The controller to be set.
    */
	public void setController( AppController a_controller );
   
   /**
    * Returns the MVC controller.
    * @return AppController Controller instance of this mvc-triad.
    */
	public AppController getController();

   /**
    * Sets the User-IO View (optional, add remove EventDTOs to view).
    * @param a_defaultUserIOView The view to be set.    
    */
   public void setUserIOView( AppView a_defaultUserIOView );

   /**
    * Gets the User-IO View (optional, to add remove EventDTOs to view).    
    * @return AppView The view from which the {@link UserInputDTO UserInputDTO}s will be retrieved.
    */
   public AppView getUserIOView();

	
	/**
	 * A universal, view-type-unspecific <code>AppMessage</code> - handling method.
	 * Will be called by the controller whenever an <code>AppMessage</code> is occurred.<br>
	 * A mature implementation should handle the <code>AppMessage</code> - objects differently.<br>
	 * The data-content/-attributes of the <code>AppMessage</code> - should be used as background info.
	 *
	 * @param msg The <code>AppMessage</code> - that occurred.
	 * @see AppMessage
	 */
	public void showMessage( AppMessage msg );
		
	
	/**
	 * Notifies this <code>AppView</code> that it is no longer needed. 
	 * This method will release resources allocated by this <code>AppView</code>
	 * and by its subcomponents. After invocation of this method, this <code>AppView</code> cannot be used.
	 */
	public void dispose();
   
}
