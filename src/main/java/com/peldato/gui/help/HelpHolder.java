package com.peldato.gui.help;

import com.peldato.gui.browser.Browser;
import com.peldato.gui.browser.RuntimeBrowser;
import com.peldato.util.system.Environment;
import com.peldato.util.system.SysParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;

/**
 * Unpacks the help package for the default locale's language from a web server into the temp
 * directory. Keeps a map from help context ids to help files.
 */
public class HelpHolder
{

  private SysParameter sysParameter = new SysParameter();

  /** Name of the directory on the web server, which contains the help files. */
  static public final String SOURCE_PREFIX = "help/";

  /** The version of the helps on web servers. */
  static public final String VERSION_MAP = "version.map";

  /** The help map file. */
  static public final String MAP_FILE = "map.xml";

  /** The help set file. */
  static public final String HELP_SET = "help.hs";

  /** The help properties file. */
  static public final String CONTEXT_PROPERTIES = "ItacHelpContext.properties";

  /** The help map pattern. */
  static public final String MAP_PATTERN = ".*<mapID target=\"([^\"]*)\" url=\"([^\"]*)\" />.*";

  /** The prefix of help language file, which contains the current help file directory name. */
  static public final String LATEST_HELP_PREFIX = "latest_help.";


  /** the temp directory. */
  File tempDir = sysParameter.getItacTempDir();

  /** the directory corresponding to the help set file.*/
  File helpDir;

  /** the locale of help file. */
  Locale locale;

  /** the call back class. */
  HelpDownloadCallback callBack;

  /** the directory of the help set file. */
  String helpSetFileDir;

  /** the map of help context to helps. */
  Properties helpContextMap = new Properties();

  void setVisible(boolean flag)
  {
    if (flag)
    {
      loadHelpIfNecessary();
    }
  }

  /**
   * Shows the page of the id through the Browser. Returns false when the lookup throws, for
   * example on a null tree, or the browser fails. An unknown id shows nothing and returns true.
   */
  boolean showTopic(String tree)
  {
    try
    {
      String page = helpContextMap.getProperty(tree);
      if (page == null)
        return true;
      Browser browser = Browser.get();
      if (browser == null)
        browser = new RuntimeBrowser(new Environment().getBrowserCall());
      return browser.showDocument(new File(helpDir, page).toURI().toURL().toString(), "_blank");
    }
    catch (Exception ignore)
    {
      return false;
    }
  }

  public void setCallBack(HelpDownloadCallback callBack2)
  {
    this.callBack = callBack2;
  }

  void loadHelpIfNecessary()
  {
    // Reload when the default locale changed since the last load, or when the unpacked help
    // directory is missing.
    boolean reloadLocale = locale == null || !locale.equals(Locale.getDefault());
    boolean reloadHelpSet = helpDir == null || !helpDir.exists();

    if (reloadLocale || reloadHelpSet)
    {
      // The locale is recorded before the download. After a failure, a retry for the same locale
      // happens only while helpDir is null or missing.
      locale = Locale.getDefault();

      String language = locale.getLanguage();

      try
      {
        // download the help from the server if the locale is changed or there is no help for the locale.
        List<URL> codebases = new ArrayList();
        URL codebase0 = ((BasicService) ServiceManager.lookup("javax.jnlp.BasicService")).getCodeBase();
        if (codebase0 != null)
          codebases.add(codebase0);

        for (URL codebase : codebases)
        {
          try
          {
            // The first codebase whose check succeeds ends the search. An exception from one
            // codebase moves on to the next.
            if (verifyHelpSourceVersion(codebase, language))
            {
              if (reloadLocale)
              	new File(sysParameter.getJavaWorkingDir()+"/iTAC_MES_Help_Favorites.xml");
              return;
            }
          }
          catch (Exception ignore)
          {
          }
        }
      }
      catch(Exception any)
      {
      }
    }
  }

  private boolean verifyHelpSourceVersion(URL codebase, String language) throws Exception
  {
    // there is no new help file to download by default
    boolean result = false;

    Properties helpVersionMap = new Properties();

    // the latest help package for the specified locale from the web server
    helpVersionMap.load(new URL(codebase, SOURCE_PREFIX + VERSION_MAP).openStream());

    // The version map gives the zip package name per language code. The name must contain a dot:
    // "help_en_3.zip" becomes the directory "help_en_3". A language with no entry throws here.
    String helpFile = helpVersionMap.getProperty(language);

    String helpFileDir = helpFile.substring(0, helpFile.lastIndexOf('.'));

    helpDir = new File(tempDir, helpFileDir);

    helpVersionMap.getProperty(HELP_SET, HELP_SET);

    File contextPropertiesFile = new File(helpDir, CONTEXT_PROPERTIES);

    // A package counts as installed when its context properties file exists. A new package name
    // means a new directory, which forces a download.
    if (!contextPropertiesFile.exists())
    {
      // help context id to actual help file map
      helpContextMap.clear();

      // download the help source from web if the context properties does not exist in the current help directory.
      downLoadHelpSource(helpDir, codebase, SOURCE_PREFIX + helpFile);
      result = true;

      // Needs map.xml at the top level of the unpacked zip.
      parseMapFile(new File(helpDir, MAP_FILE), contextPropertiesFile);

      // record the directory of the help package downloaded for the language.
      FileOutputStream fos = new FileOutputStream(new File(tempDir, LATEST_HELP_PREFIX + language));
      fos.write(helpFileDir.getBytes());
      fos.close();
    }

    // read the help context properties under current help directory if haven't done so.
    if (helpContextMap.size() == 0)
      helpContextMap.load(new FileInputStream(contextPropertiesFile));

    return result;
  }

  private void downLoadHelpSource(File helpDir, URL codebase, String helpSourceZip) throws Exception
  {
    helpDir.mkdirs();

    // Create an input stream to the zip file on server
    URL zipURL = new URL(codebase, helpSourceZip);

    URLConnection zipURLCon = zipURL.openConnection();

    ZipInputStream zipStream = new ZipInputStream(zipURLCon.getInputStream());

    // The value is -1 when the server sends no length, which reports a start size of 0 KB.
    long totalSize = zipURLCon.getContentLength();

    if (callBack != null)
      callBack.notifyDownloadStart((int) (totalSize / 1024));

    long totalPos = 0;

    // The trailing separator stops a sibling directory such as "help_en_3x" from passing the
    // prefix check.
    String helpDirPath = helpDir.getCanonicalPath() + File.separator;

    // Parse the zip file
    for (ZipEntry zipEntry; (zipEntry = zipStream.getNextEntry()) != null; )
    {
      // Entries of size 0 or unknown size (-1) are skipped, directory entries among them. Parent
      // directories are created from the file paths instead.
      if (zipEntry.getSize() > 0)
      {
        if (callBack != null)
          callBack.notifyDownloadProgress((int) (totalPos / 1024), zipEntry.getName());

        File helpFile = new File(helpDir, zipEntry.getName());

        // Entries whose canonical path leaves helpDir, for example names containing "../", abort
        // the whole download.
        if (!helpFile.getCanonicalPath().startsWith(helpDirPath))
          throw new IOException("Zip entry outside of help directory: " + zipEntry.getName());

        // Create the directory
        helpFile.getParentFile().mkdirs();

        OutputStream fos = new FileOutputStream(helpFile);

        byte buffer[] = new byte[64*1024];

        // Copies exactly the declared entry size, in chunks of at most 64 KB.
        for (int left=(int)zipEntry.getSize(), len; left > 0; left -= len)
        {
          len = zipStream.read(buffer, 0, left >= buffer.length ? buffer.length : left);

          fos.write(buffer, 0, len);
        }

        fos.close();

        // Progress counts compressed bytes, so it is on the same scale as the content length of
        // the zip.
        totalPos += zipEntry.getCompressedSize();
      }
    }

    if (callBack != null)
      callBack.notifyDownloadDone();

    zipStream.close();
  }

  // generate the context properties from the source map file
  private void parseMapFile(File mapFile, File propertiesFile)
  {
    try
    {
      Properties properties = new Properties();

      BufferedReader reader = new BufferedReader(new FileReader(mapFile));

      Pattern pattern = Pattern.compile(MAP_PATTERN);

      // A line must match the whole pattern, one mapID per line with target before url. For
      // example, target="1200" url="a/b.html" yields 1200=a/b.html.
      for (String line = reader.readLine(); line != null; line = reader.readLine())
      {
        Matcher matcher = pattern.matcher(line);

        if (matcher.matches())
        {
          String target = matcher.group(1);
          String url = matcher.group(2);

          try
          {
            // Used only as a check. Targets that are not numeric, or are outside the int range,
            // are dropped.
            Integer.parseInt(target);
            properties.put(target, url);
          }
          catch (NumberFormatException ignore)
          {
          }
        }
      }

      reader.close();

      FileOutputStream fos = new FileOutputStream(propertiesFile);

      properties.store(fos, "context map");

      fos.close();
    }
    catch (Exception any)
    {
    }
  }
}
