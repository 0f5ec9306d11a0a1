package de.ixderex.tools;

/** Class for uniformed Parameter reading
  <B>Function</B>
  Evaluates all possible types of the given string
*/

public class paramReader {

//------------------- Members


	/** Is the param Value an int or not ? True if conversion works or not */
  public boolean isInt = false;

  /** Is the param Value a Boolean or not ? */
  public boolean isBoolean = false;

  /** Converted int Value, -1 if value was an error or is empty */
  public int intValue = -1;

  /** Converted boolean Value, default false */
  public boolean booleanValue = false;

  /** Param String */
  public String param;

  /** Value String */
  public String value;

//------------------- Procedures

  /** Reads the value following the given tag (case-insensitive) at the start of param
   *
   * @param param The parameter string
   * @param tag   The tag the parameter has to start with
   * @return true if param starts with tag
   */
  public boolean read(String param, String tag) {

  	// Only intValue and booleanValue are reset here. isInt, isBoolean and value keep their old
  	// contents when param does not match.
  	intValue = -1;
  	booleanValue = false;
  	tag = tag.toUpperCase();

  	if ( param.toUpperCase().startsWith(tag) ) {

  	  // Tag matching ignores case, but the value keeps its case. read("-Port8080", "-port") gives
  	  // value "8080", intValue 8080 and isInt true.
  	  value = param.substring(tag.length());

  	  // boolean
  	  if (value.equalsIgnoreCase("true"))   { booleanValue = true;  isBoolean= true; }
  	  else if (value.equalsIgnoreCase("false"))  { booleanValue = false; isBoolean= true; }
  	  else                                { isBoolean=false;             }

  	  // int
      try {
        // A parsed "-1" also yields -1, so test isInt instead of comparing intValue. An empty
        // value leaves isInt false.
        intValue = Integer.parseInt(value);
        isInt = true;
      } catch (Exception e) { isInt=false; }

      return(true);

  	} else { return (false); }


  }

}
