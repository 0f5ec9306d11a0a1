package de.ixderex.tools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Reflection tool.
 * 
 */
public class ReflectionTool implements Comparator<Object>
{
	/**
	 * Comparator that orders objects by one property, read through getValue.
	 */
	private static final Logger log = Logger.getLogger(ReflectionTool.class);


	/**
	 * Name of the property whose values are compared.
	 */
	private String property;


	/**
	 * Initialsize ReflectionTool.
	 */
	public ReflectionTool(String property)
	{
		setProperty(property);
	}


	public int compare(Object o1, Object o2)
	{
		// Takes the property name and compares the parameters.
		int result = 0;

		try
		{
			Object v1 = getValue(o1, getProperty());
			Object v2 = getValue(o2, getProperty());

			// Null values sort before non-null ones.
			if (v1 == null && v2 == null)
				result = 0;
			else if (v1 == null)
				result = -1;
			else if (v2 == null)
				result = 1;
			else if (v1 instanceof Comparable)
				result = ((Comparable<Object>)v1).compareTo(v2);
			else
				throw new ClassCastException("No interface 'java.lang.Comparable' found in class " + v1.getClass().getName());
		}
		catch(Exception ex)
		{
			// ClassCastException is passed on. Other failures, such as a missing getter or an
			// exception from it, are logged and count as equal (0).
			if( ex instanceof ClassCastException )
				throw (ClassCastException) ex;
			else
				log.error(ex.getMessage(), ex);
		}

		return result;
	}


	/**
	 * @return The property to compare.
	 */
	public String getProperty()
	{
		return this.property;
	}


	/**
	 * @param property
	 *            The property to set.
	 */
	public void setProperty(String property)
	{
		this.property = property;
	}


	/**
	 * Reads a property value via its getter (or is-method), or an array
	 * element if the property has the form "[index]".
	 * 
	 * @param o
	 *            Object to read from.
	 * @param property
	 *            Name of the property or array index in brackets.
	 * @return the value
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public final static Object getValue(Object o, String property) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		Object value;

		if( o.getClass().isArray() )
		{
			try
			{
				// The array form is "[index]", so "[2]" reads element 2. A bad index or a
				// primitive array fails the Object[] cast and is reported as
				// IllegalAccessException.
				if( !property.startsWith("[") || !property.endsWith("]") )
				{
					throw new Exception("Parameter must start with a [ and must stop with a ] char.");
				}

				final int index = Integer.parseInt(property.substring(0, property.length() - 1).substring(1));
				Object[] oa = (Object[]) o;
				value = oa[index];
			}
			catch(Exception ex)
			{
				// any failure is reported as an IllegalAccessException
				throw new IllegalAccessException(ex.getMessage());
			}
		}
		else
		{
			Method method;

			// Only the first letter is upper-cased: "name" gives getName, then isName. An empty
			// property string fails here.
			String p = property.substring(0, 1).toUpperCase();
			p = p.concat(property.substring(1));

			try
			{
				// getMethod finds only public methods.
				method = o.getClass().getMethod("get" + p, new Class[] {});
			}
			catch( NoSuchMethodException ex)
			{
				method = o.getClass().getMethod("is" + p, new Class[] {});
			}

			value = method.invoke(o, new Object[] {});
		}

		return value;
	}


	/**
	 * Set value to property.
	 * 
	 * @param o
	 *            Object to be set.
	 * @param property
	 *            Name of property which should be set.
	 * @param value
	 *            Value to be set.
	 * @throws Exception
	 *             If an error occured in calling method.
	 */
	public final static void setValue(Object o, String property, Object value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, Exception
	{
		try
		{
			Method method;

			String p = property.substring(0, 1).toUpperCase();
			p = p.concat(property.substring(1));

			// Wrapper values are looked up with primitive parameter types, so setAge(int) matches
			// an Integer but setAge(Integer) does not. Other values need a setter declared with
			// exactly value.getClass(), and a null value fails there.
			if( value instanceof Integer )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Integer.TYPE });
				method.invoke(o, new Object[] { (Integer) value });
			}
			else if( value instanceof Long )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Long.TYPE });
				method.invoke(o, new Object[] { (Long) value });
			}
			else if( value instanceof Boolean )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Boolean.TYPE });
				method.invoke(o, new Object[] { (Boolean) value });
			}
			else if( value instanceof Float )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Float.TYPE });
				method.invoke(o, new Object[] { (Float) value });
			}
			else if( value instanceof Double )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Double.TYPE });
				method.invoke(o, new Object[] { (Double) value });
			}
			else if( value instanceof Short )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Short.TYPE });
				method.invoke(o, new Object[] { (Short) value });
			}
			else if( value instanceof Date )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Date.class });
				method.invoke(o, new Object[] { value });
			}
			else
			{
				method = o.getClass().getMethod("set" + p, new Class[] { value.getClass() });
				method.invoke(o, new Object[] { value });
			}
		}
		catch( Exception ex )
		{
			// Context is logged, then the same exception is rethrown.
			log.error("Object=" + o + ";Property=" + property + ";Value=" + value + "; Raise Exception");
			throw ex;
		}
	}


	/**
	 * Set value to property.
	 * 
	 * @param o
	 *            Object to be set.
	 * @param property
	 *            Name of property which should be set.
	 * @param c
	 *            Class of parameter
	 * @param value
	 *            Value to be set.
	 * @throws Exception
	 *             If an error occured in calling method.
	 */
	public final static void setValue(Object o, String property, Class c, Object value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, Exception
	{
		try
		{
			Method method;

			String p = property.substring(0, 1).toUpperCase();
			p = p.concat(property.substring(1));

			// An Integer with c == Integer.class falls to the last branch and uses the wrapper
			// type. Long, Boolean and Float always use the primitive type, whatever c is.
			if( value instanceof Integer && c != Integer.class )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Integer.TYPE });
				method.invoke(o, new Object[] { (Integer) value });
			}
			else if( value instanceof Long )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Long.TYPE });
				method.invoke(o, new Object[] { (Long) value });
			}
			else if( value instanceof Boolean )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Boolean.TYPE });
				method.invoke(o, new Object[] { (Boolean) value });
			}
			else if( value instanceof Float )
			{
				method = o.getClass().getMethod("set" + p, new Class[] { Float.TYPE });
				method.invoke(o, new Object[] { (Float) value });
			}
			else
			{
				method = o.getClass().getMethod("set" + p, new Class[] { c });
				method.invoke(o, new Object[] { value });
			}
		}
		catch( Exception ex )
		{
			log.error("Object=" + o + "Class=" + c + ";Property=" + property + ";Value=" + value + "; Raise Exception");
			throw ex;
		}
	}
}
