/*
 * Tests the download and lookup of help. helpPackage writes a help/version.map, which names a zip
 * for the current language, and writes that zip with it. The jnlp.codebase property points at
 * where they live: a local HTTP server or a folder URI. Pages open in a browser script, set in
 * gui.browser, that logs its argument. The download progress callbacks and HelpHolder.showTopic
 * are checked against what is unpacked in SysParameter's temp directory. Properties, Browser, the
 * default locale and the server are all reset after each test.
 */
package com.peldato.gui.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.browser.Browser;
import com.peldato.util.system.SysParameter;
import com.sun.net.httpserver.HttpServer;

class HelpTest {

	@TempDir
	Path dir;

	HttpServer server;

	/**
	 * The default locale is kept when the class loads, so that the test that switches language can
	 * restore it.
	 */
	static final Locale LOCALE = Locale.getDefault();

	@AfterEach
	void clear() throws Exception {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("jnlp.codebase");
		System.clearProperty("gui.browser");
		// Browser holds its own static setting, so it is reset here together with gui.browser.
		Browser.set(null);
		Locale.setDefault(LOCALE);
		SwingTestSupport.disposeAll();
	}

	/** Builds help/version.map and the zip of the given entries (name, content pairs) below root. */
	static String helpPackage(Path root, String... entries) throws Exception {
		// nanoTime gives each package a name that no earlier package used, for example
		// help_en_<nanos>.zip.
		String zipName = "help_" + Locale.getDefault().getLanguage() + "_" + System.nanoTime() + ".zip";
		Path help = Files.createDirectories(root.resolve("help"));
		// One line of the form language=zip, for example en=help_en_<nanos>.zip.
		Files.writeString(help.resolve("version.map"), Locale.getDefault().getLanguage() + "=" + zipName + "\n");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(help.resolve(zipName)))) {
			for (int i = 0; i < entries.length; i += 2) {
				// stored entries carry their size in the local header, as the unpacker needs
				byte[] data = entries[i + 1].getBytes("UTF-8");
				ZipEntry e = new ZipEntry(entries[i]);
				CRC32 crc = new CRC32();
				crc.update(data);
				// ZipOutputStream requires the size and the CRC of a STORED entry before
				// putNextEntry, which is why the CRC is computed first.
				e.setMethod(ZipEntry.STORED);
				e.setSize(data.length);
				e.setCrc(crc.getValue());
				zip.putNextEntry(e);
				zip.write(data);
				zip.closeEntry();
			}
		}
		// The name without ".zip" is the folder the package is unpacked into below the temp
		// directory.
		return zipName.substring(0, zipName.length() - 4);
	}

	/**
	 * Three entries: a numeric target written first (1200), a target that is not a number (intro),
	 * and a numeric target written after url (1300).
	 */
	static final String MAP = "<map>\n"
			+ "  <mapID target=\"1200\" url=\"pages/p.html\" />\n"
			+ "  <mapID target=\"intro\" url=\"pages/intro.html\" />\n"
			+ "  <mapID url=\"pages/q.html\" target=\"1300\" />\n"
			+ "</map>\n";

	/** Points the browser setting at a script that logs its argument. */
	Path browserLog() throws Exception {
		Path log = dir.resolve("browser.log");
		Path s = dir.resolve("browser.sh");
		Files.writeString(s, "#!/bin/sh\necho \"$1\" >> " + log + "\n");
		s.toFile().setExecutable(true);
		System.setProperty("gui.browser", s.toString());
		return log;
	}

	static List<String> lines(Path log) throws Exception {
		// Polls for up to 5 seconds; when nothing was logged it returns an empty list, so a test
		// can also check that nothing opened.
		for (int i = 0; i < 50 && !(Files.exists(log) && Files.size(log) > 0); i++) {
			Thread.sleep(100);
		}
		return Files.exists(log) ? Files.readAllLines(log) : List.of();
	}

	@Test
	void helpGuiShowsPageDownloadedFromLocalServer() throws Exception {
		Path web = Files.createDirectories(dir.resolve("web"));
		String pkg = helpPackage(web, "map.xml", MAP, "pages/p.html", "<html>page 1200</html>");
		// Port 0 takes any free port. The handler serves files below web and answers 404 with
		// length -1, meaning no body, for a missing file.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			Path f = web.resolve(ex.getRequestURI().getPath().substring(1));
			byte[] body = Files.exists(f) ? Files.readAllBytes(f) : new byte[0];
			ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The trailing slash lets help/version.map be resolved below the server root.
		System.setProperty("jnlp.codebase", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		Path log = browserLog();
		List<String> progress = new ArrayList<>();
		ItacHelpBroker.instance().setCallBack(new HelpDownloadCallback() {
			public void notifyDownloadStart(int kb) {
				progress.add("start");
			}

			public void notifyDownloadProgress(int kb, String file) {
				progress.add(file);
			}

			public void notifyDownloadDone() {
				progress.add("done");
			}
		});

		ItacHelpGUI gui = SwingTestSupport.onEdt(() -> {
			ItacHelpGUI g = new ItacHelpGUI();
			g.setSize(300, 400);
			g.setVisible(true);
			return g;
		});
		assertTrue(gui.isShowing());
		// Shows the help for 1200, which downloads the map, unpacks the package and opens the
		// page; the callback records start, each file and done.
		gui.showHelp(1200);

		Path page = new SysParameter().getItacTempDir().toPath().resolve(pkg).resolve("pages/p.html");
		assertEquals(List.of("file://" + page), lines(log));
		assertEquals("<html>page 1200</html>", Files.readString(page));
		assertEquals(List.of("start", "map.xml", "pages/p.html", "done"), progress);
	}

	@Test
	void mapRulesUnknownIdsAndZipSlipFromFolder() throws Exception {
		Path log = browserLog();
		// a folder as code base; only numeric targets written target-first are mapped
		String pkg = helpPackage(dir.resolve("ok"), "map.xml", MAP, "pages/p.html", "x");
		System.setProperty("jnlp.codebase", dir.resolve("ok").toUri().toString());
		HelpHolder holder = new HelpHolder();
		holder.loadHelpIfNecessary();
		// Trace: intro and 1300 are not mapped and 4711 is unknown, yet each returns true without
		// opening anything; null returns false. Only 1200 reaches the browser, so the log holds
		// one line.
		assertTrue(holder.showTopic("intro"));
		assertTrue(holder.showTopic("1300"));
		assertTrue(holder.showTopic("4711"));
		assertFalse(holder.showTopic(null));
		assertTrue(holder.showTopic("1200"));
		assertEquals(1, lines(log).size());
		assertTrue(lines(log).get(0).endsWith(pkg + "/pages/p.html"));

		// after a switch of language, an entry leaving the help directory aborts the download: nothing
		// is mapped (the old package's ids neither) or written outside
		Files.delete(log);
		// A new language makes version.map name a different zip, so a new download starts.
		Locale.setDefault(Locale.forLanguageTag("xx"));
		String evil = "evil_" + System.nanoTime() + ".html";
		// The entry "../" + evil would be written one level above the unpacking folder.
		helpPackage(dir.resolve("bad"), "map.xml", MAP, "../" + evil, "x");
		System.setProperty("jnlp.codebase", dir.resolve("bad").toUri().toString());
		holder.loadHelpIfNecessary();
		assertTrue(holder.showTopic("1200"));
		// lines() is not used here, so a fixed pause gives any launch time to write the log before
		// its absence is checked.
		Thread.sleep(700);
		assertFalse(Files.exists(log));
		assertFalse(Files.exists(new SysParameter().getItacTempDir().toPath().resolve(evil)));
	}
}
