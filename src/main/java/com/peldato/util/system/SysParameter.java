/*
 * Reports directories and network identity of the running JVM; the host name and IP address are
 * computed on first request and kept in static fields, so every later call returns that first
 * result.
 */
package com.peldato.util.system;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * Parameters of the JVM and the local system. Host name and address are looked up once,
 * locally and without name service calls, and never throw.
 */
public class SysParameter {

	private static String ipAddress;
	private static String hostName;

	/**
	 * @return the program's own temp directory below java.io.tmpdir, created if missing;
	 *         java.io.tmpdir itself if it cannot be created
	 */
	public File getItacTempDir() {
		// Subdirectory named gui_ plus the user name, e.g. gui_user when user.name is unset, so
		// users sharing a temp directory keep separate folders.
		File dir = new File(getJavaTempDir(), "gui_" + System.getProperty("user.name", "user"));
		if(!dir.isDirectory() && !dir.mkdirs())
			return new File(getJavaTempDir());
		return dir;
	}

	public String getJavaTempDir() {
		return System.getProperty("java.io.tmpdir");
	}

	public String getJavaWorkingDir() {
		return System.getProperty("user.dir");
	}

	/**
	 * @return the first IPv4 address of an active non-loopback interface, else the loopback
	 *         address
	 */
	public synchronized String getJavaIPAddress() {
		if(ipAddress==null) {
			try {
				for(NetworkInterface ni: Collections.list(NetworkInterface.getNetworkInterfaces())) {
					if(!ni.isUp() || ni.isLoopback())
						continue;
					for(InetAddress address: Collections.list(ni.getInetAddresses())) {
						// Four address bytes mean IPv4; IPv6 addresses on the same interface are
						// passed over.
						if(address.getAddress().length==4) {
							ipAddress = address.getHostAddress();
							return ipAddress;
						}
					}
				}
			}
			catch(Exception e) {
				// fall back to the loopback address
			}
			// Reached when no interface qualifies or enumeration throws.
			ipAddress = InetAddress.getLoopbackAddress().getHostAddress();
		}
		return ipAddress;
	}

	/**
	 * @return the host name from COMPUTERNAME, HOSTNAME or /etc/hostname, else "localhost"
	 */
	public synchronized String getJavaHostName() {
		if(hostName==null) {
			String name = System.getenv("COMPUTERNAME");
			if(name==null || name.trim().length()==0)
				name = System.getenv("HOSTNAME");
			if(name==null || name.trim().length()==0) {
				try {
					name = new String(Files.readAllBytes(Paths.get("/etc/hostname")), "UTF-8");
				}
				catch(Exception e) {
					name = null;
				}
			}
			// Trimming drops a trailing newline read from /etc/hostname.
			hostName = name==null || name.trim().length()==0 ? "localhost" : name.trim();
		}
		return hostName;
	}
}
