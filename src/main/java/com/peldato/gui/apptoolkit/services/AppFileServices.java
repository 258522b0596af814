/*
 * Static helpers for file and URL input and output. Most of them report failures as an AppError
 * with a German message that names the absolute path or URL, a numeric code and the cause;
 * getBytes and putBytes pass raw exceptions on instead. Listing, moving, deleting and appending
 * check their target first and use code 0. The three text readers open, read and close in a fixed
 * order, use code 1, and close whatever is open before they throw. No state is shared between
 * methods, and each call opens and closes its own streams.
 */
package com.peldato.gui.apptoolkit.services;

import com.peldato.gui.apptoolkit.exceptions.AppError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppFileServices{

    /**
     * Reads a fixed file URL through getBytes and prints the bytes, decoded with the platform
     * default charset.
     */
    public static void main(String str[])
        throws Exception
    {
        URL url1 = new URL("file:/d:RC_Module_100_R.xml");
        byte by[] = getBytes(url1);
        System.out.println(new String(by));
    }

    /**
     * Resolves a relative name against the current working directory without touching the disk, so
     * it works for paths that do not exist.
     */
    public static String getAbsolutePathName(String pathName){
      File path = new File(pathName);

      return path.getAbsolutePath();
    }

    /**
     * Returns the entry names the filter accepts, in random order. It returns null when the
     * listing itself fails, and throws an AppError when the path is not a readable directory.
     */
    public static String[] getDirectoryContent(String directoryName, FilenameFilter filter)
        throws AppError
    {
        File directory = new File(directoryName);
        try
        {
            // isDirectory is also false for a missing path, so a missing directory gets the same
            // message as an unreadable one.
            if(!directory.isDirectory() || !directory.canRead()){
              throw new AppError(0, "Auf das Verzeichnis...\n" + directory.getAbsolutePath() + "\n...kann nicht zugegriffen werden!");
            }
        }
        catch(AppError ae){
          // The AppError is rethrown as is, so the generic handler below does not wrap it a second
          // time; the same pattern recurs in every method.
          throw ae;
        }
        catch(Exception e){
          // The message is the class name plus the exception text, for example
          // "java.lang.SecurityException:\nno access". When the text is null or blank, toString()
          // alone is used, which still starts with the class name.
          String errString = e.getClass().getName() + ":\n";
          if(e.getMessage() != null && e.getMessage().trim().length() > 0){
            errString += e.getMessage();
          }
          else{
            errString = e.toString();
          }
          throw new AppError(0, "Beim Zugriff auf den Pfad...\n" + directory.getAbsolutePath() + "\n...ist folgender Fehler aufgetreten:\n" + errString);
        }

        String directoryContent[] = null;
        try{
          // File.list with a filter returns null on an I/O error rather than throwing, and that
          // null is passed on unchanged below.
          directoryContent = directory.list(filter);
        }
        catch(Exception e){
          String errString = e.getClass().getName() + ":\n";
          if(e.getMessage() != null && e.getMessage().trim().length() > 0){
            errString += e.getMessage();
          }
          else{
            errString = e.toString();
          }
          throw new AppError(0, "Beim Zugriff auf den Pfad...\n" + directory.getAbsolutePath() + "\n...ist folgender Fehler aufgetreten:\n" + errString);
        }

        if(directoryContent == null){
          return directoryContent;
        }

        // Liste aller Files erstellen
        Vector contentList = new Vector(Arrays.asList(directoryContent));

        // Files zuf\u00e4llig sortieren
        Collections.shuffle(contentList);

        // Liste in ein String-Array umwandeln
        directoryContent = new String[contentList.size()];
        // toArray fills the pre-sized array, so the result has exactly one slot per name.
        directoryContent = (String[])contentList.toArray(directoryContent);

        return directoryContent;
    }

    /**
     * Paths are joined by plain concatenation, so sourceDirName and destDirName must end with a
     * separator: "in/" + "a.txt" gives "in/a.txt", but "in" + "a.txt" gives "ina.txt". The checks
     * run in a fixed order (source exists, target is a writable directory, target file absent),
     * and only then is the file renamed and the new File returned.
     */
    public static File moveFile(String sourceDirName, String destDirName, String fileName)
        throws AppError
    {
        File sourceFile = new File(sourceDirName + fileName);
        try
        {
          if(!sourceFile.exists()){
            throw new AppError(0, "Die Quelldatei...\n" + sourceFile.getAbsolutePath() + "\n...existiert nicht!");
          }
        }
        catch(AppError ae){
          throw ae;
        }
        catch(Exception e){
          String errString = e.getClass().getName() + ":\n";
          if(e.getMessage() != null && e.getMessage().trim().length() > 0){
            errString += e.getMessage();
          }
          else{
            errString = e.toString();
          }
          throw new AppError(0, "Beim Zugriff auf den Pfad...\n" + sourceFile.getAbsolutePath() + "\n...ist folgender Fehler aufgetreten:\n" + errString);
        }

        File destDir = new File(destDirName);
        try
        {
          // A missing target directory fails isDirectory, so it gets the same message as a
          // read-only one.
          if(!destDir.isDirectory() || !destDir.canWrite()){
            throw new AppError(0, "In das Zielverzeichnis...\n" + destDir.getAbsolutePath() + "\n...k\u00f6nnen keine Dateien verschoben werden!");

          }
        }
        catch(AppError ae){
          throw ae;
        }
        catch(Exception e){
          String errString = e.getClass().getName() + ":\n";
          if(e.getMessage() != null && e.getMessage().trim().length() > 0){
            errString += e.getMessage();
          }
          else{
            errString = e.toString();
          }
          throw new AppError(0, "Beim Zugriff auf den Pfad...\n" + destDir.getAbsolutePath() + "\n...ist folgender Fehler aufgetreten:\n" + errString);
        }

        File destFile = new File(destDirName + fileName);
        try
        {
          // An existing target file ends the move before anything is renamed, so no file in the
          // target directory is replaced.
          if(destFile.exists()){
            throw new AppError(0, "Die Zieldatei...\n" + destFile.getAbsolutePath() + "\n...existiert bereits!");
          }
        }
        catch(AppError ae){
          throw ae;
        }
        catch(Exception e){
          String errString = e.getClass().getName() + ":\n";
          if(e.getMessage() != null && e.getMessage().trim().length() > 0){
            errString += e.getMessage();
          }
          else{
            errString = e.toString();
          }
          throw new AppError(0, "Beim Zugriff auf den Pfad...\n" + destFile.getAbsolutePath() + "\n...ist folgender Fehler aufgetreten:\n" + errString);
        }

        try
        {
          // renameTo reports failure only through its false result, so false is turned into an
          // AppError that names both the file and the target directory.
          if(sourceFile.renameTo(destFile)){
            return destFile;
          }
          else{
            throw new AppError(0, "Die Datei...\n" + sourceFile.getAbsolutePath() + "\n...wurde nicht in das Verzeichnis...\n" + destDir.getAbsolutePath() + "\n...verschoben!");

          }
        }
        catch(AppError ae){
          throw ae;
        }
        catch(Exception e){
          String errString = e.getClass().getName() + ":\n";
          if(e.getMessage() != null && e.getMessage().trim().length() > 0){
            errString += e.getMessage();
          }
          else{
            errString = e.toString();
          }
          throw new AppError(0, "Beim Verschieben der Datei...\n" + sourceFile.getAbsolutePath() + "\n...in das Verzeichnis...\n" + destDir.getAbsolutePath() + "\n...ist folgender Fehler aufgetreten:\n" + errString);
        }
    }

    /**
     * File.delete returns false both when the file is missing and when it cannot be removed, such
     * as a non-empty directory, so a missing file also raises an AppError.
     */
    public static void deleteFile(String pathName)
        throws AppError
    {
        File deleteFile = new File(pathName);

        try
        {
          if(!deleteFile.delete()){
            throw new AppError(0, "Die Datei...\n" + deleteFile.getAbsolutePath() + "\n...konnte nicht gel\u00f6scht werden!");
          }
        }
        catch(AppError ae){
          throw ae;
        }
        catch(Exception e){
          String errString = e.getClass().getName() + ":\n";
          if(e.getMessage() != null && e.getMessage().trim().length() > 0){
            errString += e.getMessage();
          }
          else{
            errString = e.toString();
          }
          throw new AppError(0, "Beim L\u00f6schen der Datei...\n" + deleteFile.getAbsolutePath() + "\n...ist folgender Fehler aufgetreten:\n" + errString);
        }

    }

    /**
     * Reads a text file line by line with the platform default charset and puts lineSeparator only
     * between lines. For example, lines "a", "b", "c" with "\n" give "a\nb\nc", and an empty file
     * gives "".
     */
    public static String getFileContent(String pathName, String lineSeparator)
        throws AppError
    {
        File FILE = new File(pathName);
        // The file length serves as buffer and reader size hint, with a floor of 20000. A
        // 5000-byte file gets 20000 and a 100000-byte file gets 100000; a missing file has length
        // 0, so it also gets 20000, and the open below then fails.
        int FILE_LENGTH = Math.max((int)FILE.length(), 20000);

        StringBuffer fileContentBuffer = new StringBuffer(FILE_LENGTH);
        InputStreamReader fileReader = null;
        LineNumberReader lineReader = null;

        String nextLine = null;

        // open input
        try{
          fileReader = new InputStreamReader(new FileInputStream(pathName));
          lineReader = new LineNumberReader(fileReader, FILE_LENGTH);
        }
        catch(IOException openError)
        {
          String errString = openError.getClass().getName() + ":\n";
          if(openError.getMessage() != null && openError.getMessage().trim().length() > 0){
            errString += openError.getMessage();
          }
          else{
            errString = openError.toString();
          }

          // If the FileInputStream constructor fails, neither reader was built and both are still
          // null here; these checks keep close from being called on null.
          if(lineReader != null){
            try{
              lineReader.close();
            }
            catch(IOException e){}
          }
          if(fileReader != null){
            try{
              fileReader.close();
            }
            catch(IOException e){}
          }
          throw new AppError(1, "Beim \u00d6ffnen der Datei...\n" + FILE.getAbsolutePath() + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        // read file
        try{
          // readLine strips "\n", "\r" or "\r\n", so the original terminators are lost and only
          // lineSeparator appears in the result.
          nextLine = lineReader.readLine();
          while(nextLine != null){
            fileContentBuffer.append(nextLine);
            nextLine = lineReader.readLine();
            // Reading the next line before appending the separator keeps a trailing separator off
            // the result.
            if(nextLine != null){
              fileContentBuffer.append(lineSeparator);
            }
          }
        }
        catch(IOException readError)
        {
          String errString = readError.getClass().getName() + ":\n";
          if(readError.getMessage() != null && readError.getMessage().trim().length() > 0){
            errString += readError.getMessage();
          }
          else{
            errString = readError.toString();
          }

          try{
            lineReader.close();
          }
          catch(IOException e){}
          try{
            fileReader.close();
          }
          catch(IOException e){}
          throw new AppError(1, "Beim Einlesen der Datei...\n" + FILE.getAbsolutePath() + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        // close input
        try{
          // Closing the LineNumberReader already closes the reader it wraps, so the second close
          // usually has nothing left to do; only a failure of that second close is reported.
          lineReader.close();
        }
        catch(IOException e){}
        try{
          fileReader.close();
        }
        catch(IOException closeError)
        {
          String errString = closeError.getClass().getName() + ":\n";
          if(closeError.getMessage() != null && closeError.getMessage().trim().length() > 0){
            errString += closeError.getMessage();
          }
          else{
            errString = closeError.toString();
          }

          throw new AppError(1, "Beim Schliessen der Datei...\n" + FILE.getAbsolutePath() + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        return fileContentBuffer.toString();
    }

    /**
     * Follows the same open, read and close flow as the path version, but reads from the URL's
     * stream. With no length known in advance, it always uses 20000 as the size hint, and its
     * messages name the URL instead of a path.
     */
    public static String getFileContent(URL url, String lineSeparator)
        throws AppError
    {
        int FILE_LENGTH = 20000;

        StringBuffer fileContentBuffer = new StringBuffer(FILE_LENGTH);
        InputStreamReader fileReader = null;
        LineNumberReader lineReader = null;

        String nextLine = null;

        // open input
        try{
          // For network URLs, openStream also connects, so a resource that cannot be reached
          // surfaces here as an IOException.
          fileReader = new InputStreamReader(url.openStream());
          lineReader = new LineNumberReader(fileReader, FILE_LENGTH);
        }
        catch(IOException openError)
        {
          String errString = openError.getClass().getName() + ":\n";
          if(openError.getMessage() != null && openError.getMessage().trim().length() > 0){
            errString += openError.getMessage();
          }
          else{
            errString = openError.toString();
          }

          if(lineReader != null){
            try{
              lineReader.close();
            }
            catch(IOException e){}
          }
          if(fileReader != null){
            try{
              fileReader.close();
            }
            catch(IOException e){}
          }
          throw new AppError(1, "Beim \u00d6ffnen der URL...\n" + url + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        // read file
        try{
          nextLine = lineReader.readLine();
          while(nextLine != null){
            fileContentBuffer.append(nextLine);
            nextLine = lineReader.readLine();
            if(nextLine != null){
              fileContentBuffer.append(lineSeparator);
            }
          }
        }
        catch(IOException readError)
        {
          String errString = readError.getClass().getName() + ":\n";
          if(readError.getMessage() != null && readError.getMessage().trim().length() > 0){
            errString += readError.getMessage();
          }
          else{
            errString = readError.toString();
          }

          try{
            lineReader.close();
          }
          catch(IOException e){}
          try{
            fileReader.close();
          }
          catch(IOException e){}
          throw new AppError(1, "Beim Lesen des Inhalts der URL...\n" + url + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        // close input
        try{
          lineReader.close();
        }
        catch(IOException e){}
        try{
          fileReader.close();
        }
        catch(IOException closeError)
        {
          String errString = closeError.getClass().getName() + ":\n";
          if(closeError.getMessage() != null && closeError.getMessage().trim().length() > 0){
            errString += closeError.getMessage();
          }
          else{
            errString = closeError.toString();
          }

          throw new AppError(1, "Beim Schliessen der URL...\n" + url + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        return fileContentBuffer.toString();
    }

    /**
     * Returns one Vector element per line, in file order, without separators or terminators; an
     * empty file gives an empty Vector.
     */
    public static Vector getFileContent(String pathName)
        throws AppError
    {
        File FILE = new File(pathName);
        int FILE_LENGTH = Math.max((int)FILE.length(), 20000);

        Vector fileContentBuffer = new Vector();
        InputStreamReader fileReader = null;
        LineNumberReader lineReader = null;

        String nextLine = null;

        // open input
        try{
          fileReader = new InputStreamReader(new FileInputStream(pathName));
          lineReader = new LineNumberReader(fileReader, FILE_LENGTH);
        }
        catch(IOException openError)
        {
          String errString = openError.getClass().getName() + ":\n";
          if(openError.getMessage() != null && openError.getMessage().trim().length() > 0){
            errString += openError.getMessage();
          }
          else{
            errString = openError.toString();
          }

          if(lineReader != null){
            try{
              lineReader.close();
            }
            catch(IOException e){}
          }
          if(fileReader != null){
            try{
              fileReader.close();
            }
            catch(IOException e){}
          }
          throw new AppError(1, "Beim \u00d6ffnen der Datei...\n" + FILE.getAbsolutePath() + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        // read file
        try{
          nextLine = lineReader.readLine();
          while(nextLine != null){
            fileContentBuffer.addElement(nextLine);
            nextLine = lineReader.readLine();
          }
        }
        catch(IOException readError)
        {
          String errString = readError.getClass().getName() + ":\n";
          if(readError.getMessage() != null && readError.getMessage().trim().length() > 0){
            errString += readError.getMessage();
          }
          else{
            errString = readError.toString();
          }

          try{
            lineReader.close();
          }
          catch(IOException e){}
          try{
            fileReader.close();
          }
          catch(IOException e){}
          throw new AppError(1, "Beim Einlesen der Datei...\n" + FILE.getAbsolutePath() + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        // close input
        try{
          lineReader.close();
        }
        catch(IOException e){}
        try{
          fileReader.close();
        }
        catch(IOException closeError)
        {
          String errString = closeError.getClass().getName() + ":\n";
          if(closeError.getMessage() != null && closeError.getMessage().trim().length() > 0){
            errString += closeError.getMessage();
          }
          else{
            errString = closeError.toString();
          }

          throw new AppError(1, "Beim Schliessen der Datei...\n" + FILE.getAbsolutePath() + "\nist folgender Fehler aufgetreten:\n" + errString);
        }

        return fileContentBuffer;
    }

    /**
     * Reads the whole stream into memory in blocks of at most 10000 bytes, then copies them into
     * one array of the exact total. It returns null when the stream yields no bytes.
     */
    public static byte[] getBytes(URL url) throws Exception
    {
      InputStream INPUT_STREAM = url.openStream();
      Vector BYTE_ARRAY_BUFFER = new Vector();
      int BLOCK_SIZE = 10000;

      if(INPUT_STREAM == null){
        return null;
      }

      int bytesRead = -1;
      int BYTES_READ = 0;

      // a block shorter than BLOCK_SIZE is trimmed, and reading goes on until the end of the stream
      do{
        byte[] bytes = new byte[BLOCK_SIZE];
        try{
          // read blocks until at least one byte is available or the stream ends, and returns -1
          // only at the end.
          bytesRead = INPUT_STREAM.read(bytes);
        }
        catch(IOException e){
          // The stream is closed before the read error is passed on, so the handle does not stay
          // open.
          INPUT_STREAM.close();
          throw e;
        }
        if(bytesRead == -1){
          break;
        }
        if(bytesRead < bytes.length){
          byte[] TEMP = bytes;
          bytes = new byte[bytesRead];
          for(int b = 0; b < bytesRead; b++){
            bytes[b] = TEMP[b];
          }
          // The trimmed block is stored, and the next read follows, since a short read need not
          // mean the end of the stream. Blocks may therefore be of any length, so their lengths
          // are summed as they are stored.
        }

        BYTE_ARRAY_BUFFER.addElement(bytes);
        BYTES_READ += bytes.length;
      }
      while(bytesRead > 0);

      INPUT_STREAM.close();

      int BLOCKS_READ = BYTE_ARRAY_BUFFER.size();

      // No block means the first read already hit the end, so an empty stream yields null rather
      // than an empty array.
      if(BLOCKS_READ == 0){
        return null;
      }

      // For example, a 25000-byte stream read in full blocks gives blocks of 10000, 10000 and
      // 5000, so BYTES_READ is 25000 and the blocks are copied to offsets 0, 10000 and 20000.
      byte[] BYTES = new byte[BYTES_READ];

      int pos = 0;

      for(int bl = 0; bl < BLOCKS_READ; bl++){
        byte[] BLOCK = (byte[])BYTE_ARRAY_BUFFER.elementAt(bl);
        for(int bt = 0; bt < BLOCK.length; bt++){
          BYTES[pos + bt] = BLOCK[bt];
        }
        pos += BLOCK.length;
      }

      return BYTES;
    }

    /**
     * FileOutputStream creates the file or truncates an existing one, so the bytes replace any
     * earlier content; the stream is closed on both the success and the failure path.
     */
    public static void putBytes(String pathName, byte[] bytes) throws Exception
    {
      FileOutputStream OUTPUT_STREAM = new FileOutputStream(pathName);

      try{
        OUTPUT_STREAM.write(bytes);
      }
      catch(IOException e){
        OUTPUT_STREAM.close();
        throw e;
      }

      OUTPUT_STREAM.close();
    }

    /**
     * A new file receives headerText followed by appendText, while an existing writable file
     * receives only appendText at its end, so the header is written only when the file is created.
     */
    public static void appendTextToFile(String headerText, String appendText, String pathName)
        throws AppError
    {
        File outputFile = new File(pathName);

        String outputText = null;
        FileWriter textFileWriter = null;
        PrintWriter textPrintWriter = null;

        try{
          if(!outputFile.exists()){
            outputText = headerText + "\n" +appendText;
            textFileWriter = new FileWriter(outputFile.getPath());
            textPrintWriter = new PrintWriter(textFileWriter, false);
          }
          else if(!outputFile.canWrite()){
            throw new AppError(0, "In Datei...\n" + outputFile.getAbsolutePath() + "\n...kann nicht geschrieben werden!");
          }
          else{
            outputText = appendText;
            // The second FileWriter argument opens the file in append mode.
            textFileWriter = new FileWriter(outputFile.getPath(), true);
            textPrintWriter = new PrintWriter(textFileWriter, false);
          }

          // StringTokenizer skips empty tokens, so blank lines vanish: "a\n\nb" is written as the
          // two lines "a" and "b". println ends each line with the platform line separator.
          StringTokenizer lineTokenizer = new StringTokenizer(outputText, "\n");
          while(lineTokenizer.hasMoreTokens()){
            String OUTPUT_LINE = lineTokenizer.nextToken();
            try{
              textPrintWriter.println(OUTPUT_LINE);
            }
            catch(Exception writeError){
              // Both writers are closed before the error is rethrown, and the outer handler then
              // wraps it in an AppError that names the file.
              try{
                textPrintWriter.close();
                textFileWriter.close();
              }
              catch(Exception e){}

              throw writeError;
            }
          }
          textPrintWriter.close();
          textFileWriter.close();
        }
        catch(AppError ae){
          // The AppError from the canWrite check passes through unchanged instead of being wrapped
          // again.
          throw ae;
        }
        catch(Exception e){
          String errString = e.getClass().getName() + ":\n";
          if(e.getMessage() != null && e.getMessage().trim().length() > 0){
            errString += e.getMessage();
          }
          else{
            errString = e.toString();
          }
          throw new AppError(0, "Beim Zugriff auf die Datei...\n" + outputFile.getAbsolutePath() + "\n...ist folgender Fehler aufgetreten:\n" + errString);
        }
    }

}
