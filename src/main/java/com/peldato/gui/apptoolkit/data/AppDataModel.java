package com.peldato.gui.apptoolkit.data;

import com.peldato.gui.util.GuiUtilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DatenModel für den Applikationsrahmen.
 */
public class AppDataModel {

	protected Vector appDataModelListeners = new Vector();
	private String appMode;

	/**
	 * Setzt den aktuellen Modus der Anwendung.
	 */
	public void setAppMode(String appMode) {
		// The old mode is kept so the event carries both values. An event is fired even when the
		// new mode equals the old one.
		final String APP_MODE = this.appMode;
		this.appMode = appMode;
		firePropertyChange(new PropertyChangeEvent(this, "appMode", APP_MODE, this.appMode));
	}

	/**
	 * Gibt den aktuellen Modus der Anwendung zurück.
	 */
	public String getAppMode() {
		return appMode;
	}

	/**
	 * Fügt eine neuen <code>PropertyChangeListener</code> zum Sichten von Aktionen auf dem
	 * AppDataModel hinzu.
	 * Wird der Modus der Anwendung gesetzt, so wird folgendes
	 * <code>PropertyChangeEvent</code> gefeuert:
	 * <ul>
	 * <li>prop. name = "appMode", old = alter Modus (String),
	 * new = neuer Modus (String),</li>
	 * </ul>
	 */
	public void addAppDataModelListener(PropertyChangeListener adml) {
		appDataModelListeners.addElement(adml);
	}

    /**
     * Entfernt den <code>PropertyChangeListener</code> von der Liste der Beobachter
     * auf Aktionen am DataModel.
     */
    public void removeAppDataModelListener(PropertyChangeListener adml) {
        appDataModelListeners.removeElement(adml);
    }

	/**
	 * Informiert die Beobachter des DataModels über stattgefundene Modeländerungen.
	 * Die Benachrichtigungen erfolgen asynchron über <code>GuiUtilities.invokeLater()</code>.
	 */
	protected void firePropertyChange(PropertyChangeEvent pce) {
		final AppDataModel ADM = this;
		final PropertyChangeEvent PCE = pce;
		Runnable NOTIFIER = new Runnable() {
			public void run() {
				// Listeners are notified from a copy of the list, so a listener that adds or
				// removes listeners meanwhile does not disturb this pass. Null entries are
				// skipped.
				Enumeration LISTENERS = (new Vector(ADM.appDataModelListeners)).elements();
				for (PropertyChangeListener PCL; LISTENERS.hasMoreElements(); ) {
					PCL = (PropertyChangeListener)LISTENERS.nextElement();
					if (PCL != null) PCL.propertyChange(PCE);
				}
			}
		};
		// Notification is deferred, so listeners run after setAppMode returns. After two quick
		// calls, getAppMode may already return a later mode than the event's new value.
		GuiUtilities.invokeLater(NOTIFIER);
	}

} /* Ende von AppDataModel */
