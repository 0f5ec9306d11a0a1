package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Abstract base class for all HIS-Codes like {@link MICDCode ICD-Code} or
 * {@link MOPSCode OPS-Code}.
 *
 */
public abstract class MCode
    extends MHisObject {
  protected String value;
  protected String meaning;
  protected String designator;
  protected String version;

  /**
   * Cosntructs a new empty {@code MCode}
   */
  public MCode() {
  }

  /**
   * Constructs a new {@code MCode}
   * 
   * @param con the database connection
   */
  public MCode(Connection con) {
    super(con);
  }

  /**
   * Constructs a new {@code MCode}
   * 
   * @param con The database connection
   * @param UID ID of the object
   */
  public MCode(Connection con, String UID) {
    super(con, UID);
  }

  /**
   * Constructs a new {@code MCode}
   * 
   * @param rs the resultset with the column data
   * @throws Exception if reading fails
   */
  public MCode(ResultSet rs) throws Exception {
    super(rs);
  }

  /**
   * Constructs a new {@code MCode}. Value assignments as made by the parameter
   * names.
   */
  public MCode(String cValue, String cMeaning, String cDesignator,
      String cVersion) {
    // Arguments are taken as given, so a null here stays null and makes equals and hashCode throw.
    this.value = cValue;
    this.meaning = cMeaning;
    this.designator = cDesignator;
    this.version = cVersion;
  }

  public void clear() {
    super.clear();
    value = "";
    version = "";
    designator = "";
    meaning = "";
  }

  /**
   * returns the designator of the HIS-Code
   */
  public String getDesignator() {
    return designator;
  }

  /**
   * returns the meaning of the HIS-Code
   */
  public String getMeaning() {
    return meaning;
  }

  /**
   * returns the value of the HIS-Code
   */
  public String getValue() {
    return value;
  }

  /**
   * returns the version of the HIS-Code
   */
  public String getVersion() {
    return version;
  }

  /**
   * sets the designator of the HIS-Code
   * 
   * @param desig String
   */
  public void setDesignator(String desig) {
    this.designator = desig;
  }

  /**
   * sets the meaning of the HIS-Code
   * 
   * @param _meaning String
   */
  public void setMeaning(String _meaning) {
    this.meaning = _meaning;
  }

  /**
   * sets the value of the HIS-Code
   * 
   * @param _value String
   */
  public void setValue(String _value) {
    this.value = _value;
  }

  /**
   * sets the version of the HIS-Code
   * 
   * @param ver String
   */
  public void setVersion(String ver) {
    this.version = ver;
  }

  /**
   * Reads attributes from database.
   * 
   * @param rs ResultSet
   * @return boolean  true if successful, otherwise false
   */
  public boolean read(ResultSet rs) {
    // Only the CODE_ columns are read; ID is neither read nor written here. Only SQLException is
    // caught, other exceptions propagate.
    try {
      this.value = rs.getString("CODE_Value");
      this.value = iniVal(this.value);
      this.version = rs.getString("CODE_Version");
      this.version = iniVal(this.version);
      this.designator = rs.getString("CODE_Designator");
      this.designator = iniVal(this.designator);
      this.meaning = rs.getString("CODE_Meaning");
      this.meaning = iniVal(this.meaning);
      return true;
    }
    catch (SQLException se) {
      se.printStackTrace();
      return false;
    }
  }

  /**
   * Writes attributes to database.
   * 
   * @param rs ResultSet
   * @return boolean  true if successful, otherwise false
   */
  public boolean write(ResultSet rs) {
    try {
      rs.updateString("CODE_Value", this.value);
      rs.updateString("CODE_Version", this.version);
      rs.updateString("CODE_Designator", this.designator);
      rs.updateString("CODE_Meaning", this.meaning);
      return true;
    }
    catch (SQLException se) {
      se.printStackTrace();
      return false;
    }
  }

  /**
   * Two MCodes equal if value, version, designator are equal and value and
   * designator are not empty.
   */
  public boolean equals(Object o) {
    // instanceof accepts any subclass, so codes of different MCode subclasses with the same value,
    // designator and version are equal.
    if (o == null || !(o instanceof MCode)) {
      return false;
    }
    MCode tmp = (MCode) o;
    // Meaning is not compared. A code with an empty value or designator is never equal to any
    // code, not even itself. A null in any compared field throws NullPointerException.
    if (tmp.getValue().equals(this.value)
        && tmp.getDesignator().equals(this.designator)
        && tmp.getVersion().equals(this.version) && this.value.length() > 0
        && this.designator.length() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Reurn hash code.
   * 
   * @return int
   */
  public int hashCode() {
    // Sums the hashes of exactly the fields equals compares, leaving out meaning, so equal codes
    // get equal hashes.
    return this.value.hashCode() + this.designator.hashCode()
        + this.version.hashCode();
  }

  /**
   * Return string.
   * 
   * @return String
   */
  public String toString() {
    // Value X1, designator D and version 2 give "X1 [D|2]"; toStringLong adds the meaning, as
    // X1="m" [D|2].
    return this.value + " [" + this.designator + "|" + this.version + "]";
  }

  /**
   * Return string representation containig all information.
   * 
   * @return String
   */
  public String toStringLong() {
    return this.value + "=\"" + this.meaning + "\" [" + this.designator + "|"
        + this.version + "]";
  }
}
