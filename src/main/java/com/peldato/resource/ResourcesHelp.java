package com.peldato.resource;

/**
 * Help ids as public static int fields. Each value is the text id of the help topic's title and
 * the help context id.
 */
public interface ResourcesHelp
{
}
