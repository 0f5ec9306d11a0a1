/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A search clause of the form (Name='value')(Name='value'), all of which must hold. */
public class Clause {

	private final Map<String, String> terms = new LinkedHashMap<String, String>();

	/** @param clause the clause text; empty finds all */
	public Clause(String clause) {
		Matcher m = Pattern.compile("\\((\\w+)='([^']*)'\\)").matcher(clause);
		while (m.find()) {
			terms.put(m.group(1), m.group(2));
		}
	}

	/**
	 * @param values the values of a candidate, by the names the clause uses
	 * @return true if each term of the clause has its value there
	 */
	public boolean matches(Map<String, String> values) {
		for (Map.Entry<String, String> t : terms.entrySet()) {
			if (!t.getValue().equals(values.get(t.getKey()))) {
				return false;
			}
		}
		return true;
	}
}
