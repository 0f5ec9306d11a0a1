/*
 * DataType contract that adds a Date getter and setter to toDecodedString.
 */
package de.ixderex.hl7.model.datatypes;

import java.util.Date;

public interface DT extends DataType {
    Date getDate();
    void setDate(Date value);
}
