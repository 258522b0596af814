/*
 * Tree-control error for a tree that cannot be loaded, built only around an underlying cause.
 */
package com.peldato.gui.tree.control;

public class TreeNotLoadableException extends GuiTreeException {

	private static final long serialVersionUID = -3423557026173867102L;
	
	public TreeNotLoadableException(Throwable cause){
		super(cause);
	}
	
}
