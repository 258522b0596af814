package com.peldato.gui.layout;

import java.awt.FlowLayout;

/**
 * GuiFlowLayout wraps a FlowLayout.
 * 
 */
public class GuiFlowLayout extends FlowLayout implements GuiLayout {
	
	/**
	 * Constructor. 
	 */
	public GuiFlowLayout() {
		// Uses FlowLayout's default alignment and gaps.
		super();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param align int
	 *        The flow layout alignment constant.
	 */
	public GuiFlowLayout(int align) {
		super(align);
	}
}
