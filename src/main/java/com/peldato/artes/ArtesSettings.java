/*
 * Answers whether the program was started by Java Web Start, judged by one system property.
 */
package com.peldato.artes;

public class ArtesSettings {

	/**
	 * @return true only when the program runs under Java Web Start, which sets the system
	 *         property javawebstart.version
	 */
	public static boolean isWebstart() {
		return System.getProperty("javawebstart.version") != null;
	}
}
