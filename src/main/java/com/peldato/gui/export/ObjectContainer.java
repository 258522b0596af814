/*
 * Keeps export output in memory as a table from file name to content, then writes every entry to a
 * file in a directory. Content enters by direct put calls or through print streams from
 * createPrintStream, whose wrapper registers its buffer under its key and replaces it with a
 * string snapshot on every flush.
 */
package com.peldato.gui.export;

import com.peldato.util.system.SysParameter;

import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class ObjectContainer extends Hashtable {

    private static final long serialVersionUID = 3689069560313952569L;
    final public static String CONTAINER_FLAVOR = "multipart/mixed";
    final public static DataFlavor containerFlavor = ExportRegistry.createFlavor(CONTAINER_FLAVOR);
    String rootId;

    public ObjectContainer() {
        this(null);
    }

    public ObjectContainer(String rootId) {
        this.rootId = rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getRootId() {
        return rootId;
    }

    public File save(File tempDir) {
        return save(tempDir, false);
    }

    /**
     * A null directory falls back to the SysParameter temp directory; each key becomes a file name
     * there, a failed entry is skipped, and non-persistent files are deleted at JVM exit.
     */
    public File save(File tempDir, boolean persistent) {
        if (tempDir == null) {
            tempDir = (new SysParameter()).getItacTempDir();
        }
        int count = 0;
        for (Enumeration e = keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            Object obj = get(key);
            try {
                // write the results to temporary files
                File file = new File(tempDir, key);
                FileOutputStream fos = new FileOutputStream(file);
                saveObject(obj, fos);
                fos.close();
                if (!persistent) {
                    file.deleteOnExit();
                }
            } catch (Exception ex) {
            }
        }
        return tempDir;
    }

    void saveObject(Object obj, FileOutputStream fos) throws IOException {
        // Null writes an empty file; byte arrays and buffers are written raw, anything else as its
        // string in the platform default charset.
        if (obj != null) {
            if (obj instanceof byte[]) {
                fos.write((byte[]) obj);
            } else if (obj instanceof ByteArrayOutputStream) {
                ((ByteArrayOutputStream) obj).writeTo(fos);
            } else {
                fos.write(obj.toString().getBytes());
            }
        }
    }

    public PrintStream createPrintStream(String key) {
        return createPrintStream(key, 65536);
    }

    public PrintStream createPrintStream(String key, int size) {
        // A null key writes to the root entry; with no root set, the first named stream becomes
        // the root.
        if (key == null) {
            key = rootId;
        } else if (rootId == null) {
            rootId = key;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
        return new PrintStreamWrapper(key, baos);
    }

    public class PrintStreamWrapper extends PrintStream {

        String key;
        ByteArrayOutputStream baos;

        public PrintStreamWrapper(String newKey, ByteArrayOutputStream newBaos) {
            // Autoflush is on, so each println flushes and refreshes the stored string.
            super(newBaos, true);
            this.key = newKey;
            this.baos = newBaos;
            // store the new container object
            if (key != null) {
                put(key, baos);
            }
        }

        public void flush() {
            super.flush();
            if (key != null) {
                // assume text to save store plain string
                put(key, baos.toString());
            }
        }

        public void close() {
            flush();
            super.close();
        }

        public String toString() {
            return baos.toString();
        }
    }
}
