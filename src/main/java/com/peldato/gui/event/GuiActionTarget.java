package com.peldato.gui.event;

import com.peldato.util.annotation.ItacAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that should be called when the associated action is performed.
 * @see GuiAction
 * @see GuiActionTargetListener
 */
@ItacAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GuiActionTarget {

    /**
     * Specifies the action name(s) this method should react to.
     */
    String[] value();

}
