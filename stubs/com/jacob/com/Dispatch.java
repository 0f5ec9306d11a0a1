/*
 * Stand-in for JACOB's com.jacob.com.Dispatch (net.sf.jacob-project:jacob). The real class hands calls to a
 * Windows COM object through a native DLL, which only exists on Windows. This stand-in hands them to the
 * small Java components of this package instead (see ComComponents): the LicProtector licence component,
 * which always refuses, and WMI, which answers from this machine. Only the members the project calls.
 */
package com.jacob.com;

import java.util.HashMap;
import java.util.Map;

/**
 * A handle on a COM object; calls go through the static call/get/put members.
 */
public class Dispatch {

	/** the objects behind the handles */
	private static final Map<Integer, ComObject> OBJECTS = new HashMap<Integer, ComObject>();
	private static int nextHandle = 1;

	/** handle of the COM object (0 = none) */
	public int m_pDispatch;

	/**
	 * A handle on no object.
	 */
	public Dispatch() {
	}

	/**
	 * Creates the COM object registered under the given program id.
	 * @param requestedProgramId program id or "clsid:{...}"
	 */
	public Dispatch(String requestedProgramId) {
		m_pDispatch = register(ComComponents.create(requestedProgramId));
	}

	/** registers an object and returns its handle */
	static synchronized int register(ComObject obj) {
		int h = nextHandle++;
		OBJECTS.put(h, obj);
		return h;
	}

	/** the object behind a handle */
	static synchronized ComObject objectOf(Dispatch d) {
		ComObject o = d == null ? null : OBJECTS.get(d.m_pDispatch);
		if (o == null) {
			throw new ComFailException("Can't invoke on a released or empty Dispatch");
		}
		return o;
	}

	/** releases the object behind this handle */
	void release() {
		synchronized (Dispatch.class) {
			OBJECTS.remove(m_pDispatch);
		}
		m_pDispatch = 0;
	}

	/**
	 * Calls a method of the COM object.
	 * @param dispatchTarget the object
	 * @param name method name
	 * @param attributes arguments (plain Java values or Variants)
	 * @return the result
	 */
	public static Variant call(Dispatch dispatchTarget, String name, Object... attributes) {
		return objectOf(dispatchTarget).call(name, attributes == null ? new Object[0] : attributes);
	}

	/**
	 * Calls a method of the COM object with an argument array.
	 * @param dispatchTarget the object
	 * @param name method name
	 * @param args arguments
	 * @return the result
	 */
	public static Variant callN(Dispatch dispatchTarget, String name, Object[] args) {
		return call(dispatchTarget, name, args);
	}

	/**
	 * Reads a property of the COM object.
	 * @param dispatchTarget the object
	 * @param name property name
	 * @return its value
	 */
	public static Variant get(Dispatch dispatchTarget, String name) {
		return objectOf(dispatchTarget).get(name);
	}

	/**
	 * Writes a property of the COM object.
	 * @param dispatchTarget the object
	 * @param name property name
	 * @param value new value
	 */
	public static void put(Dispatch dispatchTarget, String name, Object value) {
		objectOf(dispatchTarget).put(name, value instanceof Variant ? ((Variant) value).value : value);
	}
}
