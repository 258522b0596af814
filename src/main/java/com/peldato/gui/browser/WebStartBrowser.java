package com.peldato.gui.browser;

import com.peldato.util.logging.LogHandler;
import com.peldato.util.system.Environment;
import com.peldato.util.system.ExternalApplication;

import java.net.MalformedURLException;
import java.net.URL;

import javax.jnlp.BasicService;

public class WebStartBrowser extends Browser {

	BasicService bs;
	
	/**
	 * create a Browser for a WebStart application
	 * @param basicService the instance of the BasicService
	 */
	public WebStartBrowser(BasicService basicService) {
		bs = basicService;
	}
	
	/**
	 * using a BasicService to open the url in a new tab
	 */
	@Override
	public boolean showDocument( String url, String target) {
		LogHandler.debug("WebStartBrowser.showDocument({0}, {1})", new Object[] {url, target});
		// Tilde and space are percent-escaped before building the URL, e.g. "a b~c" becomes
		// "a%20b%7Ec".
		url = ExternalApplication.checkFileURL(url).replaceAll("~", "%7E");
		url = url.replaceAll(" ", "%20");
		LogHandler.debug("WebStartBrowser.showDocument({0}, {1})", new Object[] {url, target});
		try {
			ExternalApplication app = ExternalApplication.getPrintApplication(); 
			if(app!=null) {
				// Success here means only an exit code of 0.
				return app.execute(url, false)==0;
			}
			// When the service cannot show the url, the browser command of the environment is tried.
			boolean result = bs.isWebBrowserSupported() && bs.showDocument(new URL(url));
			if(!result) {
				LogHandler.info("WebStartBrowser: fallback to RuntimeBrowser", new Object[0]);
				result = new RuntimeBrowser(new Environment().getBrowserCall()).showDocument(url,target);
			}
			return result;
		}
		catch(MalformedURLException me) {
			LogHandler.error("WebStartBrowser.showDocument({0}, {1})", me, new Object[] {url, target});
			return false;
		}
	}
}
