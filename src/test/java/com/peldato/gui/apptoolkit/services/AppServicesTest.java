/*
 * Runs the file and data helpers in a JUnit temporary directory. A file is written, appended to,
 * listed, moved, read by path and by URL, copied back and deleted, and failures must come as
 * AppError. The test also lists class names from a jar built on the spot and reads a large jar
 * entry whole through its URL. Finally it checks name ranges, list parsing and the path difference
 * measure of AppDataServices.
 */
package com.peldato.gui.apptoolkit.services;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.peldato.gui.apptoolkit.exceptions.AppError;
import com.peldato.gui.util.file.FileCopy;
import com.peldato.gui.util.file.JarFileDictionary;

class AppServicesTest {

	@TempDir
	Path dir;

	@Test
	void filesAreListedMovedReadCopiedAndDeleted() throws Exception {
		// The trailing separator lets file names be joined by plain string concatenation, as with
		// + "a.txt".
		String in = dir.resolve("in") + File.separator;
		String out = dir.resolve("out") + File.separator;
		new File(in).mkdirs();
		new File(out).mkdirs();
		AppFileServices.putBytes(in + "a.txt", "one\ntwo".getBytes());
		AppFileServices.appendTextToFile("head", "three", in + "a.txt");
		String[] names = AppFileServices.getDirectoryContent(in, null);
		assertEquals(List.of("a.txt"), Arrays.asList(names));
		File moved = AppFileServices.moveFile(in, out, "a.txt");
		assertTrue(moved.exists());
		assertFalse(new File(in, "a.txt").exists());
		String text = AppFileServices.getFileContent(moved.getPath(), "|");
		// Lines come back joined by the given separator, so the first two read one|two. startsWith
		// is used because the appended text follows them.
		assertTrue(text.startsWith("one|two"), text);
		assertEquals(text, AppFileServices.getFileContent(moved.toURI().toURL(), "|"));
		assertArrayEquals(Files.readAllBytes(moved.toPath()), AppFileServices.getBytes(moved.toURI().toURL()));
		// One file is copied, the moved a.txt, back into the now empty in directory.
		assertEquals(1, FileCopy.copyFilesOfDir(out, in));
		assertEquals(text, AppFileServices.getFileContent(in + "a.txt", "|"));
		AppFileServices.deleteFile(moved.getPath());
		assertFalse(moved.exists());
		// errors come as AppError: a missing source, a target that exists
		assertThrows(AppError.class, () -> AppFileServices.moveFile(out, in, "a.txt"));
		assertThrows(AppError.class, () -> AppFileServices.moveFile(in, in, "a.txt"));

		File jar = dir.resolve("x.jar").toFile();
		try (JarOutputStream j = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
			// One entry is a nested-class file with a dollar sign and the other is not a class.
			// The expected list holds the class entry alone, with slashes and the dollar sign
			// turned into dots.
			j.putNextEntry(new ZipEntry("com/x/A$B.class"));
			j.putNextEntry(new ZipEntry("com/x/readme.txt"));
		}
		assertEquals(List.of("com.x.A.B"), Collections.list(new JarFileDictionary(jar.getPath()).getClasses()));
	}

	/** A URL whose stream hands out short blocks, as a packed jar entry does, is read to its end. */
	@Test
	void bytesOfAJarEntryAreReadWhole() throws Exception {
		// 100000 random bytes from a fixed seed, so a failing run repeats with the same data.
		byte[] data = new byte[100000];
		new Random(1).nextBytes(data);
		File jar = dir.resolve("data.jar").toFile();
		try (JarOutputStream j = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
			j.putNextEntry(new ZipEntry("data.bin"));
			j.write(data);
		}
		// A jar: URL addresses the entry inside the archive, and every byte must match the source
		// array.
		assertArrayEquals(data, AppFileServices.getBytes(new URL("jar:" + jar.toURI() + "!/data.bin")));
	}

	@Test
	void namesListsAndPathSimilarity() throws Exception {
		// A3-A4 and A1-A3 expand to A1 to A4 with the overlapping A3 listed once. B is trimmed,
		// and the result comes back in sorted order.
		assertEquals(List.of("A1", "A2", "A3", "A4", "B"),
				Arrays.asList(AppDataServices.createNames("A3-A4, B ,A1-A3", ",", "-")));
		// A range running backwards and a range with two range signs are both rejected.
		assertThrows(AppError.class, () -> AppDataServices.createNames("A3-A1", ",", "-"));
		assertThrows(AppError.class, () -> AppDataServices.createNames("A1-A2-A3", ",", "-"));
		// With these flags the empty item between the two commas becomes ?, while the two-argument
		// form drops it. Items are trimmed in both forms.
		assertEquals(List.of("A", "B", "?", "C"),
				Arrays.asList(AppDataServices.parseList(" A , B ,, C ", ",", true, false, "?")));
		assertEquals(List.of("A", "B", "C"), Arrays.asList(AppDataServices.parseList(" A , B ,, C ", ",")));
		// A two-character separator is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> AppDataServices.parseList("a", ";;"));
		// a difference: 0 for equal paths, the index of every unmatched node, MAX for other end nodes
		assertEquals(0, AppDataServices.computePathSimilarity(new String[] { "a", "b", "c" }, new String[] { "a", "b", "c" }));
		assertEquals(3, AppDataServices.computePathSimilarity(new String[] { "a", "b", "c" }, new String[] { "b", "c" }));
		assertEquals(Integer.MAX_VALUE, AppDataServices.computePathSimilarity(new String[] { "a", "b" }, new String[] { "a", "x" }));
	}
}
