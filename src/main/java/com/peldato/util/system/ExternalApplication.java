/*
 * Describes a configured external program and starts programs as child processes. Entries are
 * parsed from settings read through Environment.getSetting; render and both execute methods end in
 * run, which splits the command, appends the arguments and starts the process with inherited
 * output.
 */
package com.peldato.util.system;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An external program with label, command and icon name, and the static launch helpers.
 * <p>
 * The applications come from settings (system property, else environment variable):
 * <ul>
 * <li>gui.applications / GUI_APPLICATIONS: entries separated by ';', each
 * "label|command|icon" (label and icon may be left out: "command" alone uses the command as
 * label)</li>
 * <li>gui.printApp / GUI_PRINT_APP: one entry in the same form; when set, browser requests go
 * to it</li>
 * </ul>
 * A command is a program path, or a program followed by its fixed arguments separated by
 * blanks; the file or URL is appended as last argument.
 */
public class ExternalApplication {

	private final String label;
	private final String command;
	private final String icon;

	ExternalApplication(String label, String command, String icon) {
		this.label = label;
		this.command = command;
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public String getCommand() {
		return command;
	}

	/**
	 * @return the resource name of the icon, or null
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * Opens the file with this program without waiting.
	 * @return true if the program started
	 */
	public boolean render(String filePath) {
		// Never waits, so execute yields 0 once the process starts and -1 when it cannot start.
		return execute(filePath, false) == 0;
	}

	/**
	 * Runs the command with fileOrUrl as argument.
	 * @return the exit code when waiting, otherwise 0 once started; -1 if it cannot be started
	 */
	public int execute(String fileOrUrl, boolean wait) {
		return run(command, new String[]{fileOrUrl}, wait);
	}

	/**
	 * Starts command with the arguments without waiting.
	 * @return 0 once started, -1 if command is null or cannot be started
	 */
	public static int execute(String command, String[] args) {
		return run(command, args, false);
	}

	/**
	 * @return the configured applications, never null
	 */
	public static ExternalApplication[] getApplications() {
		List<ExternalApplication> apps = new ArrayList<ExternalApplication>();
		String setting = Environment.getSetting("gui.applications", "GUI_APPLICATIONS");
		if(setting!=null) {
			// Entries that parse to null, such as blank ones, are skipped, so a stray ';' does no
			// harm.
			for(String entry: setting.split(";")) {
				ExternalApplication app = parse(entry);
				if(app!=null)
					apps.add(app);
			}
		}
		return apps.toArray(new ExternalApplication[apps.size()]);
	}

	/**
	 * @return the configured print application, or null
	 */
	public static ExternalApplication getPrintApplication() {
		String setting = Environment.getSetting("gui.printApp", "GUI_PRINT_APP");
		return setting==null ? null : parse(setting);
	}

	/**
	 * Normalises a file URL as File.toURL gives it ("file:/dir/a b.html") to
	 * "file:///dir/a%20b.html". Other URLs pass unchanged.
	 */
	public static String checkFileURL(String url) {
		if(url==null || !url.regionMatches(true, 0, "file:", 0, 5))
			return url;
		String path = url.substring(5);
		// Adds two slashes to a single-slash path, e.g. "/dir/a b.html" to "///dir/a b.html"; a
		// path already starting with "//" is left. Only blanks are encoded, and the scheme is
		// always written in lower case.
		if(path.startsWith("/") && !path.startsWith("//"))
			path = "//" + path;
		return "file:" + path.replace(" ", "%20");
	}

	private static ExternalApplication parse(String entry) {
		// The -1 limit keeps empty trailing fields, so "Viewer|view -x|" gives three fields and an
		// empty icon turns into null.
		String[] fields = entry.split("\\|", -1);
		String command = fields.length==1 ? fields[0].trim() : fields[1].trim();
		if(command.length()==0)
			return null;
		// With one field or an empty label, the command is the label: "|view -x" is labelled "view
		// -x".
		String label = fields.length==1 || fields[0].trim().length()==0 ? command : fields[0].trim();
		String icon = fields.length>2 && fields[2].trim().length()>0 ? fields[2].trim() : null;
		return new ExternalApplication(label, command, icon);
	}

	private static int run(String command, String[] args, boolean wait) {
		if(command==null || command.trim().length()==0)
			return -1;
		List<String> cmd = new ArrayList<String>();
		// A command naming an existing file is passed as one element so blanks in its path
		// survive; otherwise it splits on whitespace into program and fixed arguments.
		if(new File(command).exists())
			cmd.add(command);
		else
			cmd.addAll(Arrays.asList(command.trim().split("\\s+")));
		if(args!=null)
			cmd.addAll(Arrays.asList(args));
		try {
			Process process = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.INHERIT)
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			// Without waiting, a started process counts as success regardless of how it later
			// exits.
			return wait ? process.waitFor() : 0;
		}
		catch(InterruptedException e) {
			// Restores the interrupt flag that waitFor cleared, so callers can still see the
			// interruption.
			Thread.currentThread().interrupt();
			return -1;
		}
		catch(Exception e) {
			return -1;
		}
	}
}
