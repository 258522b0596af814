/*
 * Runtime annotation for methods that carries a list of names and is itself marked with
 * ItacAnnotation.
 */
package com.peldato.gui.model;

import com.peldato.util.annotation.ItacAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@ItacAnnotation
public @interface ModelListener
{
	String[] value();
	
}
