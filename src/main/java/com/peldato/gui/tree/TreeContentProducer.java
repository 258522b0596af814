/*
 * Turns the rows currently visible in a JTree into a text-export block: a level-3 title, optional
 * header lines, then a table with one row per visible tree row and one column per depth level.
 * Each node's label and icon come from the tree's own cell renderer, with HTML tags stripped from
 * the text, so the export mirrors what is on screen. produceTree computes the column count before
 * it builds the head and the rows, because both size themselves from it.
 */
package com.peldato.gui.tree;

import com.peldato.gui.export.content.core.CoreElement;
import com.peldato.gui.export.content.text.TextBlock;
import com.peldato.gui.export.content.text.TextImage;
import com.peldato.gui.export.content.text.TextTable;
import com.peldato.gui.export.content.text.TextTableCell;
import com.peldato.gui.export.content.text.TextTableHead;
import com.peldato.gui.export.content.text.TextTableRow;
import com.peldato.gui.export.content.text.TextTitle;
import com.peldato.resource.ResourcePool;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeContentProducer {
	
	JTree tree = null;
	DefaultMutableTreeNode root = null;
	/**
	 * Column count; it starts at 1 and only calculateMaxDepth raises it.
	 */
	int maxDepth = 1;

	public TreeContentProducer(GuiTree source) {
		this(source.getWrappedComponent());
	}
	
	public TreeContentProducer(JTree source) {
		tree = source;
		init();
	}
	
	private void init() {
		// The tree model's root must be a DefaultMutableTreeNode, otherwise this cast fails.
		root = (DefaultMutableTreeNode)tree.getModel().getRoot();
	}

	/**
	 * produce a textblock and fill it with the current tree content
	 * @return textblock with tree content
	 */
	public CoreElement produceTree(String title) {
		TextBlock tb = new TextBlock();
		produceTree(tb, title);
		return tb;
	}


	/**
	 * produce a textblock and fill it with the current tree content
	 * @return textblock with tree content
	 */
	public CoreElement produceTree(String title, Vector<?> header) {
		TextBlock tb = new TextBlock();
		produceTree(tb, title, header);
		return tb;
	}

	public void produceTree(CoreElement block, String title) {
		produceTree(block, title, null);
	}

	
	public void produceTree(CoreElement block, String title, Vector<?> header) {
		block.addElement(new TextTitle(3).addText(title));
		if (header != null) {
			for (int i = 0; i < header.size(); i++) {
				// Each header entry becomes its own text block; string concatenation turns a null
				// entry into the text null.
				block.addElement(new TextBlock().addText("" + header.elementAt(i)));
			}
		}
		block.addElement(produceTree());
	}
	

	/**
	 * Creates the Table content
	 *
	 */
	protected TextTable produceTree() {

		// Must run before produceHead and produceRow, which read maxDepth to decide how many cells
		// to create.
		maxDepth = calculateMaxDepth();
		
		final TextTable table = new TextTable();
		table.setWidth(100d);
		table.setBorderColor("gray");
		table.setBorderWidth(.5d);

		table.addRow(produceHead());

		// Only visible rows are used, so collapsed subtrees are not exported.
		for (int row = 0; row < tree.getRowCount(); row++) {
			produceRow(table, row);
		}

		return table;
	}


	/**
	 * produces the header of the table
	 *
	 */
	protected TextTableRow produceHead() {
		TextTableHead head = new TextTableHead();
		
		for (int i = 1; i <= maxDepth; i++) {
			head.addElement(new TextTableCell());
		}
		
		return head;
	}
	
	/**
	 * produces a row of a tree table
	 * @param table - the table the row is added to
	 * @param r - the row in the tree
	 * @return the generated tablerow
	 */

	public TextTableRow produceRow(TextTable table, int r) { // r == row in the jtree ...
		
		TextTableRow row = new TextTableRow();
		for (int i = 1; i <= maxDepth; i++) {
			row.addCell(produceCell(r, i));
		}
		
		table.addRow(row);
		
		return row;
	}

	
	public int calculateMaxDepth() {
		// Depth is the path length, minus one when the root is hidden so that top-level children
		// land in column 1; e.g. a hidden root with path root/A/B gives level 2. The maximum
		// starts from the current field, so it never drops below 1 or below an earlier result.
		for (int row = 0; row < tree.getRowCount(); row++) {
			TreePath path = tree.getPathForRow(row);
			
			int level = path.getPath().length;
			if (!tree.isRootVisible()) {
				level--;
			}				
			if (level > maxDepth) maxDepth = level;
		}
		return maxDepth;		
	}
	
	public TextTableCell produceCell(int row, int col) {
		TextTableCell cell;

		TreePath path = tree.getPathForRow(row);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
		
		int level = path.getPath().length;
		if (!tree.isRootVisible()) {
			level--;
		}

		cell = new TextTableCell();

		// Only the column that matches the node's depth holds its content; every other column gets
		// a fixed filler icon from the resource pool, e.g. a node at level 2 of 3 yields filler,
		// label, filler.
		if (col != level) {
			cell.addElement(produceImage(ResourcePool.getInstance().getImageIcon(72583)));
			return cell;
		}

		// Asks the tree's renderer to configure itself as for an unselected, expanded, unfocused
		// row, then reads its icon and text; the renderer must be a DefaultTreeCellRenderer.
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)tree.getCellRenderer().
										   					 getTreeCellRendererComponent(tree, node, false, true, node.isLeaf(), 0, false);

		if (renderer.getIcon() instanceof ImageIcon) {
			cell.addElement(produceImage((ImageIcon)renderer.getIcon()));
		}
		// The label follows the icon after a tab; a non-empty tooltip is appended in quotes after
		// two more tabs.
		cell.addText(" \t" + getCleanedText(renderer.getText()));
		if (renderer.getToolTipText() != null && renderer.getToolTipText().length() > 0) {
			cell.addText(" \t\t '" + getCleanedText(renderer.getToolTipText()) + "'");
		}

		return cell;			
	}
	
	private String getCleanedText(String textWithHtml) {
		try {	
		String res = textWithHtml;
		// Removes everything between angle brackets, e.g. "<html><b>Name</b></html>" becomes
		// "Name"; on failure, such as null input, the text comes back unchanged.
		res = res.replaceAll("<[^>]*>", "");
		return res;
		} catch (Exception ex) {
			return textWithHtml;
		}
		
	}
	protected TextImage produceImage(ImageIcon icon) {
		// A missing icon yields null; otherwise the image is embedded with the icon's description
		// as its tooltip.
		if (icon == null) return null;
		TextImage image = new TextImage();
		image.setToolTip(icon.getDescription());
		image.setEmbedded(icon.getImage());
		
		return image;
	}

}
