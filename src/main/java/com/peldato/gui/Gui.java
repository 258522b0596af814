package com.peldato.gui;

import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.tree.GuiTreeRenderer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Runtime qualifier, so injection and reflection can read it on types, fields, methods and
 * parameters.
 */
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface Gui {
	@Target({ElementType.FIELD, ElementType.TYPE})
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Resource {
		/** -1 means not set, 0 means no resource */
		int value() default -1;
		/** -1 means not set, 0 means no resource */
		int resourceId() default -1;
		/** -1 means not set, 0 means no resource */
		int iconId() default -1;
		/** -1 means not set, 0 means no resource */
		int toolTipId() default -1;
	}
	
	public interface Table {
		@Target(ElementType.FIELD)
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Model {
			/**
			 * Has no default, so every use must name a GuiDefaultTableModel subtype for the
			 * annotated field.
			 */
			Class<? extends GuiDefaultTableModel> value();
		}
	}
	
	public interface Action {
		@Target(ElementType.METHOD)
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Named {
			/** set id to id if id not 0 other use value or mapping function */
			int id() default 0;
			/** set id to id if id not 0 other use value or mapping function */
			String value() default "";
		}
		
		@Target(ElementType.FIELD)
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Clicked {
			/** set id to id if id not 0 other use value or mapping function */
			int id() default 0;
			/** set id to id if id not 0 other use value or mapping function */
			String value() default "";
		}
		
		@Target(ElementType.FIELD)
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Enter {
			/**
			 * Has no default, so a value must always be given.
			 */
			String value();
		}
	}

	public interface Tree {
		@Target(ElementType.FIELD)
		@Retention(RetentionPolicy.RUNTIME)
		@Repeatable(Renderers.class)
		public @interface Renderer {
			Class<? extends GuiTreeRenderer> value();
		}

		@Target(ElementType.FIELD)
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Renderers {
			Renderer[] value();
		}
	}
}
