package com.peldato.util.text;

/**
 * Base of the text helpers; the helpers themselves are static members of the subclasses.
 */
public class Helper {
}
