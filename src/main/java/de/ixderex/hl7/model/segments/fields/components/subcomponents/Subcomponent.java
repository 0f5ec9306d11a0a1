package de.ixderex.hl7.model.segments.fields.components.subcomponents;

import de.ixderex.hl7.model.Delimiters;
import de.ixderex.hl7.model.HL7Object;

/**
 * Basic class for subcomponents.
 * Contains a string value. The value can be of an arbitrary length.
 * <p>
 *
 * <pre>
 * The subcomponent level does not have any structure. It is always represented as a string,
 * independent of what it's data type is. The syntax is as follows:
 * <big>&lt;</big>ST<big>&gt;</big>
 *
 * The definition above denotes what the field statement object consists of.
 * Also see <arg>ST</arg> data-type.
 * The description above is formal syntax and not guaranteed to be complete or exactly correct.
 * </pre>
 *
 */
public class Subcomponent extends HL7Object
{
	/**
	 * Default constructor.
	 * Creates an empty subcomponent.
	 */
	public Subcomponent()
	{
	}

	/**
	 * Constructor.
	 * Creates a subcomponent for the given string.
	 *
	 * @param   value   raw value of the component
	 */
	public Subcomponent(String value)
	{
		// Only the two-argument constructor assigns delimiters before parsing; here they keep
		// whatever value the base class gives them.
		parse(value);
	}

	/**
	 * Constructor.
	 * Creates a subcomponent for the given string and
	 * delimiter set.
	 *
	 * @param   subcomponent    raw value of the subcomponent
	 * @param   delimiters      delimiter set used for this subcomponent
	 */
	public Subcomponent(String subcomponent, Delimiters delimiters)
	{
		// Assigned before parse, so anything that reads the delimiters while parsing sees this
		// set.
		this.delimiters = delimiters;
		parse(subcomponent);
	}

	/**
	 * The copy constructor.
	 * Creates a new subcomponent that is a copy of the given
	 * one.
	 *
	 * @param   c   the other component
	 */
	public Subcomponent(Subcomponent c)
	{
		// The copy is rebuilt from the raw, still escaped text, so escapes are kept and not
		// decoded twice. Delimiters, owner and log are shared with the source, not duplicated.
		this.delimiters = c.delimiters;
		parse(c.toString());
        setOwner(c.owner);
        this.log = c.log;
	}

	/**
	 * Returns a string for this subcomponent.
	 *
	 * @return  string value
	 */
	public String toString()
	{
		// Returns the stored text with escape sequences still in place; use toDecodedString for
		// the unescaped text.
		return objValue;
	}

	/**
	 * Returns the type for the given class.
	 */
	protected Class getClientClassType(int objNumber, String objectName)
	{
		return null;
	}

	/**
	 * Returns the non-existent delimiter of a subcomponent.
	 */
	public char getClientDelimiter()
	{
		// A subcomponent is the lowest level and has no separator of its own, so zero is returned.
		return 0;
	}

	/**
	 * Returns an unencoded (real) string for this subcomponent.
	 *
	 * @return  decoded string value
	 */
	public String toDecodedString()
	{
		// Decodes escape sequences using this object's delimiter set, so the result depends on
		// which set was assigned.
		String text = objValue;

		// empty field?
		if (text.equals("\"\""))
		{
			return "";
		}

		// unescape text
		StringBuffer result = new StringBuffer();
		for (int i=0; i <text.length(); i++)
		{
			// An escape character must be followed by at least a control character, or charAt
			// throws. Everything up to the next escape character is collected as the sequence, and
			// the loop's own increment then skips that closing escape. An unterminated sequence
			// runs to the end of the text.
			if (text.charAt(i) == delimiters.escapeSeparator)
			{
				i++;
				char control = text.charAt(i);
				i++;
				String seq = "";
				while (text.length() > i && text.charAt(i) != delimiters.escapeSeparator)
				{
					seq += text.charAt(i);
					i++;
				}

				switch (control)
				{
					case 'F': // \F\ => Delimiter '|'
						result.append(delimiters.fieldSeparator);
						break;
					case 'S': // \S\ => Delimiter '^'
						result.append(delimiters.componentSeparator);
						break;
					case 'R': // \R\ => Delimiter '~'
						result.append(delimiters.repetitionSeparator);
						break;
					case 'E': // \E\ => Delimiter '\'
						result.append(delimiters.escapeSeparator);
						break;
					case 'T': // \T\ => Delimiter '&'
						result.append(delimiters.subComponentSeparator);
						break;
					case 'N': // \N\ => end highlighting, ignored
						break;

					case 'X': // \Xdd...\ hexadecimal
						// The sequence is read as hex and cast to one char. For example, "\X41\"
						// appends 0x41 ('A'), and "\X0D\" appends 13 (CR). An empty or non-hex
						// sequence makes parseInt throw NumberFormatException.
						result.append((char) Integer.parseInt(seq, 16));
						break;

					case 'C': // \Cxxyy\ An escape sequence specifying use of the single byte character set whose ISO-IR number is given by the ASCII hex digits xxyy
						if (null != log) log.error("Unsupported single byte character set escape sequence '" + seq + "' in message");
						break;	// not supported atm
					case 'M': // \Mxxyy\ An escape sequence specifying use of the multiple byte character set whose ISO-IR number is given by the ASCII hex digits xx yy
						if (null != log) log.error("Unsupported multi byte character set escape sequence '" + seq + "' in message");
						break;	// not supported atm
					case 'Z': // \Zdd...\ A locally defined escape sequence; the interpretation of the sequence of characters dd... is defined in a site-specific or vendor-specific manner
						if (null != log) log.error("Unsupported locally escape sequence in message");
						break;	// not supported atm

					case '.': // .br means <CR><LF>, .c18 means character size, .in5.ti and .in0.ti mean indenting, .in0.sp# means extra spacing, .fi and .nf mean filling
						// Both "\.br\" and "\.sp\" become CR LF. Every other formatting command is
						// dropped and only logged.
						if (seq.equals("br") || seq.equals("sp"))
						{
							result.append('\r');
							result.append('\n');
						}
						else
						{
							if (null != log) log.error("Unsupported formatting command escape sequence '" + seq + "' in message");
						}
						break;	// not supported atm

					case 'H': // \H\: start highlighting: intended for display
						// ignore escape sequence in processing
						if (null != log) log.error("Unsupported start higlighting escape sequence in message");
						break;
					default:
						if (null != log) log.error("Unsupported escape sequence '" + control + seq + "' in message");
						break;
				}
			}
			else
			{
				result.append(text.charAt(i));
			}
		}

		return result.toString();
	}
}
