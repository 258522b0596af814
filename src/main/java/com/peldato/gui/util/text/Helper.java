/*
 * Static string and property helpers for the user interface: name capitalization, trimming, quoted
 * value lists, flag parsing and command-line parsing. resolveProperties drives a pipeline: for
 * each key in a copy of the key set it calls resolveProperty, which passes the key through the OS,
 * IP, host and group filters in that order. Each filter may rename the key to its unprefixed form
 * or drop it from the Properties, and getDerived then expands {key} references in the surviving
 * value.
 */
package com.peldato.gui.util.text;

import com.peldato.gui.util.CopyMessageBox;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;
import com.peldato.util.system.Environment;
import com.peldato.util.system.SysParameter;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class Helper extends com.peldato.util.text.Helper
implements Resources.Utils
{
   /**
    * Lowercases everything except the first character and any character after a non-letter, after
    * trimming; a leading "Mc" also raises the third character, so "  mcdonald-smith " becomes
    * "McDonald-Smith".
    */
   public static String adaptNameCase(String name)
   {
      if (name == null)
      {
         return name;
      }
      boolean toUpper = true;
      name = name.trim();
      int cntChars = name.length();
      StringBuffer sbName = new StringBuffer(cntChars);
      for (int i = 0; i < cntChars; i++)
      {
         char c = name.charAt(i);
         sbName.append(toUpper ? Character.toUpperCase(c) : Character.toLowerCase(c));
         toUpper = !Character.isLetter(c);

         if (i == 1 && !toUpper && sbName.toString().equals("Mc"))
         {
            toUpper = true;
         }
      }
      return sbName.toString();
   }

   // Shows the missing keys and terminates the application if any is absent.
   public static void checkKeys(Properties props, String[] requiredKeys)
   {
      // A TreeSet lists the missing names alphabetically and only once, even if requiredKeys
      // repeats one.
      Set missingKeySet = new TreeSet();
      for (int i = 0; i < requiredKeys.length; i++)
      {
         if (!props.containsKey(requiredKeys[i]))
         {
            missingKeySet.add(requiredKeys[i]);
         }
      }
      if( missingKeySet.isEmpty() )
      {
         return;
      }

      ResourcePool res = ResourcePool.getInstance();
      String[] msgs = new String[missingKeySet.size() + 2];
      msgs[0] = res.getString(61845);
      int i = 1;
      for( Iterator it = missingKeySet.iterator(); it.hasNext(); )
      {
         i++;
         msgs[i] = (String)it.next();
      }
      
      
      // The dialog's height grows by 20 pixels per message line, and the JVM exits with status 0
      // once the constructor returns.
      new CopyMessageBox ((Frame)null,
                                msgs, 
                                res.getString(61896), 
                                new Dimension(450, msgs.length * 20),
                                false);
      System.exit(0);
   }

   /**
    * Drops cntCharsToCut characters from the end; a shorter value comes back unchanged, and a
    * count equal to the length gives "".
    */
   public static String cut(String value, int cntCharsToCut)
   {
      if (value == null)
      {
         return value;
      }
      final int len = value.length();
      if (len < cntCharsToCut)
      {
         return value;
      }
      return value.substring(0, len - cntCharsToCut);
   }

   /**
    * Removes only one trailing separator, so "dir//" becomes "dir/".
    */
   public static String cutEndSlash(String dirName)
   {
      if (dirName == null)
      {
         return dirName;
      }
      if (dirName.endsWith("/") ||
          dirName.endsWith("\\")      )
      {
         return cut(dirName, 1);
      }
      return dirName;
   }

   /**
    * Returns the runtime class name without its package; obj must not be null, and a nested class
    * keeps its "Outer$Inner" form.
    */
   public static String getClass(Object obj)
   {
      String fullClassName = obj.getClass().getName();
      int posLastDot = fullClassName.lastIndexOf('.');
      if (posLastDot == -1 || posLastDot == (fullClassName.length() - 1))
      {
         return fullClassName;
      }
      return fullClassName.substring(posLastDot + 1);
   }

   // Recursively replaces {key} references with the matching property values.
   public static String getDerived(Properties props, String value)
   {
      if (props == null || value == null ||
          value.length() == 0                )
      {
         return value;
      }
      final int posA = value.indexOf("{");
      if (posA == -1)
      {
         return value;
      }
      // Searching from two past "{" means the key has at least one character. Only the first "{"
      // is tried, so an unknown key stops expansion of everything after it. With a=x and b={a},
      // "p{b}q" becomes "p{a}q", then "pxq".
      final int posZ = value.indexOf('}', posA+2);
      if (posZ == -1)
      {
         return value;
      }
      final String substValue = props.getProperty(value.substring(posA+1, posZ));
      if (substValue == null)
      {
         return value;
      }
      value = value.substring(0, posA) + substValue + value.substring(posZ+1);
      return getDerived(props, value);
   }

   /**
    * Keys appear in the map's iteration order, with "" for a null key.
    */
   public static String[] getKeyArray(Map map)
   {
      if (map == null)
      {
         return new String[0];
      }
      int i = -1;
      String[] array = new String[map.size()];
      for (Iterator itKeySet = map.keySet().iterator(); itKeySet.hasNext();)
      {
         Object key = itKeySet.next();
         ++i;
         array[i] = (key != null) ? key.toString() : "";
      }
      return array;
   }

   /**
    * Reads name/value pairs, stripping one leading "-" or "/" from the name. An argument starting
    * with "-" or "/" is never taken as a value, so {"-debug", "-port", "80"} sets debug to "" and
    * port to "80". A "*" argument is skipped with the one after it. The pairs go into, and are
    * returned as, the JVM system properties.
    */
   public static Properties getStartParameter(String[] args)
   {
      Properties paramMap = System.getProperties();
      final int cntArgs = args.length;
      String key   = "";
      String value = "";
      for (int i = 0; i < cntArgs; i++)
      {
         if (args[i].startsWith("*"))
         {
            i++;
         }
         else
         {
            key = (args[i].startsWith("-") ||
                   args[i].startsWith("/")    ) ? args[i].substring(1)
                                                : args[i];
            if (cntArgs  > i + 1 &&
                !args[i + 1].startsWith("-") &&
                !args[i + 1].startsWith("/")     )
            {
               i++;
               value = args[i];
            }
            else
            {
               value = "";
            }
            paramMap.put(key, value);
         }
      }
      return paramMap;
   }

   /**
    * Null, empty, "N", "false" (any case), "0" and resource string 61893 (any case) count as
    * inactive; all other text is active.
    */
   public static boolean isActive(String value)
   {
      if (value == null)
      {
         return false;
      }
      if ((value.length() == 0))
      {
         return false;
      }
      if (value.equalsIgnoreCase("N"))
      {
         return false;
      }
      if (value.equalsIgnoreCase("false"))
      {
         return false;
      }
      if (value.equals("0"))
      {
         return false;
      }
      if (value.equalsIgnoreCase(ResourcePool.getInstance().getString(61893)))
      {
         return false;
      }
      return true;
   }

   /**
    * Quotes and joins non-empty elements, so {"a", null, "b"} gives "('a', 'b')"; returns null if
    * no element qualifies.
    */
   public static String rangeOfStringArray(String[] stringArray)
   {
      if (stringArray == null ||
          stringArray.length == 0)
      {
         return null;
      }
      StringBuffer buffer = new StringBuffer("(");
      for (int i = 0; i < stringArray.length; i++)
      {
         if ((stringArray[i]) != null &&
             (stringArray[i]).length() > 0)
         {
            buffer.append('\'').append(stringArray[i]).append("', ");
         }
      }
      final int length = buffer.length();
      if (length == 1)
      {
         return null;
      }
      return buffer.replace(length-2, length, ")").toString();
   }

   public static void resolveProperties(Properties props)
   {
      // The loop iterates over a copy because resolveProperty adds and removes keys while it runs.
      for( Iterator itProps = new HashSet(props.keySet()).iterator(); itProps.hasNext();)
      {
         String key = (String)itProps.next();
         resolveProperty (props, key);
      }
   }

   // Applies the OS, IP, host and group key filters, then resolves references in the value.
   private static void resolveProperty ( Properties props, String key)
   { 
      if (props == null || key == null)
      {
         return; 
      }
      // Each filter works on the key the previous one returned, so a key with both an IP and a
      // host prefix must match both. Once a key is dropped, the IP, host and group filters pass
      // the null on.
      key = new Environment().filterKeyOS   (props, key);
      key = filterKeyIP   (props, key);
      key = filterKeyHost (props, key);
      key = filterKeyGroup(props, key);
      if (key != null)
      {
         props.setProperty(key, Helper.getDerived(props, props.getProperty(key)));
      }
   }

   /**
    * "IP.<address>.<name>" survives as <name> with its value only when <address> is this machine's
    * Java IP address. Other IP.-prefixed keys are deleted, and unprefixed keys pass through
    * unchanged.
    */
   private static String filterKeyIP (Properties props, String key)
   {
      if (props == null || key == null)
      {
         return null;
      }
      
      if (!key.startsWith("IP."))
      {
         return key;
      }
      
      final String ipPrefix = "IP." + new SysParameter().getJavaIPAddress() + '.';

      if (!key.startsWith(ipPrefix)) 
      {
         props.remove(key);
         return null;
      }
      else
      {
         final String newKey = key.substring(ipPrefix.length(), key.length());
         props.setProperty(newKey, props.getProperty(key));
         props.remove(key);
         return newKey;
      }
   }
   
   /**
    * Same scheme with the host name: on host alpha, "HOST.alpha.port" becomes "port" and
    * "HOST.beta.port" is deleted.
    */
   private static String filterKeyHost (Properties props, String key)
   {
      if (props == null || key == null)
      {
         return null;
      }
      
      if (!key.startsWith("HOST."))
      {
         return key;
      }
      
      final String hostPrefix = "HOST." + new SysParameter().getJavaHostName() + '.';

      if (!key.startsWith(hostPrefix)) 
      {
         props.remove(key);
         return null;
      }
      else
      {
         final String newKey = key.substring(hostPrefix.length(), key.length());
         props.setProperty(newKey, props.getProperty(key));
         props.remove(key);
         return newKey;
      }
   }

   private static String filterKeyGroup (Properties props, String key)
   {
      if (props == null || key == null)
      {
         return null;
      }
      
      if (!key.startsWith("GROUP.") )
      {
         return key;
      }
            
      // Without a group property, GROUP.-prefixed keys are kept under their full name.
      if (!props.containsKey("group"))
      {
         return key;  
      }
      
      final String groupPrefix = "GROUP." + props.getProperty("group") + '.';

      if (!key.startsWith(groupPrefix)) 
      {
         props.remove(key);
         return null;
      }
      else
      {
         final String newKey = key.substring(groupPrefix.length(), key.length());
         props.setProperty(newKey, props.getProperty(key));
         props.remove(key);
         return newKey;
      }
   }
}
