/*
 * Writes the rows currently visible in a JTree as an HTML table, one indented row per node with
 * the renderer's icon and label, framed by caller-supplied fragments before and after it.
 * streamTree writes header, content and footer into the container's root entry. Only after that do
 * the export methods hand the container to the registered browser renderer or to a matching
 * external application.
 */
package com.peldato.gui.tree;

import com.peldato.gui.export.BrowserRenderer;
import com.peldato.gui.export.ExportRegistry;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.util.system.ExternalApplication;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeHtmlTransformer {
	
	JTree tree;
	/**
	 * Fragments placed before and after the table, in the order they were added, each followed by
	 * a line break.
	 */
	ArrayList<String> pres = new ArrayList<String>();
	ArrayList<String> posts = new ArrayList<String>();
	
	public TreeHtmlTransformer(JTree tree) {
		this.tree = tree;
	}
	
	public void addContent (final String content, final boolean pre) {
		if (pre) pres.add(content);
		else 	 posts.add(content);		
	}
	
	public boolean exportToApplication(String extApp) {
		return exportToApplication(extApp, new HtmlContainer());
	}

	public boolean exportToApplication(String extApp, HtmlContainer container) {
		if (container == null) container = new HtmlContainer();
		
		// A null or empty application name falls back to the browser.
		if (extApp == null || extApp.length() == 0) {
			return exportToBrowser(container);
		} else {
			for (ExternalApplication extAppl : ExternalApplication.getApplications()) {
				// The first application whose label or command matches, ignoring case, wins; with
				// no match nothing is written and false is returned.
				if (extAppl.getLabel().equalsIgnoreCase(extApp) ||
					extAppl.getCommand().equalsIgnoreCase(extApp)) {
					
					streamTree(container);
					// The saved location combined with the root id names the written page, which
					// is passed to the application by absolute path.
					File tempFile = new File(container.save(null), container.getRootId());
					return extAppl.render(tempFile.getAbsolutePath());

				}
			}
		}

		return false;
	}
	
	public boolean exportToBrowser() {
		return exportToBrowser(new HtmlContainer());
	}
	
	public boolean exportToBrowser(HtmlContainer container) {
		if (container == null) container = new HtmlContainer();
		
		streamTree(container);
		
		// Returns false when no renderer is registered under "browser", although the page has
		// already been written by then.
		BrowserRenderer browser = (BrowserRenderer)ExportRegistry.getInstance().findRenderer("browser");
		if (browser != null) browser.render(container);

		return browser != null;
	}

	void streamTree(final HtmlContainer container) {
		// open stream
		final PrintStream out = container.createPrintStream(container.getRootId());
		
		// write header
		HtmlContainer.streamHtmlHeader(out, "");
		
		// write content
		final String content = toHtml(container, null);
		out.print(content);
	
		// write footer
		HtmlContainer.streamHtmlFooter(out);
		// Closing after the footer completes the root entry before any renderer uses it.
		out.close();		
	}
	

	public String toHtml(HtmlContainer container, String title) {
		final StringBuilder result = new StringBuilder();
		if (title != null) {
			result.append("<h3>" + title + "</h3>\n");
		}
		for (final String pre : pres) {
			result.append(pre + "<br>\n");
		}
		
		result.append("<table border='1'>");

		for (int row = 0; row < tree.getRowCount(); row++) {
			result.append("<tr><td style=\"text-align:left\">");
			final TreePath path = tree.getPathForRow(row);

            int level = path.getPath().length;
			if (!tree.isRootVisible()) {
				level--;
			}

			// Indents by depth minus one, after the hidden-root adjustment; level 3 runs the loop
			// twice, level 1 not at all.
			while (level-- > 1) {
				result.append("&nbsp;&nbsp;&nbsp;&nbsp;");
			}

			final DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();

			final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)tree.getCellRenderer().
					getTreeCellRendererComponent(tree, node, false, true, node.isLeaf(), 0, false);

			// Without a container or an icon, a plain + marks the node instead.
			if (renderer.getIcon() != null && container != null) {
				result.append(container.createIcon("tree", renderer.getIcon()));
			} else {
				result.append("+");
			}
			result.append("&nbsp;");
			// Renderer text is inserted unescaped, so any markup in labels is rendered as HTML.
			result.append(renderer.getText());

			result.append("\n</td></tr>\n");
		}
		
		result.append("</table>");

		for (final String post : posts) {
			result.append(post + "<br>\n");
		}
		
		return result.toString();
	}


}
