package de.ixderex.hl7.model.segments.fields.components;

import de.ixderex.hl7.model.datatypes.FN;
import de.ixderex.hl7.model.segments.fields.components.subcomponents.Subcomponent;

/**
 * A component of type FN (family name):
 * surname &amp; own surname prefix &amp; own surname &amp; ...
 */
public class FN_C extends Component implements FN {

	/**
	 * Gives the surname (first subcomponent).
	 * @return the surname
	 */
	public Subcomponent getSurname() {
		return getSubComponent(1);
	}
}
