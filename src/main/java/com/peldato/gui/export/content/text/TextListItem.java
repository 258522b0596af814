/*
 * List entry that builds its own label and content children in the constructor, label first, so
 * every item has both parts before anything is added. The addToLabel and addToContent overloads
 * route text or flows into the matching child.
 */
package com.peldato.gui.export.content.text;

public class TextListItem extends TextBlock {

	protected TextListLabel	label;
	protected TextListContent content;

	//-------------------------------------------------------------------------
	public TextListItem() {
		super(LIST_ITEM);
		label = new TextListLabel();
		addElement(label);
		content = new TextListContent();
		addElement(content);
	}

	public TextListItem addToLabel(String literal) {
		label.addText(literal);
		return this;
	}
	public TextListItem addToLabel(TextFlow flow) {
		label.addElement(flow);
		return this;
	}

	public TextListItem addToContent(String literal) {
		content.addText(literal);
		return this;
	}
	public TextListItem addToContent(TextFlow flow) {
		content.addElement(flow);
		return this;
	}
}
