/*
 * Unchecked base exception for tree-control errors, which may wrap a cause; subclasses name the
 * specific failure.
 */
package com.peldato.gui.tree.control;

public class GuiTreeException extends RuntimeException {
	
	private static final long serialVersionUID = -1003997426336299552L;

	public GuiTreeException() {
		super();
	}

	public GuiTreeException(Throwable cause) {
		super(cause);
	}
	
}
