/*
 * Checked exception that carries the ResourceItem of the module it came from, next to the message.
 */
package com.peldato.resource;

/**
 * An error raised by a module. The module gives its name as text id and prints its code by
 * toString().
 */
public class ResourceException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final ResourceItem module;

	public ResourceException(ResourceItem module, String message)
	{
		super(message);
		this.module = module;
	}

	public ResourceItem getModule()
	{
		return module;
	}
}
