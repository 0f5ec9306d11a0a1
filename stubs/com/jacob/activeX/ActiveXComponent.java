/*
 * Stand-in for JACOB's com.jacob.activeX.ActiveXComponent: creates a COM object by its program id through the
 * stand-in COM runtime of com.jacob.com (see com.jacob.com.Dispatch).
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;

/**
 * A COM object created by program id.
 */
public class ActiveXComponent extends Dispatch {

	/**
	 * @param programId program id of the component
	 */
	public ActiveXComponent(String programId) {
		super(programId);
	}

	/**
	 * @return a Dispatch on the same object
	 */
	public Dispatch getObject() {
		Dispatch d = new Dispatch();
		d.m_pDispatch = m_pDispatch;
		return d;
	}

	/**
	 * Releases the object.
	 */
	public void safeRelease() {
		m_pDispatch = 0;
	}
}
