/*
 * Stores named properties and notifies listener objects through reflection.
 * registerPropertyListener scans a listener's declared methods for the nested Listener annotation
 * and files a Callback under each property name it lists. setProperty stores the value and then
 * fires to those callbacks. Callbacks hold listeners weakly, so a listener nobody else references
 * stops being called.
 */
package com.peldato.gui.model;

import com.peldato.util.collection.WeakArrayList;
import com.peldato.util.collection.WeakList;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyModel
{
	Map<String, Object> properties = new HashMap<String, Object>();
	/**
	 * Listeners already registered, checked so that a second registration adds no duplicate
	 * callbacks.
	 */
	WeakList<Object> propertyListeners = new WeakArrayList<Object>();
	/**
	 * Callbacks per property name, in registration order.
	 */
	Map<String, List<Callback>> propertyCallbacks = new HashMap<String, List<Callback>>();


	public PropertyModel()
	{
		
	}

	/**
	 * The cast is unchecked, so a wrong Type fails with ClassCastException at the caller's
	 * assignment.
	 */
	public <Type> Type getProperty(String property)
	{
		return (Type) properties.get(property);
	}
	
	/**
	 * A key present with a null value returns null; the default applies only when the key is
	 * absent.
	 */
	public <Type> Type getProperty(String property, Type defaultValue)
	{
		return hasProperty(property) ?  getProperty(property) :  defaultValue;
	}

	/**
	 * Fires even when the value is unchanged.
	 */
	public void setProperty(String property, Object value)
	{
		properties.put(property, value);	
		
		firePropertyChange(property);
	}
	
	public boolean hasProperty(String property)
	{
		return properties.containsKey(property);
	}

	public void firePropertyChange(String property)
	{
		Object value = getProperty(property);
		firePropertyEvent(property, value);
	}

	/**
	 * Fires with a null value, which one-parameter callbacks receive as null.
	 */
	public void firePropertyEvent(String property)
	{
		firePropertyEvent(property, null);
	}

	public void firePropertyEvent(String property, Object value)
	{
		List<Callback> callBacks = propertyCallbacks.get(property);
		if(callBacks!=null)
		{
			for(Callback callBack: callBacks)
			{
				callBack.firePropertyChange(property, value);
			}
		}
	}

	/**
	 * Scans only methods declared by the listener's own class, not inherited ones. One method may
	 * be filed under several properties. An annotated method with more than one parameter is filed
	 * but never invoked.
	 */
	public void registerPropertyListener(Object modelListener)
	{
		if(propertyListeners.contains(modelListener))
		{
			return;
		}
		else
		{
			for(Method method: modelListener.getClass().getDeclaredMethods())
			{
				Listener anno = method.getAnnotation(Listener.class);
				if(null!=anno)
				{
					Class[] parameterTypes = method.getParameterTypes();
					String[] properties = anno.value();

					for(String property: properties)
					{
						List<Callback> callBacks = propertyCallbacks.get(property);
						if(callBacks==null)
						{
							callBacks = new ArrayList<Callback>();
							propertyCallbacks.put(property, callBacks);
						}
						
						callBacks.add(new Callback(modelListener, method));
					}
				}
			}

			propertyListeners.add(modelListener);
		}
	}

	/**
	 * Matches callbacks by listener identity, collecting them first so the list is not changed
	 * while it is being iterated. Emptied lists stay in the map.
	 */
	public void deregisterPropertyListener(Object modelListener)
	{
		for(String property: propertyCallbacks.keySet())
		{
			List<Callback> callbacks = propertyCallbacks.get(property);
			List<Callback> deleteList = new ArrayList<Callback>();
			for(Callback callback: callbacks)
			{
				if(callback.equalsListener(modelListener))
				{
					deleteList.add(callback);
				}
			}
			
			for(Callback callback: deleteList)
			{
				callbacks.remove(callback);
			}
		}
		
		propertyListeners.remove(modelListener);
	}
	
	/**
	 * Lists the property names an annotated method should be called for.
	 */
	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	public static @interface Listener
	{
		String[] value();
		
	}
	
    /**
     * setAccessible lets private annotated methods be invoked.
     */
    class Callback
    {
    	WeakReference<Object> reference;
    	Method method;
    	
    	Callback(Object listener, Method method)
    	{
    		this.reference = new WeakReference<Object>(listener);
    		this.method = method;
    		this.method.setAccessible(true);
    	}
    	
    	/**
    	 * A method with no parameter is always called. A method with one parameter is called when
    	 * the value is null, assignable to the parameter, or an array whose component type is
    	 * assignable. Otherwise it is skipped, e.g. a Number parameter gets Integer 5 but not a
    	 * String, and an int parameter never gets an Integer. Exceptions are printed to standard
    	 * error.
    	 */
    	void firePropertyChange(String property, Object value)
    	{
			try
			{
				Object listener = reference.get();
				if(listener!=null)
				{
					if(method.getParameterTypes().length==0)
					{
						method.invoke(listener);
					}
					else if(method.getParameterTypes().length==1)
					{
						Class parameterType = method.getParameterTypes()[0];
						if(value==null)
						{
							method.invoke(listener, value);
						}
						else if(parameterType.isAssignableFrom(value.getClass()))
						{
							method.invoke(listener, value);
						}
						else if(parameterType.isArray() && value.getClass().isArray() && 
								parameterType.getComponentType().isAssignableFrom(value.getClass().getComponentType()))
						{
							method.invoke(listener, value);
						}
					}
				}
			}
			catch (Exception e)
			{
				System.err.println(e);
			}
    	}
		
		/**
		 * Compares by identity, and returns false once the listener has been collected.
		 */
		boolean equalsListener(Object listener)
		{
			return listener!=null && listener==reference.get();
		}
		
		@Override
		public String toString()
		{
			return reference.get()+"."+method;
		}
	}

}
