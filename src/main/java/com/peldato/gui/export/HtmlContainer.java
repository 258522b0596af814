/*
 * Builds a multi-file HTML export in memory: pages are written through print streams from the
 * inherited container, and images or icons are encoded as PNG bytes stored under generated file
 * names, each returned as an img tag to embed in a page. Static helpers write the shared page
 * header with inline style, the footer with a date line, and escape text for HTML. Images are
 * keyed by their position in iconMap, so an object passed again reuses its file and is encoded
 * once.
 */
package com.peldato.gui.export;

import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.Icon;

public class HtmlContainer extends ObjectContainer implements Resources.Formatter {

    public final static String HTML_FLAVOR = "multipart/mixed.html";
    /**
     * Its subtype ends in ".html", and ExportRegistry.compare drops everything from the last dot,
     * so renderers that check against the plain container flavor also accept it.
     */
    public final static DataFlavor htmlFlavor = ExportRegistry.createFlavor(HTML_FLAVOR);
    public final static String DEFAULT_ROOT_ID = "index.html";
    /**
     * Distinct images and icons in first-seen order; an object's index is the number in its file
     * name, shared across all prefixes.
     */
    protected ArrayList<Object> iconMap = new ArrayList<Object>();
    private static final long serialVersionUID = 3689912872830316856L;

    public HtmlContainer() {
        this(DEFAULT_ROOT_ID);
    }

    public HtmlContainer(String rootId) {
        super(rootId);
    }

    public void streamPreDocument(String stream, String title, String text) {
        // Writes a whole standalone page under the given key, with the text preformatted and
        // escaped line by line; closing the stream flushes it and stores the page as a string.
        PrintStream out = createPrintStream(stream);
        out.println("<html><head><title>" + getHtmlText(title) + "</title></head><body><pre>");
        String lineBreak = System.getProperty("line.separator");
        // Each character of the line separator is a separate delimiter and empty tokens are
        // dropped, so blank lines are lost.
        StringTokenizer st = new StringTokenizer(text, lineBreak);
        while (st.hasMoreTokens()) {
            out.println(getHtmlText(st.nextToken()));
        }
        out.println("</pre></body></html>");
        out.close();
    }

    // iconMap/imageMap
    private String createFileName(String prefix, Object obj) {
        // indexOf uses equals, so an equal object already seen keeps its old number; for example,
        // a first icon with prefix "row" becomes "row_0.png", and a second, different image with
        // prefix "col" becomes "col_1.png".
        int number = iconMap.indexOf(obj);
        if (number == -1) {
            // add the new icon
            number = iconMap.size();
            iconMap.add(obj);
        }
        // extent to a unique filename
        return prefix + '_' + number + ".png";
    }

    public String createImage(String prefix, BufferedImage image) {
        if (image == null) {
            return "";
        }
        // create unique name
        String fileName = createFileName(prefix, image);
        // The name check skips encoding a repeated object again; the same object under a new
        // prefix gets a new name and is encoded once more.
        if (!containsKey(fileName)) {
            // save the new image
            put(fileName, toBytes(image));
        }
        return "<img border='0' src='" + fileName + "'>";
    }

    public String createIcon(String prefix, Icon icon) {
        // A width or height of zero or less returns "" and stores nothing, since no image of that
        // size can be created.
        if ((icon == null) || (icon.getIconWidth() <= 0) || (icon.getIconHeight() <= 0)) {
            return "";
        }

        // create unique name
        String fileName = createFileName(prefix, icon);
        if (!containsKey(fileName)) {
            // save the new icon
            put(fileName, toBytes(icon));
        }
        return "<img border='0' src='" + fileName + "'>";
    }

    protected byte[] toBytes(BufferedImage image) {
        try {
            // demote to a byte array
            ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
            // On any exception the method returns an empty array, which the caller still stores as
            // the file content.
            ImageIO.write(image, "png", baos);
            baos.close();
            // store the icons as raw PNG
            return baos.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    protected byte[] toBytes(Icon icon) {
        try {
            // convert the icon to an image
            int w = icon.getIconWidth();
            int h = icon.getIconHeight();
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice gd = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc = gd.getDefaultConfiguration();
            // The image comes from the default screen configuration, so without a display this
            // throws and the icon becomes an empty byte array.
            BufferedImage image = gc.createCompatibleImage(w, h);
            Graphics2D g = image.createGraphics();
            // Fills the background white so that transparent parts of the icon appear white in the
            // PNG.
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            icon.paintIcon(null, g, 0, 0);
            g.dispose();
            return toBytes(image);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // html-Convert
    public static void streamHtmlHeader(PrintStream out, String title) {
        // Opens HTML, HEAD, BODY and a FONT element that streamHtmlFooter closes, so the two are
        // used as a pair around the page body.
        out.print("<HTML><HEAD><meta http-equiv=\"expires\" content=\"0\">");
        out.print("<TITLE>" + HtmlContainer.getHtmlText(title) + "</TITLE>");
        streamStyle(out);
        out.println("</HEAD>");
        out.println("<BODY><FONT FACE=\"Verdana, Geneva, Arial, Helvetica, sans-serif\" SIZE=\"+0\">");
    }

    public static void streamStyle(PrintStream out) {
        // Inline CSS: links keep one grey in every state and gain an underline only on hover; td
        // and th are centred, and the rightAlign class aligns to the right.
        out.print(" <style>\r\n\t<!--");
        out.print("\r\n\t a:LINK {");
        out.print("\r\n\t\t font-family : Verdana, Geneva, Arial, Helvetica, sans-serif;");
        out.print("\r\n\t\t font-variant : normal;");
        out.print("\r\n\t\t color: #777777;");
        out.print("\r\n\t\t text-align : left;");
        out.print("\r\n\t\t font-size : 11px;");
        out.print("\r\n\t\t text-decoration : none;  }");
        out.print("\r\n\t a:VISITED {");
        out.print("\r\n\t\t font-family : Verdana, Geneva, Arial, Helvetica, sans-serif;");
        out.print("\r\n\t\t font-variant : normal;");
        out.print("\r\n\t\t color: #777777;");
        out.print("\r\n\t\t text-align : left;");
        out.print("\r\n\t\t font-size : 11px;");
        out.print("\r\n\t\t text-decoration : none;}");
        out.print("\r\n\t a:HOVER {");
        out.print("\r\n\t\t font-family : Verdana, Geneva, Arial, Helvetica, sans-serif;");
        out.print("\r\n\t\t font-variant : normal;");
        out.print("\r\n\t\t color: #777777;");
        out.print("\r\n\t\t text-align : left;");
        out.print("\r\n\t\t font-size : 11px;");
        out.print("\r\n\t\t  text-decoration : underline;}");
        out.print("\r\n\t td {");
        out.print("\r\n\t\t font-family : Verdana, Arial, Helvetica, sans-serif;");
        out.print("\r\n\t\t font-variant : normal;");
        out.print("\r\n\t\t color: #000000;");
        out.print("\r\n\t\t font-size : 11px;");
        out.print("\r\n\t\t line-height : 1.2;");
        out.print("\r\n\t\t font-style: normal;");
        out.print("\r\n\t\t font-weight: normal;");
        out.print("\r\n\t\t vertical-align:middle;");
        out.print("\r\n\t\t text-align:center; }");
        out.print("\r\n\t .rightAlign {");
        out.print("\r\n\t\t text-align:right; }");
        out.print("\r\n\t th {");
        out.print("\r\n\t\t  font-family : Verdana, Arial, Helvetica, sans-serif;");
        out.print("\r\n\t\t font-variant : normal;");
        out.print("\r\n\t\t color: #000000;");
        out.print("\r\n\t\t font-size : 11px;");
        out.print("\r\n\t\t line-height : 1.2;");
        out.print("\r\n\t\t font-style: normal;");
        out.print("\r\n\t\t font-weight: bold;");
        out.print("\r\n\t\t vertical-align:middle;");
        out.print("\r\n\t\t text-align:center;  }");
        out.print("\r\n\t --> </style>");
    }

    public static void streamHtmlFooter(PrintStream out) {
        // The date line comes before FONT and BODY are closed, matching what streamHtmlHeader
        // opened.
        streamCopyright(out);
        out.println("</FONT></BODY>");
        out.println("</HTML>");
    }

    protected static void streamCopyright(PrintStream out) {

        out.print("<FONT SIZE=-1><I><BR/>");
        // The current date, formatted with a format looked up from the resource pool at export
        // time.
        out.print(ResourcePool.getInstance().getDateFormat(69713).format(new Date()));
        out.print("</I></FONT>");
    }

    /**
     * Null or empty gives "". Only &, <, > and German umlauts and ß are escaped, e.g. "a<b & ü"
     * gives "a&lt;b &amp; &uuml;". Quotes pass through unchanged.
     */
    public static String getHtmlText(String unicodeText) {
        if ((unicodeText == null) || (unicodeText.length() == 0)) {
            return ("");
        }
        StringBuffer sbHtml = new StringBuffer();
        for (int i = 0; i < unicodeText.length(); i++) {
            char c = unicodeText.charAt(i);
            switch (c) {
                case 'ü':
                    sbHtml.append("&uuml;");
                    break;
                case 'ö':
                    sbHtml.append("&ouml;");
                    break;
                case 'Ä':
                    sbHtml.append("&Auml;");
                    break;
                case 'ä':
                    sbHtml.append("&auml;");
                    break;
                case 'Ü':
                    sbHtml.append("&Uuml;");
                    break;
                case 'Ö':
                    sbHtml.append("&Ouml;");
                    break;
                case 'ß':
                    sbHtml.append("&szlig;");
                    break;
                case '&':
                    sbHtml.append("&amp;");
                    break;
                case '<':
                    sbHtml.append("&lt;");
                    break;
                case '>':
                    sbHtml.append("&gt;");
                    break;
                default:
                    sbHtml.append(c);
            }
        }
        return (sbHtml.toString());

    }
}
