/*
 * Unchecked exception for a failed node value creation; unlike its sibling errors, it extends
 * RuntimeException rather than GuiTreeException.
 */
package com.peldato.gui.tree.control;

public class NodeValueCreationFailedException extends RuntimeException {

	private static final long serialVersionUID = 7795692645743418423L;

	public NodeValueCreationFailedException() {}

	public NodeValueCreationFailedException(Throwable cause) {
		super(cause);
	};
	
}
