/*
 * Checks the export registry's renderers and the ExportTag command-line helpers. The first test
 * registers a save-as renderer on the shared registry and renders an HTML container into the
 * temporary directory given by SysParameter. It then checks renderer lookup by name and by data
 * flavour. The second test writes a script that records its arguments, fills tags in a stored
 * command line and runs it.
 */
package com.peldato.gui.export;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.util.table.TableHtmlTransformer;
import com.peldato.util.system.ExternalApplication;
import com.peldato.util.system.SysParameter;

/** Renderers found in the registry save a container; ExportTag splits and fills a command line. */
class ExportRegistryTest {

	@TempDir
	Path tmp;

	@Test
	void saveAsRendererFromRegistryWritesContainerToTemp() throws Exception {
		// The instance is shared, so register adds to what is already there; the browser renderer
		// is expected without being registered here.
		ExportRegistry registry = ExportRegistry.getInstance();
		registry.register(new SaveAsRenderer());
		HtmlContainer container = new HtmlContainer("registry-test.html");
		// The body lines are expected unchanged in the saved file, with a newline before </pre>.
		container.streamPreDocument("registry-test.html", "Report", "first line\nsecond line");

		FlavorRenderer saveAs = registry.findRenderer("saveAs");
		assertTrue(saveAs.render(container));
		String html = Files.readString(new File(new SysParameter().getItacTempDir(), "registry-test.html").toPath());
		assertTrue(html.contains("<title>Report</title>") && html.contains("first line\nsecond line\n</pre>"), html);

		assertTrue(registry.findRenderer("browser") instanceof BrowserRenderer);
		assertEquals("Save as", saveAs.getDescription());
		// Lookup by flavour returns an array of every renderer that accepts it.
		List<FlavorRenderer> forContainers = Arrays.asList(registry.findRenderer(ObjectContainer.containerFlavor));
		assertTrue(forContainers.contains(saveAs) && forContainers.contains(registry.findRenderer("browser")));
		// each flavour keeps its own MIME type: an HTML container is taken, an HTML table is not
		assertTrue(Arrays.asList(registry.findRenderer(HtmlContainer.htmlFlavor)).contains(saveAs));
		// The result is an empty array rather than null: no renderer takes the table HTML flavour.
		assertEquals(0, registry.findRenderer(TableHtmlTransformer.htmlTableFlavor).length);
		assertNull(SwingTestSupport.onEdt(() -> new GuiTable().getTransferData(ObjectContainer.containerFlavor)));
		// Both renderers return false for an object that is not a container, rather than throwing.
		assertFalse(saveAs.render("not a container"));
		assertFalse(registry.findRenderer("browser").render("not a container"));
	}

	/** A stored command line "program[ ]arguments" with tags is split, filled and run. */
	@Test
	void exportTagCommandLine() throws Exception {
		Path out = tmp.resolve("args.txt");
		Path script = tmp.resolve("tool.sh");
		Files.writeString(script, "#!/bin/sh\necho \"$@\" > '" + out + "'\n");
		script.toFile().setExecutable(true);
		// [ ] separates the program from its arguments, and SERIALNUMBER appears twice so that
		// replaceTag must fill every occurrence.
		String line = script + "[ ]-s [SERIALNUMBER] -w [WORKORDER] -u [USERID] [SERIALNUMBER]";

		assertEquals(script.toString(), ExportTag.getProgramm(line));
		String params = ExportTag.getParameter(line);
		assertEquals("-s [SERIALNUMBER] -w [WORKORDER] -u [USERID] [SERIALNUMBER]", params);
		// With null, the first tag found in the arguments is expected; when PASSWORD is asked for
		// and absent, NONE is expected.
		assertEquals(ExportTag.SERIALNUMBER, ExportTag.getByExternalApp(params, null));
		assertEquals(ExportTag.NONE, ExportTag.getByExternalApp(params, ExportTag.PASSWORD));
		params = ExportTag.replaceTag(params, ExportTag.SERIALNUMBER, "SN1");
		params = ExportTag.replaceTag(params, ExportTag.WORKORDER, "WO7");
		// A null value leaves [USERID] as it is, as the expected output shows.
		params = ExportTag.replaceTag(params, ExportTag.USERID, null);
		// Splitting on single spaces yields seven arguments, from -s, SN1 through to [USERID] and
		// SN1; exit code 0 is expected.
		assertEquals(0, ExternalApplication.execute(ExportTag.getProgramm(line), params.split(" ")));
		for (int i = 0; i < 50 && !Files.exists(out); i++)
			Thread.sleep(100);
		// The shell redirect creates the file before echo has written to it, so the extra pause
		// lets the write finish before the read.
		Thread.sleep(100);
		assertEquals("-s SN1 -w WO7 -u [USERID] SN1", Files.readString(out).trim());

		// Without [ ] the whole line counts as the program.
		assertEquals("plain.sh", ExportTag.getProgramm("plain.sh"));
		// Tag lookup is expected to ignore case, and an empty string gives NONE.
		assertEquals(ExportTag.WORKORDER, ExportTag.getByTagString("[workorder]"));
		assertEquals(ExportTag.NONE, ExportTag.getByTagString(""));
		// SERIALNUMBERLIST must be found as itself and not as its prefix SERIALNUMBER.
		assertEquals(ExportTag.SERIALNUMBERLIST, ExportTag.getByExternalApp("x [SERIALNUMBERLIST]", null));
	}
}
