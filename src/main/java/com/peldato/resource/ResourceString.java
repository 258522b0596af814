/*
 * Text holder in one of two modes, a resource id or a literal string, and each setter clears the
 * other mode. toString resolves through the default ResourcePool on every call. A change of the
 * pool therefore shows without a reload, and validateResource and reload have nothing to do.
 */
package com.peldato.resource;

import java.io.Serializable;

/**
 * A text that is either a resource id or a literal string. It is resolved by toString() on every
 * call, so it follows the pool.
 */
public class ResourceString implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * 0 means no id, so the text is the literal or "".
	 */
	private int resourceId;
	private String resourceString;

	/**
	 * The empty text: id 0 and no literal.
	 */
	public ResourceString()
	{
	}

	public ResourceString(int resourceId)
	{
		this.resourceId = resourceId;
	}

	public ResourceString(String resourceString)
	{
		this.resourceString = resourceString;
	}

	/**
	 * The resource id, 0 for a literal text.
	 */
	public int getResourceId()
	{
		return resourceId;
	}

	/**
	 * Switches to the text of the id; the literal is dropped.
	 */
	public void setResourceId(int resourceId)
	{
		this.resourceId = resourceId;
		this.resourceString = null;
	}

	/**
	 * Switches to the literal text; the id is reset to 0.
	 */
	public void setResourceString(String resourceString)
	{
		this.resourceString = resourceString;
		this.resourceId = 0;
	}

	/**
	 * True if the text changed since it was last read. The text is read anew on every toString(),
	 * so there is never a stale text.
	 */
	public boolean validateResource()
	{
		return false;
	}

	/**
	 * Nothing is cached, so the next toString() already reads the pool again.
	 */
	public void reload()
	{
	}

	/**
	 * The resolved text, never null: the text of the id, else the literal, else "".
	 */
	@Override
	public String toString()
	{
		if (resourceId != 0)
			return ResourcePool.getInstance().getString(resourceId);
		return resourceString == null ? "" : resourceString;
	}
}
