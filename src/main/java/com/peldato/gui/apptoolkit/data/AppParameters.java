package com.peldato.gui.apptoolkit.data;

import com.peldato.gui.apptoolkit.exceptions.AppParameterError;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Diese Klasse nimmt die benötigten Applikationsparameter entgegen und
 * überprüft deren Vollständigkeit.
 * Dabei sind die Argumente strikt vom Typ name (String) value (String) aufgebaut.
 */
public class AppParameters
    extends Hashtable {

   /* ************************************************* AUFBAU *****************************************************/
    /**
     * Erzeugt eine neue Instanz aus den geforderten Parameternamen und den
     * übergebenen Argumenten.
     * Fehlen geforderte Parameter in den Argumenten,
     * wird eine Exception geworfen.
     */
	public AppParameters(String[] pars, String[] args) throws AppParameterError {
        final int PARAMETER_COUNT = pars != null ? pars.length : 0;
        // Arguments are read as name/value pairs, so an odd trailing entry is dropped. For
        // example, 5 entries give ARG_COUNT 4, i.e. two pairs.
        final int ARG_COUNT = args != null ? ((args.length) / 2) * 2 : 0;
        /* Legt Hash-Tabelle zum schnelleren Inhaltszugriff an */
        final Hashtable ARG_TABLE = new Hashtable(ARG_COUNT / 2);
		for (int arg = 0; arg < ARG_COUNT; arg += 2) {
            // Names and values are trimmed. A repeated name keeps its last value, and a null entry
            // fails on trim().
            ARG_TABLE.put(args[arg].trim(), args[arg + 1].trim());
        }
      	/* Fügt Argumente aus der Argument-Hashtabelle zur neuen Hashtabelle zusammen */
        String value;
        final Vector MISSING_PARS = new Vector();
        for (int par = 0; par < PARAMETER_COUNT; par++) {
        		// The required name is looked up as given, untrimmed. Arguments not listed in pars
        		// are not copied.
        		value = (String)ARG_TABLE.get(pars[par]); 
				if (value == null) {
					MISSING_PARS.addElement(pars[par]);
				} else {
					put(pars[par], value);        	
				}
		}
		// All missing names are collected first, so the error lists every one, not just the first.
		if (!(MISSING_PARS.isEmpty())) {
			throw (new AppParameterError(1, "- Fehlende Parameter! -",
                                          (String[])(MISSING_PARS.toArray(new String[MISSING_PARS.size()])))); 
		}
    }
} /* Ende von AppParameters */
