package com.peldato.gui.layout;

/**
 * GuiPanel using a GuiFlowLayout.
 * 
 */
public class GuiFlowPanel extends GuiPanel {

	/**
	 * Constructor creates a GuiFlowPanel using the default GuiFlowLayout.
	 */
	public GuiFlowPanel() {
		// The children flow in a row using the default FlowLayout alignment.
		super(new GuiFlowLayout());
	}
	
	/**
	 * Constructor creates a GuiFlowPanel using a GuiFlowLayout with the given
	 * alignment.
	 * 
	 * @param align int
	 *        The GuiFlowLayout alignment constant.
	 */
	public GuiFlowPanel(int align) {
		super(new GuiFlowLayout(align));
	}
}
