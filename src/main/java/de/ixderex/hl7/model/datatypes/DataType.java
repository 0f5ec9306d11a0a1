package de.ixderex.hl7.model.datatypes;

/**
 * Root data type contract: every implementation must supply toDecodedString.
 */
public interface DataType {
    public abstract String toDecodedString();

}
