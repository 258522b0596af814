/*
 * Builds the HTML transformer from the JTree wrapped by a GuiTree.
 */
package com.peldato.gui.tree;

public class GuiTreeHtmlTransformer extends TreeHtmlTransformer {

	public GuiTreeHtmlTransformer(GuiTree tree) {
		super(tree.getWrappedComponent());
	}

}
