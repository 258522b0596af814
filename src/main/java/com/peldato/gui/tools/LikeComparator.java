package com.peldato.gui.tools;

import java.util.StringTokenizer;

public class LikeComparator
{
    public LikeComparator()
    {
    }
    /**
     * Neither argument may be null. A pattern that trims to "*" matches everything. A pattern not
     * starting with '%' is compared case-insensitively. A pattern starting with '%' keeps case and
     * has every '%' turned into '*'. For example "AB*CD" matches "abxxcd".
     */
    public static boolean likeEquals(String vergleicher, String text)
    {
    	//beginnt das Muster nicht mit %, keine Gross- Kleinschreibung beachten!
    	
        // nur * passt auf alles
        if (vergleicher.trim().equals("*"))
            return true;
        
        if (!vergleicher.startsWith("%"))
        {
        	vergleicher = vergleicher.toUpperCase();
        	text = text.toUpperCase();
        }
        else
        {
        	vergleicher = vergleicher.replace('%', '*');
        }
        StringTokenizer toke = new StringTokenizer(vergleicher, "*");
        int startswith = 0;

        for (int i = 0; toke.countTokens() > 0; i++)
        {
            String token = toke.nextToken();
            if (!token.trim().equals("")) {
                // startet der mustercode nicht mit sternchen *
                // und es gibt weitere tokens ...
                if (!vergleicher.startsWith("*") && (i == 0) &&
                    (toke.countTokens() > 0 || vergleicher.endsWith("*"))) {
                    // When the pattern does not start with '*' and more follows the first token,
                    // the text must start with that token.
                    if (!text.startsWith(token)) {
                        return false;
                    }
                    startswith = token.length(); // dahinter geht es ja weiter

                }
                else {
                    //wenn nur noch ein Token kommt und er entspricht dem Rest
                    if (toke.countTokens() == 0 && !vergleicher.endsWith("*")) {
                        // A pattern with no '*' at all must equal the text. "*X" alone requires
                        // the text to end with X.
                        if (i == 0) { //sagar erster ... dann ganz gleich
                            if (vergleicher.startsWith("*")) {
                                return text.endsWith(token);
                            }
                            else {
                                return text.equals(token);
                            }
                        }
                        else {
                            if (vergleicher.endsWith("*")) {
                            }
                            else {
                                if (text.substring(startswith).length() >=
                                    token.length() &&
                                    text.substring(startswith).endsWith(token));
                                else {
                                    return false;
                                }
                            }
                        }
                    }
                    // Each token is searched from where the previous one ended, so tokens must
                    // appear in pattern order without overlapping.
                    startswith = text.indexOf(token, startswith);
                    if (startswith < 0) { // search gescheitert!
                        return false;
                    }
                    else
                    {
                        startswith += token.length(); //suche MUSS ANFANGEN, wo letztes Token endete

                    }
                }
            }
        }
        // all done ... wurden alle token gefunden und matchte der rest ?
        return true;

    }
}
