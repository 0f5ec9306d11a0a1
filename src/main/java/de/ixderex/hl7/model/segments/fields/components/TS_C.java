package de.ixderex.hl7.model.segments.fields.components;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A component of type TS (time stamp): YYYYMMDDHHMMSS, or YYYYMMDD when
 * the time is midnight.
 */
public class TS_C extends Component {

	/**
	 * Creates an empty time stamp component (used by the parser).
	 */
	public TS_C() {
	}

	/**
	 * Creates a time stamp component.
	 * @param date the time stamp, null for an empty component
	 */
	public TS_C(Date date) {
		String s = "";
		if (date != null) {
			s = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
			if (s.endsWith("000000")) {
				s = s.substring(0, 8);
			}
		}
		parse(s);
	}
}
