package com.peldato.gui.treetable;

import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.table.GuiDefaultTableColumn;
import com.peldato.gui.table.GuiTableHtmlTransformer;
import com.peldato.gui.util.table.TableHtmlTransformer;

import java.awt.Component;
import java.io.PrintStream;

import javax.swing.tree.TreePath;

/**
 * 
 * HTML-Export einer Baumtabelle. Die Baumspalte erhält ein colspan über die
 * Baumtiefe und wird je nach Ebene mit leeren Zellen eingerückt.
 * 
 */
public class GuiTreeTableHtmlTransformer extends GuiTableHtmlTransformer {

	/**
	 * Deepest visible tree level; the tree column header spans this many columns.
	 */
	int maxDepth = 0;

	GuiTreeTable treeTable = null;

	int[] columnDataInterfacepos = new int[] {};

	GuiDefaultTableColumn[] columnDataInterface = new GuiDefaultTableColumn[] {};

	/**
	 * Erzeugt den Export für die Baumtabelle.
	 *
	 * @param table die zu exportierende Baumtabelle
	 * @param title der Titel
	 */
	public GuiTreeTableHtmlTransformer(GuiTreeTable table, String title) {
		this(table, title, false);
	}

	/**
	 * Erzeugt den Export für die Baumtabelle.
	 *
	 * @param table die zu exportierende Baumtabelle
	 * @param title der Titel
	 * @param sumTable ob die Summentabelle exportiert wird
	 */
	private GuiTreeTableHtmlTransformer(GuiTreeTable table, String title, boolean sumTable) {
		super(table, title, false);
		this.treeTable = table;
		this.useSumTable = sumTable;
		maxDepth = calculateMaxDepth();
	}

	/**
	 * Level is the path length of each visible row, one less when the root is hidden.
	 */
	private int calculateMaxDepth() {
		for (int row = 0; row < treeTable.getTree().getRowCount(); row++) {
			TreePath path = treeTable.getTree().getWrappedComponent().getPathForRow(row);
			int level = path.getPath().length;
			if (!treeTable.getTree().getWrappedComponent().isRootVisible()) {
				level--;
			}
			if (level > maxDepth) {
				maxDepth = level;
			}
		}
		return maxDepth;
	}

	/**
	 * The sum table is hidden while the main page streams, then restored. If it was visible, a
	 * second transformer with useSumTable set streams it, and that flag stops further nesting.
	 */
	public void streamPage(int page, PrintStream out, HtmlContainer container) {
		boolean sumTable = treeTable.getScrSUM().isVisible();
		treeTable.getScrSUM().setVisible(false);
		super.streamPage(page, out, container);
		treeTable.getScrSUM().setVisible(sumTable);
		if (sumTable && !useSumTable) {
			TableHtmlTransformer htmlTable = new GuiTreeTableHtmlTransformer(treeTable, "", true);
			htmlTable.streamPage(0, out, container);
		}
	}

	protected String transform(Object data, Component compo,
			HtmlContainer container, int row, int col) {

		String td = super.transform(data, compo, container, row, col);
		// The tree column header gets colspan maxDepth. A body cell spans maxDepth - level and is
		// preceded by level blank cells, e.g. maxDepth 4 and level 1 give one blank cell, then
		// colspan 3.
		if (col == 0) {
			if (row < 0) {
				td = "<th colspan='" + maxDepth + "'" + td.substring(td.indexOf("<th") + 3);
			} else {
				TreePath path = treeTable.getTree().getWrappedComponent().getPathForRow(row);
				int level = path.getPath().length - 1;
				if (!treeTable.getTree().getWrappedComponent().isRootVisible()) {
					level--;
				}
				td = "<td colspan='" + (maxDepth - level) + "'" + td.substring(td.indexOf("<td") + 3);
				while (level-- > 0) {
					td = "<td>&nbsp;</td>" + td;
				}
			}
		}
		return td;
	}
}
