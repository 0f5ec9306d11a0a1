/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.lang.reflect.Field;
import java.util.Calendar;

/** Writes the SDK's data objects as text, for the platform stand-in's record. */
public final class Record {

	private Record() {
	}

	/**
	 * @param o a data object
	 * @return its class name and fields, e.g. Telecom{value=a@b.de, use=email, primary=true}
	 */
	public static String describe(Object o) {
		StringBuilder b = new StringBuilder(o.getClass().getSimpleName()).append('{');
		for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				f.setAccessible(true);
				try {
					Object v = f.get(o);
					if (v instanceof byte[]) {
						v = ((byte[]) v).length + " bytes";
					} else if (v instanceof Calendar) {
						v = String.format("%tF %<tT", v);
					}
					b.append(b.charAt(b.length() - 1) == '{' ? "" : ", ").append(f.getName()).append('=').append(v);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return b.append('}').toString();
	}

	/**
	 * @param o a data object
	 * @param name one of its fields
	 * @return the field's value
	 */
	public static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	/**
	 * Gives an entry its ID, as the platform does when it saves it.
	 *
	 * @param e the entry
	 * @param id the ID
	 */
	public static void assignID(Entry e, String id) {
		e.entryID = id;
	}
}
