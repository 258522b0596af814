/*
 * Creates objects reflectively and fills their injection points from producers found through
 * ServiceLoader. create instantiates the class and walks its hierarchy, handing each non-static
 * @Inject field to inject. inject tries every qualifier annotation on the field against every
 * public producer method that carries @Produces and that qualifier. The producer list is loaded
 * once and then shared by all calls.
 */
package com.peldato.util.cdi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.enterprise.inject.Produces;
import javax.inject.Inject;
import javax.inject.Qualifier;

/**
 * Reflective container: builds instances and fills their qualified @Inject fields from the
 * CdiProducers registered through ServiceLoader.
 */
public class CdiContainer {

	/**
	 * Filled on first use by getProducers and never refreshed, so producers registered later are
	 * not seen.
	 */
	private static List<CdiProducer> producers;

	/**
	 * Creates an instance through the no-arg constructor (also a non-public one) and fills each
	 * field annotated with @Inject and a qualifier, in this class and its superclasses, with the
	 * first non-null value of a matching producer method.
	 * @throws IllegalArgumentException if the class cannot be instantiated or a field set
	 */
	public static <T> T create(Class<T> clazz) {
		try {
			Constructor<T> ctor = clazz.getDeclaredConstructor();
			// Allows private constructors. A class without a no-arg constructor fails with
			// NoSuchMethodException, which is rethrown as IllegalArgumentException.
			ctor.setAccessible(true);
			T instance = ctor.newInstance();
			// Starts at the subclass, so its fields are filled before those of its superclasses,
			// and private superclass fields are reached too.
			for(Class<?> c = clazz; c!=null && c!=Object.class; c = c.getSuperclass()) {
				for(Field field: c.getDeclaredFields()) {
					if(field.isAnnotationPresent(Inject.class) && !Modifier.isStatic(field.getModifiers()))
						inject(instance, field);
				}
			}
			return instance;
		}
		catch(ReflectiveOperationException e) {
			throw new IllegalArgumentException("CdiContainer.create(" + clazz.getName() + ") failed", e);
		}
	}

	private static void inject(Object instance, Field field) throws ReflectiveOperationException {
		for(Annotation qualifier: field.getAnnotations()) {
			Class<? extends Annotation> qualifierType = qualifier.annotationType();
			// Only annotations whose type carries @Qualifier count; an @Inject field without one
			// is left untouched.
			if(!qualifierType.isAnnotationPresent(Qualifier.class))
				continue;
			for(CdiProducer producer: getProducers()) {
				// getMethods lists public methods only, inherited ones included.
				for(Method method: producer.getClass().getMethods()) {
					if(!method.isAnnotationPresent(Produces.class) || !method.isAnnotationPresent(qualifierType))
						continue;
					Class<?>[] params = method.getParameterTypes();
					Object value;
					// Methods with any other signature are skipped, not rejected.
					if(params.length==0)
						value = method.invoke(producer);
					else if(params.length==1 && params[0]==Field.class)
						value = method.invoke(producer, field);
					else
						continue;
					// A null or wrongly typed result lets the search move on to the next method or
					// producer; the first fitting value ends the search for this field.
					if(value!=null && field.getType().isInstance(value)) {
						field.setAccessible(true);
						field.set(instance, value);
						return;
					}
				}
			}
		}
	}

	private static synchronized List<CdiProducer> getProducers() {
		if(producers==null) {
			List<CdiProducer> list = new ArrayList<CdiProducer>();
			// Each registered implementation is instantiated once here.
			for(CdiProducer producer: ServiceLoader.load(CdiProducer.class))
				list.add(producer);
			producers = list;
		}
		return producers;
	}
}
