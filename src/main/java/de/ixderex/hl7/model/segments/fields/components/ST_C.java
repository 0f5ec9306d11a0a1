package de.ixderex.hl7.model.segments.fields.components;

import de.ixderex.hl7.model.datatypes.ST;

/**
 * A component of type ST (string).
 */
public class ST_C extends Component implements ST {
}
