/*
 * Lists the entry names of a zip or jar archive, read once in the constructor, and hands them out
 * either raw or, for class-file entries, as dotted names. Any failure while opening or reading
 * leaves the list empty or partial without notice.
 */
package com.peldato.gui.util.file;

import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarFileDictionary {

    private Vector jarEntries = null;
    private String jarFileName = null;
    

    public JarFileDictionary(String jarFileName) {
        this.jarFileName = jarFileName;
        init();
    }

    private void init() {
        jarEntries = new Vector();
        try { 
            ZipFile zf = new ZipFile(jarFileName);
            Enumeration e = zf.entries();
            while (e.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                jarEntries.add(ze.getName());
            } 
            zf.close(); 
      } catch (Exception e) {
          //Ignore
      } 
    }
    
    //Returns Enumeration of Strings:
    public Enumeration getAllEntries() {
        return jarEntries.elements();
    }

    //Returns Enumeration of Strings:
    public Enumeration getClasses() {
        Vector result = new Vector();
        Enumeration enume = jarEntries.elements();
        while (enume.hasMoreElements()) {
            String entry = (String) enume.nextElement();
            if (entry.endsWith(".class")) {
                // Slashes and $ become dots, and the trailing ".class" (six chars, unchanged by
                // replace) is cut, e.g. "com/x/A$B.class" gives "com.x.A.B".
                result.add(entry.replace('/', '.').replace('$', '.').substring(
                        0, entry.length() - 6));
            }
        }
        return result.elements();
    }
    
    
}
