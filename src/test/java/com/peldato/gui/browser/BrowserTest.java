/*
 * Tests how Browser picks and runs a way to show a document. Shell scripts that append their
 * argument to a log stand in for the programs. System properties name the browser command, a print
 * application and the Web Start switch. clear resets them after each test, along with the
 * selection that Browser.set holds and Browser.get returns. One test starts a second JVM whose
 * main reports the result of showDocument as its exit code, to see the behaviour when the switch
 * is given at startup.
 */
package com.peldato.gui.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Desktop;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.peldato.util.system.Environment;

class BrowserTest {

	@TempDir
	Path dir;

	@AfterEach
	void clear() {
		System.clearProperty("gui.browser");
		System.clearProperty("gui.printApp");
		System.clearProperty("javawebstart.version");
		Browser.set(null);
	}

	/** Writes a script that appends its argument to the log file and returns its path. */
	static String script(Path dir, String name, Path log) throws Exception {
		// The script is run by /bin/sh, so these tests need a POSIX shell. setExecutable lets the
		// browser code start the file directly.
		Path s = dir.resolve(name);
		Files.writeString(s, "#!/bin/sh\necho \"$1\" >> " + log + "\n");
		s.toFile().setExecutable(true);
		return s.toString();
	}

	/** Waits until the log holds a line and returns the lines; empty if none came in 5 s. */
	static List<String> lines(Path log) throws Exception {
		// Polls up to 50 times with 100 ms pauses, because the script runs as a separate process
		// and may write after showDocument has returned.
		for (int i = 0; i < 50 && !(Files.exists(log) && Files.size(log) > 0); i++) {
			Thread.sleep(100);
		}
		return Files.exists(log) ? Files.readAllLines(log) : List.of();
	}

	@Test
	void showsDocumentThroughBrowserCommandPrintAppAndWebStart() throws Exception {
		Path browserLog = dir.resolve("browser.log");
		Path printLog = dir.resolve("print.log");
		System.setProperty("gui.browser", script(dir, "browser.sh", browserLog));

		// runtime browser with the command the setting names
		Browser.set(new RuntimeBrowser(new Environment().getBrowserCall()));
		assertTrue(Browser.get().showDocument("file:/tmp/a b.html", "_blank"));
		// The space in the path arrives percent-encoded, and the file: prefix gains two slashes,
		// so the command receives a normalised URI.
		assertEquals(List.of("file:///tmp/a%20b.html"), lines(browserLog));

		// a configured print application takes precedence
		System.setProperty("gui.printApp", "Print|" + script(dir, "print.sh", printLog));
		assertTrue(Browser.get().showDocument("http://127.0.0.1/x.html", null));
		assertEquals(List.of("http://127.0.0.1/x.html"), lines(printLog));
		System.clearProperty("gui.printApp");

		// under Web Start the JNLP service is used; without a desktop browser it falls back to the command
		Assumptions.assumeFalse(Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE), "would open a real browser");
		// The log is deleted so that lines waits for a new write from the fallback command instead
		// of reading the earlier entry.
		Files.delete(browserLog);
		System.setProperty("javawebstart.version", "1.8");
		// Clearing the selection makes Browser.get choose again, and now it sees the switch.
		Browser.set(null);
		assertTrue(Browser.get() instanceof WebStartBrowser);
		assertTrue(Browser.get().showDocument("http://127.0.0.1/a b~c.html", "_blank"));
		// Both the space and the tilde are percent-encoded before the address reaches the command.
		assertEquals(List.of("http://127.0.0.1/a%20b%7Ec.html"), lines(browserLog));
	}

	/** Started with -Djavawebstart.version (no AWT then under Java 17), the Web Start browser falls back to the command. */
	@Test
	void webStartSwitchGivenAtStartFallsBackToCommand() throws Exception {
		Path log = dir.resolve("browser.log");
		// The child JVM uses the same java.home and class path and runs this class's main with the
		// switch set from the start. inheritIO sends its output to this test's console.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djavawebstart.version=1.8",
				"-Dgui.browser=" + script(dir, "browser.sh", log), "-cp", System.getProperty("java.class.path"),
				BrowserTest.class.getName(), "http://127.0.0.1/x.html").inheritIO().start();
		// Exit code 0 means showDocument returned true in the child.
		assertEquals(0, p.waitFor());
		assertEquals(List.of("http://127.0.0.1/x.html"), lines(log));
	}

	/** Run by the test above in its own JVM: shows the address through Browser.get(), exit code 0 if it reports success. */
	public static void main(String[] args) {
		// args[0] is the address, and the exit status carries the boolean result back to the
		// parent test.
		System.exit(Browser.get().showDocument(args[0], "_blank") ? 0 : 1);
	}

	@Test
	void failuresAndNoWebStart() throws Exception {
		// outside Web Start nothing is chosen
		Browser.set(null);
		assertNull(Browser.get());
		// the runtime browser reports true even when the command cannot start
		assertTrue(new RuntimeBrowser(new File(dir.toFile(), "missing").getPath()).showDocument("http://127.0.0.1/", null));
		// the web start browser reports false when the print application cannot start
		System.setProperty("gui.printApp", new File(dir.toFile(), "missing").getPath());
		// Here the property holds only a path, with no label and bar in front of it.
		assertFalse(new WebStartBrowser(null).showDocument("http://127.0.0.1/", null));
	}
}
