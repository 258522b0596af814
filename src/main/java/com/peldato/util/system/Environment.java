/*
 * Answers questions about the host system and builds command lines for helper programs, each taken
 * first from a setting and otherwise from an OS-dependent default chosen by the os.name prefix.
 * getSetting is package-visible so ExternalApplication reads its settings the same way. Path
 * helpers give program, root and temp directories, and filterKeyOS rewrites OS-specific property
 * keys.
 */
package com.peldato.util.system;

import java.io.File;
import java.util.Properties;

/**
 * Facts of the operating system and the command lines of the helper programs.
 * <p>
 * The helper programs come from settings: a Java system property, or else the environment
 * variable named beside it. An empty value counts as unset.
 * <ul>
 * <li>gui.browser / GUI_BROWSER: command that opens a file in the browser</li>
 * <li>gui.textEditor / GUI_TEXT_EDITOR: command that opens a text file</li>
 * <li>gui.tableDisplayApp / GUI_TABLE_DISPLAY_APP: command that shows an exported HTML table</li>
 * <li>gui.tableDisplayAppName / GUI_TABLE_DISPLAY_APP_NAME: its display name</li>
 * </ul>
 * Without a setting the browser and the text editor are the system's file opener (Windows:
 * rundll32 url.dll,FileProtocolHandler and notepad, macOS: open, others: xdg-open); there is no
 * default table display application.
 */
public class Environment {

	/**
	 * Read once at class load; an unset property becomes "", so the startsWith tests are simply
	 * false and the non-Windows, non-Mac defaults apply.
	 */
	static final String OS_NAME = System.getProperty("os.name", "");

	/**
	 * @return the value of the system property, or else of the environment variable; null if
	 *         both are unset or empty
	 */
	static String getSetting(String property, String variable) {
		// The property wins over the environment variable; a blank property, e.g. "  ", falls back
		// to the variable as if unset.
		String value = System.getProperty(property);
		if(value==null || value.trim().length()==0)
			value = System.getenv(variable);
		if(value==null || value.trim().length()==0)
			return null;
		// Trimmed, so surrounding blanks never reach a command line.
		return value.trim();
	}

	public boolean isWindows() {
		return OS_NAME.startsWith("Windows");
	}

	private boolean isMac() {
		return OS_NAME.startsWith("Mac");
	}

	public String getBrowserCall() {
		String call = getSetting("gui.browser", "GUI_BROWSER");
		if(call!=null)
			return call;
		if(isWindows())
			return "rundll32 url.dll,FileProtocolHandler";
		return isMac() ? "open" : "xdg-open";
	}

	public String getTextEditorCall() {
		String call = getSetting("gui.textEditor", "GUI_TEXT_EDITOR");
		if(call!=null)
			return call;
		if(isWindows())
			return "notepad";
		return isMac() ? "open" : "xdg-open";
	}

	/**
	 * @return the configured command, or null
	 */
	public String getTableDisplayAppCall() {
		return getSetting("gui.tableDisplayApp", "GUI_TABLE_DISPLAY_APP");
	}

	/**
	 * @return the configured name, else the program file name of the configured command; null
	 *         when no table display application is configured
	 */
	public String getTableDisplayAppName() {
		String name = getSetting("gui.tableDisplayAppName", "GUI_TABLE_DISPLAY_APP_NAME");
		if(name!=null)
			return name;
		String call = getTableDisplayAppCall();
		if(call==null)
			return null;
		// A command that names an existing file is taken whole, so program paths containing blanks
		// survive; otherwise the first word is the program, e.g. "/opt/v/viewer -f" gives
		// "viewer".
		String program = new File(call).exists() ? call : call.split("\\s+")[0];
		return new File(program).getName();
	}

	/**
	 * @return the first character of the display name, 0 without one
	 */
	public char getTableDisplayAppMnemonic() {
		String name = getTableDisplayAppName();
		// The mnemonic is upper-cased, so a name "viewer" gives 'V'.
		return name==null || name.length()==0 ? 0 : Character.toUpperCase(name.charAt(0));
	}

	/**
	 * @return the directory of the installed programs, or null
	 */
	public String getProgDir() {
		// Other systems always try /usr/bin; null results when the directory is missing or
		// ProgramFiles is unset.
		String dir = isWindows() ? System.getenv("ProgramFiles") : "/usr/bin";
		return dir!=null && new File(dir).isDirectory() ? dir : null;
	}

	/**
	 * @return the first file system root, or null
	 */
	public String getRootDir() {
		File[] roots = File.listRoots();
		return roots==null || roots.length==0 ? null : roots[0].getPath();
	}

	/**
	 * @return dir with exactly one trailing separator if it had none; null for null
	 */
	public String setLastSlash(String dir) {
		if(dir==null)
			return null;
		// Either slash kind counts, so on Windows "C:/tmp/" stays as it is and "C:\tmp" becomes
		// "C:\tmp\".
		if(dir.endsWith("/") || dir.endsWith(File.separator))
			return dir;
		return dir + File.separator;
	}

	/**
	 * Creates the directory relPath below java.io.tmpdir.
	 * @return its absolute path without trailing separator, or null if it cannot be created
	 */
	public String createTempSubDir(String relPath) {
		File dir = new File(System.getProperty("java.io.tmpdir"), relPath);
		// An existing directory is reused; mkdirs also creates missing parents.
		if(!dir.isDirectory() && !dir.mkdirs())
			return null;
		return dir.getAbsolutePath();
	}

	/**
	 * A key "OS.&lt;os&gt;.&lt;name&gt;" is kept as "&lt;name&gt;" when &lt;os&gt; equals,
	 * ignoring case, the first word of the os.name property (Windows, Linux, Mac, ...);
	 * otherwise it is removed and null returned. Other keys pass unchanged.
	 * @return the resulting key, null for null props or key
	 */
	public String filterKeyOS(Properties props, String key) {
		if(props==null || key==null)
			return null;
		if(!key.startsWith("OS."))
			return key;
		// Built from the first word of os.name, e.g. "Windows 10" gives "OS.Windows.", so
		// "OS.windows.path" becomes "path".
		String osPrefix = "OS." + OS_NAME.split("\\s+")[0] + '.';
		if(!key.regionMatches(true, 0, osPrefix, 0, osPrefix.length())) {
			props.remove(key);
			return null;
		}
		String newKey = key.substring(osPrefix.length());
		// The value moves to the short key, replacing any entry already under it, and the long key
		// is dropped.
		props.setProperty(newKey, props.getProperty(key));
		props.remove(key);
		return newKey;
	}
}
