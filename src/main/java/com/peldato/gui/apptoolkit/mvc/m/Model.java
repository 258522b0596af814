package com.peldato.gui.apptoolkit.mvc.m;

import com.peldato.gui.apptoolkit.mvc.c.Controller;

import java.beans.PropertyChangeListener;

/**
 * A Controller must win startUpdate before it changes data and call stopUpdate afterwards;
 * listeners learn of the changes through the model.
 */
public interface Model
{
	/**
	* This Method is made to regulate the change access to the Model.
	* It's important that every change thru <b>setXXX (...)</b> Methods, starts from the Controller.
	* It's not allowed to change Data from an observer UI thrue a View!<br>
	* The Update Neighbours should just notified by the Model.
	*
	* @return true if start is successfull. False if is denied, because another Controller
	* allready is locking this Model.
	* @param CTR The Controller who is asking
	* @see #stopUpdate(Controller)
	*/
	public boolean startUpdate(final Controller CTR);
	/**
	* This Method is made to regulate the change access to the Model.
	* It's important that every change thru <b>setXXX (...)</b> Methods, starts from the Controller.
	* It's not allowed to change Data from an observer UI thrue a View!<br>
	* The Update Neighbours should just notified by the Model.
	*
	* @param CTR the Controller who finishes its update
	* @see #startUpdate(Controller)
	*/
	public void stopUpdate(final Controller CTR) throws IllegalAccessException;
	/**
	* To obtain the Controller who is allowed to do Updates at the moment<br>
	* If is <code>null</code> no Updates are running
	*/
	public Controller getUpdatingController();

	/**
	 * Views register here through connect and are removed again through disconnect.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener PCL);
	public void removePropertyChangeListener(final PropertyChangeListener PCL);
}
