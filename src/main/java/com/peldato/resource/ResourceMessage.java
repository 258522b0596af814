/*
 * Message text id with stored parameters. toString passes them to getMessage of the default
 * ResourcePool on every call, so the text follows the pool.
 */
package com.peldato.resource;

/**
 * A message id with its parameters, formatted by toString().
 */
public class ResourceMessage extends ResourceString
{
	private static final long serialVersionUID = 1L;

	private Object[] params;

	public ResourceMessage(int resourceId, Object... params)
	{
		super(resourceId);
		// The varargs array is kept as passed, so a caller that passed its own array shares it.
		this.params = params;
	}

	/**
	 * Formats this message with other parameters; its own parameters stay as they are.
	 */
	public String format(Object[] params)
	{
		return ResourcePool.getInstance().getMessage(getResourceId(), params);
	}

	@Override
	public String toString()
	{
		return format(params);
	}
}
