package com.peldato.gui.tools;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.util.ArrayList;

public class GuiToolkit {
	
	/**
	 * Setzte den Wert in die Zwischenablage des Systems
	 *
	 * @param text der String zum Speichern in ZwischenAblage
	 */
	public static void setSystemClipboard(Object text)
	{
		if(text == null)
			return;

		StringSelection selection = new StringSelection(text.toString());
		// The selection is passed as its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
	
	/**
	 * Bekomme den transfairablen String in der Zwischenablage raus
	 *
	 * @return String, der in der Zwischenablage steht
	 */
	public static String getSystemClipboard() {
		try
        {
            Transferable transferable;
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            transferable = clipboard.getContents(clipboard);
            // Any failure, including clipboard content without a string flavor, returns "" instead
            // of throwing.
            return (String) transferable.getTransferData(DataFlavor.stringFlavor);
        } 
		catch (Exception e)
        {
            return "";
        }
	} 
	
	/**
	 * Das ist eigentlich das Gleiche nur nimmt es eine Text Version PLUS HTML TAG als Daten
	 *
	 * @param _text
	 * @param _html
	 */
	public static void setSystemClipboardHTML(String _text, String _html) {
		if(_text == null)
			return;

		// Only _text is checked for null. _html is stored as given.
		Transferable t = new HtmlSelection(_text.toString(), _html);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(t, null);		
	}
	
	/**
	 * bekomme den String an HTML aus der Zwischenablage gekratzt
	 *
	 * @return
	 */
	public static String getSystemClipboardHTML() {
		String txtHtml = ""; 
		
		try
        {
            Transferable transferable;
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            transferable = clipboard.getContents(clipboard);
            
            //Koennen wir ueberhaupt einen HTML String auslesen?
            txtHtml = (String) transferable.getTransferData(new DataFlavor("text/html; class=java.lang.String"));
            
            //Suche ob der String dennoch TAGS enthaelt
            if (txtHtml.indexOf("<") > txtHtml.indexOf(">"))
            		{
            			// Applies only when a '>' comes before the first '<', or when there is no
            			// '>' at all. Everything before the first '<' is then dropped, so "x>a<b>"
            			// becomes "<b>".
            			txtHtml = txtHtml.substring(txtHtml.indexOf("<"), txtHtml.length());
	        		}

        } 
		catch (Exception e)
        {
            // Any failure, such as no HTML flavor on the clipboard, falls back to the plain text.
            txtHtml = getSystemClipboard();
        }
            
        return txtHtml;
	}
	
	public static String getSystemClipboardWinWordHTMLPiece() {
		String txtHtml = ""; 
		
		try
        {
            Transferable transferable;
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            transferable = clipboard.getContents(clipboard);
            
            //Koennen wir ueberhaupt einen HTML String auslesen?
            txtHtml = (String) transferable.getTransferData(new DataFlavor("text/html; class=java.lang.String"));
            try
            {
            		// 6 and 20 are the lengths of "<body>" and "<!--StartFragment-->". If a marker
            		// is missing, the exception is swallowed and the text from the last step that
            		// succeeded is kept.
            		txtHtml = txtHtml.substring(txtHtml.indexOf("<body>") + 6, txtHtml.indexOf("</body>"));
            		txtHtml = txtHtml.substring(txtHtml.indexOf("<!--StartFragment-->") + 20, txtHtml.indexOf("<!--EndFragment-->"));
            	}
            catch (Exception e)
            	{
	            	
            	}
            
            // <p class=MsoNormal>HALLO</p> -> Achtung hier wird jeweils bis zum naechsten > Zeichen geloescht
            txtHtml = txtHtml.replaceAll("<p[^>]*>", "<br>");
            // Closing p tags and Office o/v tags are dropped, img tags lose their attributes, and
            // "<!...>" constructs are removed.
            txtHtml = txtHtml.replaceAll("</p[^>]*>", "");
            txtHtml = txtHtml.replaceAll("<o[^>]*>", "");
            txtHtml = txtHtml.replaceAll("</o[^>]*>", "");
            txtHtml = txtHtml.replaceAll("<v[^>]*>", "");
            txtHtml = txtHtml.replaceAll("</v[^>]*>", "");
            txtHtml = txtHtml.replaceAll("<img[^>]*>", "<img>");
            txtHtml = txtHtml.replaceAll("<![^>]*>", "");
            //entferne pt-Angaben
            txtHtml = txtHtml.replaceAll("(?<=[0-9])(\\.[0-9]*)?pt", "");
            
            //suche font - size : Zahl ; -> typisches Word TEXTMASS
            //und ersetze mit 25% des alten Wertes
            
            int lastStart = 0;
            int lastEnd = 0;
            long oldsize = 9;
            long newSize = 3;
            String searchkey = "font-size:";
            // By now the pt removal has cut "12.0pt" to "12". Each "font-size:" value up to the next
            // ';' is replaced by a quarter using integer division, so "font-size:12.0pt;" ends as
            // "font-size:3;". An unparsable value becomes 3. The search resumes after the key, so
            // the loop ends after the last occurrence.
            while(lastStart != -1)
            {
            	lastStart = txtHtml.indexOf(searchkey, lastStart);
            	lastEnd = txtHtml.indexOf(";", lastStart);
            	if(lastStart != -1)
            	{
            		lastStart += searchkey.length();

            		try
            		{
            			oldsize = Long.valueOf( txtHtml.substring(lastStart, lastEnd).trim());
            			newSize = oldsize / 4;
            		}
            		catch(Exception e)
            		{
            			e.printStackTrace();
            			newSize = 3;
            		}
            		
            		try
            		{
            			// If no ';' follows the key, lastEnd is -1 and substring throws. The text
            			// is left unchanged for that occurrence.
            			txtHtml = txtHtml.substring(0, lastStart ) + newSize + txtHtml.substring(lastEnd, txtHtml.length());
            		}
            		catch(Exception e)
            		{
            			e.printStackTrace();
            		}
            	}
            }
        } 
		catch (Exception e)
        {
            // Any failure falls back to getSystemClipboardHTML, which itself falls back to plain
            // text.
            txtHtml = getSystemClipboardHTML();
        }
            
        return txtHtml;
	}
	

	
	/**
	 * Diese Klasse hilft dabei im System-Clipboard HTML Code abzulegen!
	 * Sie emuliert ein Transferable Objekt das in den DataFlavors:
	 * TEXT und HTML das entsprechende Object liefert!
	 *
	 */
	private static class HtmlSelection implements Transferable {

	    private String html;
	    private String text;

	    private static ArrayList htmlFlavors = new ArrayList();

	    static {
	        // One try covers all four flavors. If one fails to build, the flavors after it are not
	        // added.
	        try {
	        	//plain text might be "anything"
	            htmlFlavors.add(new DataFlavor("text/plain;class=java.lang.String"));
	          
	            // data flavors for html content
	            htmlFlavors.add(new DataFlavor("text/html;class=java.lang.String"));
	            htmlFlavors.add(new DataFlavor("text/html;class=java.io.Reader"));
	          
	            //data flavor for html to serialized to an InputStream
	            htmlFlavors.add(new DataFlavor("text/html;charset=unicode;class=java.io.InputStream"));
	         }
	        catch (ClassNotFoundException ex) {
	            ex.printStackTrace();
	        }
	    }

	    public HtmlSelection(String text, String html) {
	        this.html = html;
	        this.text = text;
	    }

	    public DataFlavor[] getTransferDataFlavors() {
	        return (DataFlavor[]) htmlFlavors.toArray(
	                new DataFlavor[htmlFlavors.size()]);
	    }

	    public boolean isDataFlavorSupported(DataFlavor flavor) {
	        return htmlFlavors.contains(flavor);
	    }

	    public Object getTransferData(DataFlavor flavor)
	            throws UnsupportedFlavorException {
	        // String requests return html for text/html and text for every other flavor; Reader
	        // requests always return html. An InputStream request returns text only when its MIME
	        // type starts with "text/plain;".
	        if (String.class.equals(flavor.getRepresentationClass()))
	            return flavor.isMimeTypeEqual("text/html") ? html : text;

	        else if (Reader.class.equals(flavor.getRepresentationClass()))
	            return new StringReader(html);

	        else if(InputStream.class.equals(flavor.getRepresentationClass()))
	        {
	        	if(flavor.getMimeType().startsWith("text/plain;"))
	        		return new StringBufferInputStream(text);
	        	else
	        		return new StringBufferInputStream(html);
	        }
	        
	        // A representation class other than String, Reader or InputStream is rejected.
	        throw new UnsupportedFlavorException(flavor);
	    }
	}
}
