package com.peldato.resource;

/**
 * Formats dates as strings for an export.
 */
public class DateStringFormatter
{
}
