package com.peldato.gui.browser;

import com.peldato.artes.ArtesSettings;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;

public abstract class Browser {
	static Browser browser;
	
	/**
	 * showDocument shows a combination of url + target in a new window
	 * or a new tab
	 * @param url the url to show
	 * @param target not used
	 * @return true, if the arcimedes could open the url
	 */
	public abstract boolean showDocument( String url, String target);
	
	
	/**
	 * Returns null unless a browser was set or WebStart lookup succeeded; callers must handle
	 * null.
	 */
	public static Browser get() {
		if(browser==null)
			createBrowser();
		return browser;
	}
	
	/**
	 * set a browser instance to show urls
	 * @param b a class that implements Browser
	 */
	public static void set( Browser b) {
		browser = b;
	}
	
	/**
	 * create the browser depending on the application type
	 */
	private static void createBrowser() {
		// Any lookup failure leaves browser null, so the next get() tries again.
		try {
		    if(ArtesSettings.isWebstart()) {
                browser = new WebStartBrowser((BasicService)
                		ServiceManager.lookup("javax.jnlp.BasicService"));
				}
	    }
	    catch (Exception e) {
		} 
	}
}
