/*
 * Stand-in for JACOB's com.jacob.com.Variant: a COM VARIANT value, here simply holding a Java value
 * (Integer, Boolean, Double, String, Dispatch, a List for collections, or null). Only the members the project calls.
 */
package com.jacob.com;

/**
 * A COM value.
 */
public class Variant {
	/** type code of a 32-bit integer */
	public static final short VariantInt = 3;
	/** type code of a boolean */
	public static final short VariantBoolean = 11;

	/** the value held */
	Object value;

	/**
	 * An empty value.
	 */
	public Variant() {
	}

	/**
	 * @param value a Java value
	 */
	public Variant(Object value) {
		this.value = value instanceof Variant ? ((Variant) value).value : value;
	}

	/**
	 * @param type VariantInt or VariantBoolean
	 * @return the value converted to the type
	 */
	public Variant changeType(short type) {
		if (type == VariantInt) {
			return new Variant(getInt());
		}
		if (type == VariantBoolean) {
			return new Variant(getBoolean());
		}
		return this;
	}

	/**
	 * @return the value as int
	 */
	public int getInt() {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? -1 : 0;
		}
		if (value == null) {
			return 0;
		}
		return Integer.parseInt(value.toString().trim());
	}

	/**
	 * @return the value as boolean
	 */
	public boolean getBoolean() {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return getInt() != 0;
	}

	/**
	 * @return the value as OLE date (days since 30.12.1899)
	 */
	public double getDate() {
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/**
	 * @return the value as dispatch
	 */
	public Dispatch toDispatch() {
		if (value instanceof Dispatch) {
			return (Dispatch) value;
		}
		throw new ComFailException("Variant is not a Dispatch");
	}

	/**
	 * @return true when no value is held
	 */
	public boolean isNull() {
		return value == null;
	}

	/**
	 * Makes this a by-reference string (an in/out argument).
	 * @param s initial value
	 */
	public void putStringRef(String s) {
		value = s;
	}

	/**
	 * Makes this the "no parameter" value.
	 */
	public void putNoParam() {
		value = null;
	}

	@Override
	public String toString() {
		return value == null ? "null" : value.toString();
	}
}
