package de.ixderex.hl7.model.datatypes;

/**
 * Marker contract: a DataType that declares no members of its own.
 */
public interface FN extends DataType {
}
