/*
 * Copies single files or the regular files of one directory into another, and reads or writes
 * whole text files. Problems are reported through LogHandler and a false or empty result rather
 * than exceptions, except in copyFilesOfDir, which throws on bad arguments. The overloads taking
 * names or flags check their inputs and funnel into copyFile(File, File, StringBuffer, boolean).
 * That method streams bytes through one static buffer, can collect the copied text, and returns
 * true once the stream has been read to its end. copyFilesOfDir validates both directories, then
 * copies each entry, using getFileName to skip anything that is not a regular file.
 */
package com.peldato.gui.util.file;

import com.peldato.util.logging.LogHandler;
import com.peldato.util.system.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class to copy files or directories
 */
public class FileCopy
{
	private static final String NAME = "FileCopy";
	private static final int BUFFER_SIZE = 100000;
	/**
	 * Shared by every copy in the process; copyFile locks it for each read-write step, so
	 * concurrent copies interleave chunk by chunk without overwriting each other's bytes.
	 */
	private static final byte[] buffer = new byte[BUFFER_SIZE];

	/**
	 *  Copies a file and logs the result
	 */
	public static boolean copyFile(File source, File target)
	{
		// Defaults to no text collection and a logged success message.
		return copyFile(source, target, true);
	}

	/**
	 *  Copies a file and logs the result
	 */
	public static boolean copyFile(File source, File target, boolean withMessage)
	{
		return copyFile(source, target, (StringBuffer) null, withMessage);
	}

	/**
	 *  Copies a file and logs the result
	 */
	public static boolean copyFile(File source, File target, StringBuffer sb)
	{
		return copyFile(source, target, sb, true);
	}

	/**
	 *  Copies a file and logs the result
	 */
	public static boolean copyFile(File source, File target, StringBuffer sb, boolean withMessage)
	{
		// Each rejection logs an error and returns false instead of throwing, so callers only see
		// the boolean.
		if (source == null)
		{
			LogHandler.error("No source file specified to copy from");
			return false;
		}

		if (target == null)
		{
			LogHandler.error("No destination file specified to copy to");
			return false;
		}

		if (!source.isFile())
		{
			LogHandler.error(source.getAbsolutePath() + " is no file");
			return false;
		}

		InputStream in = null;
		OutputStream out = null;

		long modDate = source.lastModified();
		target.setLastModified(modDate);

		try
		{
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			// Loops until read returns -1; each pass moves at most BUFFER_SIZE bytes, e.g. a
			// 250000-byte file can take chunks of 100000, 100000 and 50000.
			while (true)
			{
				synchronized (buffer)
				{
					int cntRead = in.read(buffer);
					if (cntRead != -1)
					{
						out.write(buffer, 0, cntRead);
						if (sb != null)
						{
							// Each chunk is decoded on its own with the platform default charset
							// and appended, so sb ends up holding the copied content as text.
							sb.append(new String(buffer, 0, cntRead));
						}
					}
					else
					{
						break;
					}
				}
			}
			// Reapplied after writing, since writing the content updates the target's modification
			// time; this leaves the target with the source's timestamp.
			target.setLastModified(modDate);

			if (withMessage)
			{
				LogHandler.info(source.getAbsolutePath() + " successfully copied to " + target.getAbsolutePath());
			}
			return true;
		}
		catch (FileNotFoundException fex)
		{
			LogHandler.error("Copy of " + source.getAbsolutePath() + " to " + target.getAbsolutePath() + " failed - ", fex);
			return false;
		}
		catch (IOException ioEx)
		{
			LogHandler.error("Copy of " + source.getAbsolutePath() + " to " + target.getAbsolutePath() + " failed: " + ioEx, ioEx);
			return false;
		}
		finally
		{
			// Streams are closed on every path, and a failure while closing is swallowed, so it
			// never changes the value already chosen by the try block.
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				// OK
			}
		}
	}

	public static boolean copyFile(String sourceFileName, String targetFileName)
	{
		return copyFile(sourceFileName, targetFileName, (StringBuffer) null);
	}

	public static boolean copyFile(String sourceFileName, String targetFileName, StringBuffer sb)
	{
		// Unlike the File overloads, empty names are rejected here as well as null ones.
		if ((sourceFileName == null) || (sourceFileName.length() == 0))
		{
			LogHandler.error("No source file specified to copy");
			return false;
		}

		if ((targetFileName == null) || (targetFileName.length() == 0))
		{
			LogHandler.error("No target file specified to copy");
			return false;
		}

		File source = new File(sourceFileName);
		File target = new File(targetFileName);
		// Delegates with withMessage true, so each successful copy is logged.
		return copyFile(source, target, sb);
	}

	public static boolean copyFile(String sourceDirName, String targetDirName, String fileName)
	{
		Environment environment = new Environment();
		// Both directory names pass through Environment.setLastSlash before fileName is appended,
		// so the same file name is used on both sides.
		return copyFile(environment.setLastSlash(sourceDirName) + fileName, environment.setLastSlash(targetDirName) + fileName);
	}

	public static int copyFilesOfDir(String sourceDirName, String targetDirName) throws IOException
	{
		// Unlike the copyFile methods, this reports bad input by throwing; a null or empty name
		// gives FileNotFoundException.
		if ((sourceDirName == null) || (sourceDirName.length() == 0))
		{
			throw new FileNotFoundException("No source directory specified to copy from");
		}

		if ((targetDirName == null) || (targetDirName.length() == 0))
		{
			throw new FileNotFoundException("No destination directory specified to copy to");
		}

		File sourceDir = new File(sourceDirName);
		File targetDir = new File(targetDirName);

		return copyFilesOfDir(sourceDir, targetDir);
	}

	public static int copyFilesOfDir(File sourceDir, File targetDir) throws IOException
	{
		// Checks run existence, then type, then permissions for each side; no file is touched
		// until all of them pass.
		if (!sourceDir.exists())
		{
			throw new FileNotFoundException(sourceDir.getPath() + " does not exist");
		}

		if (!targetDir.exists())
		{
			throw new FileNotFoundException(targetDir.getPath() + " does not exist");
		}

		if (!sourceDir.isDirectory())
		{
			throw new IOException(sourceDir.getPath() + " is no directory");
		}

		if (!targetDir.isDirectory())
		{
			throw new IOException(targetDir.getPath() + " is no directory");
		}

		if (!sourceDir.canRead())
		{
			throw new IOException(sourceDir.getPath() + " has no privileges to read");
		}

		if (!targetDir.canWrite())
		{
			throw new IOException(targetDir.getPath() + " has no privileges to write in");
		}

		int cntCopies = 0;
		File[] sourceFiles = sourceDir.listFiles();
		for (int i = 0; i < sourceFiles.length; i++)
		{
			File source = sourceFiles[i];
			// getFileName(File) returns null for anything that is not a regular file, so
			// subdirectories are skipped and never counted.
			String fileName = getFileName(source);
			if ((fileName == null) || (fileName.length() == 0))
			{
				continue;
			}

			// The target keeps the source's bare name directly under targetDir, and an existing
			// file of that name is overwritten.
			File target = new File(targetDir.getPath() + File.separatorChar + fileName);
			if (copyFile(source, target))
			{
				cntCopies++;
			}

			// Reapplies the source timestamp after copyFile returns, whether or not that copy
			// succeeded.
			long modDate = source.lastModified();
			target.setLastModified(modDate);
		}
		LogHandler.info(cntCopies + " files copied from " + sourceDir.getPath() + " to " + targetDir.getPath());
		// Counts only successful copies; 0 when the directory holds no regular files or every copy
		// failed.
		return cntCopies;
	}

	public static String getFileName(File file)
	{
		if ((file == null) || (!file.isFile()))
		{
			return null;
		}

		return getFileName(file.getName());
	}

	/**
	 * Keeps what follows the last platform separator; with "/" as separator, "a/b.txt" gives
	 * "b.txt", "b.txt" is returned as is, "a/" gives "", and null or "" come back unchanged.
	 */
	public static String getFileName(String fileAndDirName)
	{
		if ((fileAndDirName == null) || (fileAndDirName.length() == 0))
		{
			return fileAndDirName;
		}

		if (fileAndDirName.endsWith(File.separator))
		{
			return "";
		}

		int posLastFS = fileAndDirName.lastIndexOf(File.separator);
		if (posLastFS < 0)
		{
			return fileAndDirName;
		}
		else
		{
			return fileAndDirName.substring(posLastFS + 1);
		}
	}

    /**
     * @param sData String to write
     * @param sDestFile Target file
     * @return Filename
     */
    public static String writeStringToFile(String sData, String sDestFile)
    {
    	FileWriter fw = null;
    	BufferedWriter bw = null;
    
    	// "" marks failure here and in the catch blocks, while success returns sDestFile itself,
    	// so callers can test for an empty result.
    	if ((sDestFile == null) || (sDestFile.length() == 0))
    	{
    		LogHandler.error("No destination file specified for writeStringToFile");
    		return "";
    	}
    	
    	try {
        	// FileWriter creates or truncates the file and encodes with the platform default
        	// charset.
        	fw = new FileWriter(sDestFile);
        	bw = new BufferedWriter(fw);
    
            bw.write(sData);
            LogHandler.info(sDestFile + " created successfully");
    	} catch (FileNotFoundException fex) {
    		LogHandler.error("FileCopy.writeStringToFile failed - " + sDestFile + " does not exist", fex);
    		return "";
    	} catch (IOException iex) {
    		LogHandler.error("FileCopy.writeStringToFile " + sDestFile + " failed: " + iex, iex);
    		return "";
    	} finally {
    		// bw is closed first because closing it flushes its buffered text into fw; closing fw
    		// alone would lose that text.
    		try
    		{
    			if (bw != null)
    			{
    				bw.close();
    			}
    			if (fw != null)
    			{
    				fw.close();
    			}
    		}
    		catch (IOException e)
    		{
    			// OK
    		}
    	}
    	return sDestFile;
    }
    
    /**
     * Reads a file and returns its contents as string
     * @param sSrcFile Source file
     * @return String data set as Buffer of the file's contents
     */
    public static String getStringDataFromFileName(String sSrcFile)
    {
        if ((sSrcFile == null) || (sSrcFile.length() == 0))
        {
            LogHandler.error("No source file specified for getStringDataFromFile");
            return "";
        }

        // Any exception, including unchecked ones from the read, is logged and turned into "".
        try {
            File fFile = new File(sSrcFile);
            return getStringDataFromFile(fFile);
        }
        catch(Exception ex) {
            LogHandler.error("FileCopy.getStringDataFromFileName failed: "+ex, ex);
            return "";
        }
    }

    /**
     * Reads a file and returns the data set as string
     * @param fFile Source file
     * @return String data set as Buffer of the file's contents
     */
    public static String getStringDataFromFile(File fFile)
    {
    	FileReader fr = null;
    	BufferedReader br = null;
    	StringBuffer sb = new StringBuffer();
    
    	if (fFile == null)
    	{
    		LogHandler.error("No source file specified for getStringDataFromFile");
    		return "";
    	}
    
    	try {
    		LogHandler.debug("Reading " + fFile.getName() + " ...");
    		File source = fFile;
    		fr = new FileReader(source);
    		br = new BufferedReader(fr);
    
    		int cntRead;
    		// File.length counts bytes while the reader counts chars, so this is only a size hint;
    		// e.g. a 10-byte single-byte file gives a 10-char buffer, one read of 10 chars, then
    		// -1, and any longer text simply takes more passes.
    		int fileLength = (int) source.length();
    		// at least one char, otherwise an empty file would never reach end of stream
    		char[] charBuff = new char[Math.max(fileLength, 1)];
    		while ((cntRead = br.read(charBuff, 0, charBuff.length)) != -1)
    		{
    			if (sb != null)
    			{
    				sb.append(charBuff, 0, cntRead);
    			}
    		}
    	} catch (FileNotFoundException fex) {
    		LogHandler.error("FileCopy.getStringDataFromFile failed - " + fFile.getName() + " does not exist", fex);
    		return "";
    	} catch (IOException iex) {
    		LogHandler.error("FileCopy.getStringDataFromFile " + fFile.getName() + " failed: " + iex, iex);
    		return "";
    	} finally {
    		try
    		{
    			if (br != null)
    			{
    				br.close();
    			}
    			if (fr != null)
    			{
    				fr.close();
    			}
    		}
    		catch (IOException e)
    		{
    			// OK
    		}
    	}
    
    	// Failures return "" as well, so an empty file and a failed read look the same to callers.
    	return sb.toString();
    }

}
