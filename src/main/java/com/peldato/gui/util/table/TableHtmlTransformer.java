/*
 * Renders a JTable as HTML into an HtmlContainer, as one page with every row and, when rows exceed
 * pageSize, as extra numbered pages with navigation links, then hands the result to a browser
 * renderer or an external application. streamPages fixes fileName and fileExt through
 * calcFileNameExt and calls streamPageTo once per page, which wraps streamHeader and streamPage in
 * the page frame. Both feed every printed cell through transform, which turns the renderer
 * component into one th or td element and writes icons into the container. transform names icon
 * files from the fileName field, so streamPages and toHtml run calcFileNameExt first.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.export.BrowserRenderer;
import com.peldato.gui.export.ExportRegistry;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.gui.util.swing.tree.TreeNodeLabel;
import com.peldato.gui.util.swing.treetable.TreeTableCellRenderer;
import com.peldato.resource.Resources;
import com.peldato.util.system.ExternalApplication;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableHtmlTransformer extends TableTransformer implements Resources.HtmlTable
{
	/**
	 * Data flavor registered with ExportRegistry under the text/table.html type.
	 */
	public static final DataFlavor htmlTableFlavor = ExportRegistry.createFlavor("text/table.html");
	
	/**
	 * HTML snippets from addContent: pres print before the table, posts after it, each followed by
	 * a br tag, only on the full page and on page 1.
	 */
	protected ArrayList pres = new ArrayList();
	protected ArrayList posts = new ArrayList();
	protected boolean splitQuantity;
	/**
	 * Rows per numbered page; page p covers rows (p-1)*pageSize to p*pageSize-1, while page 0
	 * covers all rows.
	 */
	protected int pageSize = 20;
	protected String prefix = "";
	protected String title;
	protected String fileName;
	protected String fileExt;
	/**
	 * When false, icons are not written to the container and ImageIconData cells print their value
	 * instead.
	 */
	protected boolean createImages = true;

	/**
	 * Cleared by exportToApplication and never set back in this class, so from then on this
	 * instance writes content only for page 0.
	 */
	protected boolean splitIntoPages = true;


	public TableHtmlTransformer(JTable table, String prefix, String title)
	{
		super(table);
		// Dots are replaced so calcFileNameExt does not read part of the prefix as an extension,
		// e.g. "report.v2" becomes "report_v2" and then "report_v2.html".
		if(prefix != null)
			this.prefix = prefix.replace('.', '_');
		this.title = title;
	}
		
	public void addContent(String content, boolean pre)
	{
		if(pre)
			pres.add(content);
		else
			posts.add(content);
	}
	
	public String getTitle()
		{return title;}

	/**
	 * Splits the container root id, or the prefix if it has none, at its last dot, e.g.
	 * "sales.htm" gives "sales" and ".htm"; without a dot ".html" is added and written back as the
	 * new root id.
	 */
	void calcFileNameExt(HtmlContainer container)
	{
		String filename = container.getRootId();
		if(filename == null)
			filename = prefix;
		int dot = filename.lastIndexOf('.');
		if(dot == -1)
		{
			this.fileName = filename;
			this.fileExt = ".html";
			container.setRootId(fileName+fileExt);
		}
		else
		{
			this.fileName = filename.substring(0, dot);
			this.fileExt = filename.substring(dot);
		}
	}
	
	public void streamPages(HtmlContainer container)
	{
		int rows = tableModel.getRowCount();
		// Estimated output size passed to createPrintStream, about 48 characters per cell, e.g.
		// 100 rows of 5 columns give 1024 + 100*240 = 25024.
		int rowSize = 48 * tableModel.getColumnCount();

		calcFileNameExt(container);
		
		PrintStream out = container.createPrintStream(fileName+fileExt, 1024 + rows * rowSize);
		streamPageTo(0, true, out, container);

		// The loop counts down the remaining rows one page at a time, e.g. 45 rows with pageSize
		// 20 write _1, _2 and _3 besides the full file.
		if(rows > pageSize)
		{
			int page = 1;

			while(rows > 0)
			{
				out = container.createPrintStream(fileName+"_"+page+fileExt, 1024 + pageSize * rowSize);
				streamPageTo(page, true, out, container);
				rows -= pageSize;
				page++;
			}
		}
	}

	/**
	 * Pages are ceil(rows/pageSize); for 45 rows page 2 links to _1 as previous, _3 as next, _1
	 * and _3 as first and last, and back to the full file, while page 0 gets only first and last
	 * links.
	 */
	private void printNavigation(int page, PrintStream out)
	{
		if(!splitIntoPages)
			return;
		int rows = tableModel.getRowCount();
		int pages = (rows + pageSize - 1) / pageSize;
		if(pages <= 1)
			return;
		if(page > 1)
			out.println("<a href='"+fileName+"_"+(page-1)+fileExt+"'>"+resPool.getString(61735) + "</a>&nbsp;&nbsp;&nbsp;");
		if(page > 0 && page < pages)
			out.println("<a href='"+fileName+"_"+(page+1)+fileExt+"'>"+resPool.getString(61734) + "</a>&nbsp;&nbsp;&nbsp;");
		if(pages > 1)
		{
			out.println("<a href='"+fileName+"_1"+fileExt+"'>"+resPool.getString(61732) + "</a>&nbsp;&nbsp;&nbsp;");
			out.println("<a href='"+fileName+"_"+pages+fileExt+"'>"+resPool.getString(61733) + "</a>&nbsp;&nbsp;&nbsp;");
			if(page > 0)
				out.println("<a href='"+fileName+fileExt+"'>"+resPool.getString(61731) + "</a>&nbsp;&nbsp;&nbsp;");
		}
		out.println("<br>");
	}

	public void streamPageTo(int p, boolean full, PrintStream out, HtmlContainer container)
	{
		// Numbered pages get no content once pagination is off.
		if(p > 0 && !splitIntoPages)
			return;
		// With no container or stream given, output goes to a new container's index.html.
		if(container == null)
			container = new HtmlContainer();
		if(out == null)
			out = container.createPrintStream("index.html");
		// Records the model index of each column, -1 for unprinted ones, as an HTML comment ahead
		// of the page.
		out.print("<!-- ColumnsToPrint:");
		for(int c = 0; c < columnsToPrint.length; c++)
			out.print(" "+columnsToPrint[c]);
		out.println(" -->");

		if(full)
			HtmlContainer.streamHtmlHeader(out, title);
		// Page indicator such as "2/3" for page 2 of 45 rows.
		if(p > 0)
		{
			out.print(resPool.getString(61729) + "&nbsp;");
			out.print(p+"/"+((tableModel.getRowCount()+pageSize-1) / pageSize));
			out.println("&nbsp;");
		}
		if(full)
		{
			printNavigation(p, out);
			out.println("<center>");
			out.println("<h3>"+HtmlContainer.getHtmlText(title)+"</h3>");
			out.println("</center>");
		}
		// Pre and post content appear on the full page and on page 1 only, not on later pages.
		if(p <= 1)
		{
			Iterator it = pres.iterator();
			while(it.hasNext())
			 	out.print(it.next()+"<br>");
		}
		
		out.println("<table width='100%' border='1'>");
		streamHeader(out, container);
		streamPage(p, out, container);
		out.println("</table>");
		if(full)
			printNavigation(p, out);
		if(p <= 1)
		{
			Iterator it = posts.iterator();
			while(it.hasNext())
			 	out.print(it.next()+"<br>");
		}
		
		if(full)
			HtmlContainer.streamHtmlFooter(out);
		out.flush();
	}

	protected void streamHeader(PrintStream out, HtmlContainer container)
	{
		int cols = columnsToPrint.length;
		
		out.println("<tr>");
		for(int c = 0; c < cols; c++)
		{
			// Columns marked -1 are left out of both header and body, keeping th and td counts
			// equal.
			if(columnsToPrint[c] == -1)
				continue;
			int col = columnsToPrint[c];
			// c indexes the column model and col is the model index given to the renderer and
			// transform; row -1 makes transform emit a th cell.
			Object header = columnModel.getColumn(c).getHeaderValue();
			
			TableCellRenderer renderer = columnModel.getColumn(c).getHeaderRenderer();
			if(renderer == null)
				renderer = table.getDefaultRenderer(header.getClass());
			Component comp = renderer.getTableCellRendererComponent(table, header, false, false, 0, col);
			
			out.println(transform(header, comp, container, -1/*row*/, col));
		}
		out.println("</tr>");
	}

	public void streamPage(int p, PrintStream out, HtmlContainer container)
	{
		int rows = tableModel.getRowCount();
		int cols = columnsToPrint.length;

		// Page 0 spans all rows; page 2 with pageSize 20 spans rows 20 to 39.
		int f = p == 0 ? 0 : (p-1) * pageSize;
		int t = p == 0 ? rows : p * pageSize;

		for(int row = f; f <= row && row < t; row++)
		{
			// Rows past the end on the last page are skipped, e.g. rows 45 to 59 on page 3 of 45
			// rows.
			if(row < 0 || row >= rows)
				continue;
			out.println("<tr><!-- rowNo="+row+" -->");
			for(int c = 0; c < cols; c++)
			{
				if(columnsToPrint[c] == -1)
					continue;
				int col = columnsToPrint[c];

				Object cell = tableModel.getValueAt(row, col);
				// Without a column renderer the table default for the cell class is used, and the
				// String default for null cells.
				TableCellRenderer renderer = columnModel.getColumn(c).getCellRenderer();
				if(renderer == null)
				{
					if(cell != null)
						renderer = table.getDefaultRenderer(cell.getClass());
					else
						renderer = table.getDefaultRenderer(String.class);
				}
				Component comp = renderer.getTableCellRendererComponent(table, cell, false, false, row, col);
				out.println(transform(cell, comp, container, row, col));
			}
			out.println("</tr>");
		}
	}
	
	/**
	 * Writes just the table with header and all rows, without page frame, navigation or extra
	 * content; the fileName parameter names the stream, while calcFileNameExt still sets the field
	 * used for icon names.
	 */
	public String toHtml(String fileName, HtmlContainer container)
	{
		if(container == null)
			container = new HtmlContainer();
		calcFileNameExt(container);
		
		PrintStream out = container.createPrintStream(fileName);
		out.println("<table width='100%' border='1'>");
		streamHeader(out, container);
		streamPage(0, out, container);
		out.println("</table>");
		return out.toString();
	}
	
	public boolean exportToApplication(String node)
	{
		return exportToApplication(node, new HtmlContainer());
	}
	
	/**
	 * This exports html Table content to an external application and uses a temporary
	 * file name. If application is null or empty string then a tmp html file is rendered
	 * in the default browser, otherwise in the specified external application.
	 * If the specified external application is not found then false
	 * is returned and no other output is done.
	 * @param application  label or command of the external application
	 * @param container  target container, a new one is created if null
	 * @return true on success, false else
	 */
	public boolean exportToApplication(String application, HtmlContainer container)
	{
		if(container == null)
			container = new HtmlContainer();
		if(application == null || application.length() == 0)
			return exportToBrowser(container);

		/*
		 * No pagination for external application 
		 */
		splitIntoPages = false;

		// The first application whose label or command equals the argument, ignoring case, gets
		// the streamed pages; later matches are not tried.
		ExternalApplication[] apps = ExternalApplication.getApplications();
		for(ExternalApplication app: apps)
		{
			if(!app.getLabel().equalsIgnoreCase(application) && !app.getCommand().equalsIgnoreCase(application))
				continue;
				
			streamPages(container);
			// The saved container's root id, set by calcFileNameExt, names the file handed to the
			// application.
			File tempFile = new File(container.save(null), container.getRootId());

			return app.render(tempFile.getAbsolutePath());
		}
		return false;
	}

	public boolean exportToBrowser()
	{
		return exportToBrowser(new HtmlContainer());
	}
	
	/**
	 * This streams the html Table content into the container and renders it
	 * with the registered browser renderer.
	 * @param container  target container, a new one is created if null
	 * @return true if a browser renderer was found, false else
	 */
	public boolean exportToBrowser(HtmlContainer container)
	{
		if(container == null)
			container = new HtmlContainer();
		streamPages(container);
		// The renderer is looked up under the "browser" key; pages are streamed even when none is
		// registered.
		BrowserRenderer renderer = (BrowserRenderer) ExportRegistry.getInstance().findRenderer("browser");
		if(renderer != null)
			renderer.render(container);
		return renderer != null;
	}

	/**
	 * Builds one table cell; values from the renderer component override those of the cell object,
	 * e.g. a JLabel's icon and text replace an ImageIconData icon.
	 */
	protected String transform(Object cell, Component comp, HtmlContainer container, int row, int col)
	{
		StringBuffer toolTip = new StringBuffer();
		String bgcolor = "";
		String halign = "";
		String img = "";

		// Tree node labels print only under a tree table renderer; elsewhere the cell is dropped
		// so the component text decides.
		if(cell instanceof TreeNodeLabel)
		{
			if(comp instanceof TreeTableCellRenderer)
				cell = ((TreeNodeLabel)cell).getNodeLabel();
			else
				cell = null;
		}

		// Column alignment becomes a CSS style, with CENTER adding none; a JLabel or Number cell
		// below may replace it.
		if(columnAligns[col] == Align.RIGHT)
			halign = " style=\"text-align:right\"";
		else if(columnAligns[col] == Align.LEFT)
			halign = " style=\"text-align:left\"";

		if(cell instanceof ColorValue)
		{
			if(((ColorValue)cell).getToolTip() != null)
				toolTip.append(((ColorValue)cell).getToolTip() + " ");
			// Adding 0x01000000 forces seven hex digits and dropping the first keeps six with
			// leading zeros, e.g. blue 0x0000ff gives "10000ff" and then "0000ff".
			int rgb = 0x0ffffff & ((ColorValue)cell).getColor().getRGB();
			String rgbHex = Integer.toHexString(0x01000000 + rgb).substring(1);

			bgcolor = " bgcolor='#"+rgbHex+"'";
		}

		if(cell instanceof ImageIconData)
		{
			if(createImages)
			{
				ImageIcon icon = ((ImageIconData)cell).getIcon();
				if(((ImageIconData)cell).getToolTip() != null)
					toolTip.append(((ImageIconData)cell).getToolTip() + " ");
				img = container.createIcon(fileName, icon);
			}
			else
				cell = ((ImageIconData)cell).getValue();
		}
				
		if(comp instanceof JLabel)
		{
			JLabel label = (JLabel)comp;
			// Only ImageIcon instances can be written to the container; other Icon types count as
			// no icon.
			ImageIcon icon = (label.getIcon() instanceof ImageIcon) ? (ImageIcon)label.getIcon() : null;
			if(createImages)
				img = container.createIcon(fileName, icon);

			String labelText = label.getText();
			// Label text wins when non-empty or when an icon is shown; an empty label with an icon
			// then falls back to the icon description.
			if(labelText != null && labelText.length() > 0 || icon != null)
				cell = labelText;

			if((cell == null || cell.equals("")) && icon != null)
				cell = icon.getDescription();
			if(cell == null)
				cell = "";
			if(label.getToolTipText() != null)
				toolTip.append(((JLabel)comp).getToolTipText());
			// Label alignment replaces the column style with a halign attribute; CENTER keeps the
			// column value.
			if(label.getHorizontalAlignment() == JLabel.RIGHT)
				halign = " halign='right'";
			else if(label.getHorizontalAlignment() == JLabel.LEFT)
				halign = " halign='left'";
		}
		else if(comp instanceof SpezialDoubleIconRenderer && createImages)
		{
			SpezialDoubleIconRenderer sdir = (SpezialDoubleIconRenderer)comp;
			// Both icons of this renderer are written side by side and no text is shown.
			img = container.createIcon(fileName, sdir.getFirstIconImage()) + container.createIcon(fileName, sdir.getSecondIconImage());
			cell = "";
		}
		if(cell instanceof Number)
			halign = " halign='right'";
		String tag = row < 0 ? "th" : "td";
		// A component that yields HTML itself is used as is; otherwise the base text is
		// HTML-escaped through getHtmlText.
		if(comp instanceof HtmlStringTransformer)
		{
			String contentHtml = ((HtmlStringTransformer)comp).transformHtml(container, cell);
			if(contentHtml != null)
				cell = contentHtml;
			else
				cell = HtmlContainer.getHtmlText(super.transform(cell, comp, row, col));
		}
		else
			cell = HtmlContainer.getHtmlText(super.transform(cell, comp, row, col));
		// Empty cells get a non-breaking space so the cell still renders with its border.
		if(cell == null || cell.toString().length() == 0)
			cell = "&nbsp;";
		return "  <"+tag+bgcolor+halign+">"+img+cell+"</"+tag+">";
	}
}
