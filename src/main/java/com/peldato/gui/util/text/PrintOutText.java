/*
 * Console logging helpers: each error, warning or info method prints a header naming the module,
 * then its message lines, to standard output, and returns the header. The overloads that take a
 * function name join it to the module as "module.function" and delegate to the shorter form.
 */
package com.peldato.gui.util.text;

public class PrintOutText
{
   public static String printOutError(final String sModul, final String sFunction,
                                      final String sExMessage, final String sExClassName)
   {
      return printOutError(sModul + "." + sFunction, sExMessage, sExClassName);
   }


   public static String printOutError(final String sModul, final String sExMessage,
                                      final String sExClassName)
   {
      // Errors are framed by "***", warnings by "###" and info by dashes. Only the error form also
      // prints the exception class name.
      final String sErr = "*** Error in Modul: [" + sModul + "] ***";
      System.out.println(sErr);
      System.out.println("   - Class:" + sExClassName);
      System.out.println("   - Message:" + sExMessage);
      return sErr;
   }

   public static String printOutWarning(final String sModul, final String sFunction, final String sExMessage)
   {
      return printOutWarning(sModul + "." + sFunction, sExMessage);
   }

   public static String printOutWarning(final String sModul, final String sExMessage)
   {
      final String sErr = "### Warning in Modul: [" + sModul + "] ###";
      System.out.println(sErr);
      System.out.println("   - Message:" + sExMessage);
      return sErr;
   }

   public static String printOutInfo(final String sModul, final String sFunction,
                                     final String sInfoMessage)
   {
      return printOutInfo(sModul + "." + sFunction, sInfoMessage);
   }

   public static String printOutInfo(final String sModul, final String sInfoMessage)
   {
      final String sErr = "   - Info in Modul: [" + sModul + "] -";
      System.out.println(sErr);
      System.out.println("   - Message:" + sInfoMessage);
      return sErr;
   }
}
