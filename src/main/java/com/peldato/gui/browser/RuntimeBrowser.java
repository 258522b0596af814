package com.peldato.gui.browser;

import com.peldato.util.logging.LogHandler;
import com.peldato.util.system.ExternalApplication;

/**
 * Opens urls by running a command line built from the given command and the url.
 */
public class RuntimeBrowser extends Browser {

	public static final String WINDOWS_EXEC = "rundll32 url.dll,FileProtocolHandler";
	
	Runtime runtime;
	String exec;
	
	/**
	 * create a Browser to use the system's running process.
	 * In windows this would be something like RuntimeBrowser.WINDOWS_EXEC
	 * @param command the command to call the OS's browser process 
	 */
	public RuntimeBrowser(String command) {
		exec = command;
		runtime = Runtime.getRuntime();
	}
	
	/**
	 * exec the commandline for the OS's Browser
	 * see WINDOWS_EXEC for an example for windows
	 */
	@Override
	public boolean showDocument( String url, String target) {
		LogHandler.log(LogHandler.INFO,"RuntimeBrowser.showDocument(" + url + "," + target + ")", new Object[0]);
		url = ExternalApplication.checkFileURL(url);
		try
		{
			// A configured print application takes precedence over the exec command.
			ExternalApplication app = ExternalApplication.getPrintApplication();
			if(app!=null) {
				app.execute(url, false);
			}
			else {
				// Runtime.exec(String) splits on whitespace, so a url containing spaces reaches
				// the command as several arguments.
				runtime.exec(exec + " " + url);
			}
			// An interrupt here is caught and logged like an exec failure.
			Thread.sleep(500);
		}
		catch (Exception e) {
			LogHandler.log(LogHandler.ERROR, "RuntimeBrowser: exec(" + exec + " " + url + ")", e, new Object[0]);
		}
		// Always returns true, even when launching threw; failures appear only in the log.
		return true;
	}
}
